package com.velverex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnerix.Peeg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: the view whose android:onClick names a method, and going from screen to screen. */
public final class Taps {

    private Taps() {
    }

    /** The view of a screen whose android:onClick is {@code method}; fails if there is none. */
    public static View onClick(Activity screen, String method) {
        View v = find(screen.getWindow().getDecorView(), method);
        if (v == null) {
            throw new AssertionError("no view with android:onClick=\"" + method + "\"");
        }
        return v;
    }

    private static View find(View v, String method) {
        try {
            Object info = field(v, View.class, "mListenerInfo");
            Object listener = info == null ? null : field(info, info.getClass(), "mOnClickListener");
            if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                    && method.equals(field(listener, listener.getClass(), "mMethodName"))) {
                return v;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object o, Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps a view of a screen by its onClick and goes to the screen it starts. */
    public static <T extends Activity> ActivityController<T> tap(ActivityController<? extends Activity> from, String method, Class<T> cls) {
        Peeg.click(onClick(from.get(), method));
        return next(from, cls);
    }

    /** House's menu dialog, then one of its buttons (medall, Opciones, Sobre, Instrucciones). */
    public static <T extends Activity> ActivityController<T> menu(ActivityController<? extends Activity> house, int button, Class<T> cls) {
        Peeg.click(onClick(house.get(), "menu"));
        Peeg.click(Peeg.dialog().findViewById(button));
        return next(house, cls);
    }

    /** The screen {@code from} started, built and shown; a finished {@code from} is ended as Android does. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from, Class<T> cls) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        Peeg.idle(100);
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        }
        return screen;
    }

    /** Every MediaPlayer the game creates from now on (sounds play under Robolectric). */
    public static List<ShadowMediaPlayer> sounds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    public static int played(List<ShadowMediaPlayer> players, int raw) {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            n += p.getSourceResId() == raw ? 1 : 0;
        }
        return n;
    }

    /** The resource id an ImageView's current image was loaded from. */
    public static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

}
