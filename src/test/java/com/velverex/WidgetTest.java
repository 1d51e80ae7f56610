/*
 * Checks the home-screen widget text, which counts keys holding the int 1 in the files named by
 * Widget.niveles and Widget.medallas. The text is read after the widget is created, after a direct
 * onUpdate, and after an update broadcast delivered to the receiver declared in the manifest.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valnerix.Peeg;
import com.valnerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: levels passed and medals unlocked, counted from their preference files. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Expected text, exact to spaces and newlines; e.g. text(2, 4) gives "Niveles superados: \n
     * 2\n\nMedallas desbloqueadas: \n   4".
     */
    private static String text(int levels, int medals) {
        return "Niveles superados: \n   " + levels + "\n\nMedallas desbloqueadas: \n   " + medals;
    }

    @Test
    public void onUpdateShowsLevelsAndMedalsCounted() {
        Context app = Peeg.app();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);

        // nothing saved yet: 0 and 0 (createWidget itself calls onUpdate)
        int id = shadow.createWidget(Widget.class, R.layout.widget);
        TextView shown = shadow.getViewFor(id).findViewById(R.id.texto);
        assertEquals(text(0, 0), shown.getText().toString());

        // first and last of each, a value other than 1 does not count
        SharedPreferences levels = Peeg.prefs(Widget.niveles);
        // nivel1 and nivel7 count; nivel3 holds 2 and does not, giving 2.
        levels.edit().putInt("nivel1", 1).putInt("nivel7", 1).putInt("nivel3", 2).commit();
        SharedPreferences medals = Peeg.prefs(Widget.medallas);
        // Keys 1, 30, 31 and 45 hold 1 and key 2 holds 0, giving 4.
        medals.edit().putInt("1", 1).putInt("30", 1).putInt("31", 1).putInt("45", 1).putInt("2", 0).commit();
        new Widget().onUpdate(app, manager, new int[] {id});
        shown = shadow.getViewFor(id).findViewById(R.id.texto);
        assertEquals(text(2, 4), shown.getText().toString());

        // the manifest's receiver gets the system's update broadcast
        levels.edit().putInt("nivel2", 1).commit();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        // setPackage limits delivery to this app, so the update arrives only through the receiver
        // it declares for this action.
        app.sendBroadcast(update);
        // Lets queued work run so the broadcast is handled before the text is read.
        Peeg.idle(10);
        shown = shadow.getViewFor(id).findViewById(R.id.texto);
        // Adding nivel2 raises levels to 3; medals stay at 4.
        assertEquals(text(3, 4), shown.getText().toString());
    }
}
