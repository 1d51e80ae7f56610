package com.velviTra;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnerix.MiniGames;
import com.valnerix.Peeg;

import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the mini game tests. */
final class Play {

    private Play() {
    }

    /** Taps a menu entry and builds the game it starts. */
    static <T extends Activity> T open(MiniGames menu, int id, Class<T> cls) {
        // The game is the activity the menu tap starts.
        Peeg.click(menu.findViewById(id));
        return Peeg.next(menu, cls);
    }

    /** The drawable resource an ImageView shows (0 for none). */
    static int img(Activity a, int id) {
        return Peeg.image(a.findViewById(id));
    }

    static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and event times are the same; coordinates are local to v; metaState is 0. The event
        // is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The first Button of a screen (the layouts' id-less buttons). */
    static Button button(View v) {
        // Searches depth first in child order and returns null if there is no Button.
        if (v instanceof Button) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** A value the game drew at random and keeps in a field. */
    static int field(Object game, String name) {
        // Fails on unboxing if the field is null, and with a cast error if it is not an int.
        return (Integer) ReflectionHelpers.getField(game, name);
    }
}
