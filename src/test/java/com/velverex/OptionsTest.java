/*
 * Exercises the Options screen reached from House's menu: three toggles saved as booleans in "st",
 * and a reset that empties progress. The toggles start on, are flipped, and a second visit must
 * show the saved state. After reset the test reads each preference file to check what remains,
 * then relaunches to see the name dialog a new game shows.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void soundVibrationAndNotificationsToggleAndAreSaved() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<Options> screen = Taps.menu(house, R.id.Opciones, Options.class);
        Options o = screen.get();
        for (int id : new int[] {R.id.sound, R.id.vibracion, R.id.notificacion}) {
            assertEquals(R.drawable.on, Peeg.image(o.findViewById(id)));
        }
        // Views are found by their onClick name, which can differ from the view id, e.g.
        // "vibraciones" flips R.id.vibracion.
        Peeg.click(Taps.onClick(o, "sound"));
        Peeg.click(Taps.onClick(o, "vibraciones"));
        Peeg.click(Taps.onClick(o, "notificaciones"));
        SharedPreferences st = Peeg.prefs("st");
        // Read with default true, so false proves each key was written.
        assertFalse(st.getBoolean("sound", true));
        assertFalse(st.getBoolean("vibracion", true));
        assertFalse(st.getBoolean("notificacion", true));
        assertEquals(R.drawable.off, Peeg.image(o.findViewById(R.id.sound)));
        assertEquals(R.drawable.off, Peeg.image(o.findViewById(R.id.vibracion)));
        assertEquals(R.drawable.off, Peeg.image(o.findViewById(R.id.notificacion)));
        // Vibration alone goes back on, so the second visit checks a mixed state.
        Peeg.click(Taps.onClick(o, "vibraciones"));
        assertTrue(st.getBoolean("vibracion", false));

        // back to House and in again: the screen shows what was saved
        o.onBackPressed();
        house = Taps.next(screen, House.class);
        o = Taps.menu(house, R.id.Opciones, Options.class).get();
        assertEquals(R.drawable.off, Peeg.image(o.findViewById(R.id.sound)));
        assertEquals(R.drawable.on, Peeg.image(o.findViewById(R.id.vibracion)));
        assertEquals(R.drawable.off, Peeg.image(o.findViewById(R.id.notificacion)));
    }

    @Test
    public void resetClearsProgressAndTheNextLaunchStartsANewGame() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        // Values are seeded in four files so the reset has something to clear.
        Peeg.prefs("st").edit().putInt("money", 5000).putInt("numeroNivel", 3).commit();
        Peeg.prefs("arc").edit().putBoolean("arc1", true).putInt("cntarc", 4).commit();
        Peeg.prefs("sts").edit().putBoolean("cintaazulb", true).commit();
        Peeg.prefs("ste").edit().putInt("pasos", 1200).commit();
        ActivityController<Options> screen = Taps.menu(house, R.id.Opciones, Options.class);
        Peeg.click(Taps.onClick(screen.get(), "reset"));
        assertTrue(screen.get().isFinishing());
        // The finishing screen is taken through its lifecycle by hand, as Taps.next does for a
        // finishing screen.
        screen.pause().stop().destroy();

        for (String file : new String[] {"ent", "fl", "ste", "cm", "night", "dat", "sts"}) {
            assertTrue(file, Peeg.prefs(file).getAll().isEmpty());
        }
        // Only numeroNivel remains in "st", set to 1; money 5000 is gone.
        assertEquals(1, Peeg.prefs("st").getAll().size());
        assertEquals(1, Peeg.prefs("st").getInt("numeroNivel", 0));
        // arc1 is read with default true and cntarc with -1, so both keys must be written as false
        // and 0, not removed.
        assertFalse(Peeg.prefs("arc").getBoolean("arc1", true));
        assertEquals(0, Peeg.prefs("arc").getInt("cntarc", -1));

        // A relaunch after reset shows the dialog holding R.id.cuadronombre, as a first launch
        // does.
        Peeg.launch();
        assertNotNull(Peeg.dialog().findViewById(R.id.cuadronombre));
        assertTrue(Peeg.dialog().isShowing());
    }
}
