/*
 * Robolectric tests for Garden, the planting game behind menu entry mini3. Seed counts (seedsN),
 * the planted type (number_plant) and the growth stage (state_plant) live in the st preferences.
 * The tests often set these directly, then reopen the screen and check the plant image and the
 * stored values. The first test plants seed 1 by dragging it, lets PigService add a stage, then
 * forces stage 4 and harvests watermelons. The second test harvests coins from seed 6 and checks
 * the rules on seed counts and where a seed is dropped.
 */
package com.velviTra;

import static com.velviTra.Play.img;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valnerix.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GardenTest {

    /**
     * The five harvest spots; a harvest fills some or all of them.
     */
    static final int[] SLOTS = {R.id.money1, R.id.money2, R.id.money3, R.id.money4, R.id.money5};

    static Garden open(MiniGames menu) {
        Garden game = Play.open(menu, R.id.mini3, Garden.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        return game;
    }

    static Garden reopen(Garden game) {
        // Going back returns to the menu, and open then starts a new Garden that shows the stored
        // state.
        game.onBackPressed();
        return open(Peeg.next(game, MiniGames.class));
    }

    static Dialog seeds(Garden game) {
        // The chooser button has no id, so Play.button takes the first Button in the content view.
        Peeg.click(Play.button(game.findViewById(android.R.id.content)));
        return Peeg.dialog();
    }

    /** Drags the seed to raw (x, y); the pot is at (marco.width/2, 1.5 suelo.height). */
    static void drag(Garden game, int dx, int dy) {
        View seed = game.findViewById(R.id.comidas);
        int x = game.findViewById(R.id.marco).getWidth() / 2;
        int y = game.findViewById(R.id.suelo).getHeight() * 3 / 2;
        // DOWN lands 60 px right of and below the pot. MOVE and UP carry the seed to the pot
        // shifted by (dx, dy): dx 0 drops it on the pot, and dx 100 drops it beside the pot.
        Play.touch(seed, MotionEvent.ACTION_DOWN, x + 60, y + 60);
        Play.touch(seed, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        Play.touch(seed, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void plantAWatermelonSeedLetItGrowAndHarvest() {
        MiniGames menu = MiniGamesTest.menu();
        SharedPreferences st = Peeg.prefs("st");
        // Two seeds, so one is left after planting and the chooser has a count to show.
        st.edit().putInt("seeds1", 2).commit();
        Garden game = open(menu);
        assertEquals(R.drawable.clean, img(game, R.id.plant));

        Dialog d = seeds(game);
        // The count is shown as two digits: 2 shows as "02".
        assertEquals("02", ((TextView) d.findViewById(R.id.numerosemillas1)).getText().toString());
        Peeg.click(d.findViewById(R.id.semilla1));
        assertEquals(false, d.isShowing());
        assertEquals(R.drawable.seed_1, img(game, R.id.comidas));
        drag(game, 0, 0);
        assertEquals(1, st.getInt("number_plant", 0));
        assertEquals(1, st.getInt("state_plant", 0));
        // Planting takes one seed (2 to 1), stores the seed type and sets stage 1.
        assertEquals(1, st.getInt("seeds1", 0));
        assertEquals(R.drawable.plantao, img(game, R.id.plant));
        seeds(game);
        // The chooser is refused while a seed is planted.
        assertEquals("Ya hay una semilla plantada", ShadowToast.getTextOfLatestToast());

        // a day of PigService (1440 one-minute ticks) grows the plant
        st.edit().putInt("cuentaSuerte", 1439).commit();
        Robolectric.buildService(PigService.class).create().startCommand(0, 1);
        Peeg.idle(60000);
        // A completed day moves the plant from stage 1 to stage 2.
        assertEquals(2, st.getInt("state_plant", 0));
        game = reopen(game);
        assertEquals(R.drawable.plantao_2_seed1, img(game, R.id.plant));

        // two more days: grown; the plant gives three watermelons
        st.edit().putInt("state_plant", 4).commit();
        // Stage 4 is set directly instead of running two more days.
        game = reopen(game);
        assertEquals(R.drawable.tipos_plantao_seed1, img(game, R.id.plant));
        Peeg.click(game.findViewById(R.id.plant));
        // Harvesting resets both keys to 0; the -1 default tells a stored 0 apart from a missing
        // key.
        assertEquals(0, st.getInt("state_plant", -1));
        assertEquals(0, st.getInt("number_plant", -1));
        // Watermelons fill spots 0, 2 and 4 only (money1, money3, money5).
        for (int i : new int[] {0, 2, 4}) {
            assertEquals(R.drawable.sandia, img(game, SLOTS[i]));
            Peeg.click(game.findViewById(SLOTS[i]));
            assertEquals(R.drawable.na, img(game, SLOTS[i]));
        }
        assertEquals(3 + 3, Peeg.prefs("cm").getInt("sandi", 0));
        assertEquals(2, Peeg.prefs("cm").getInt("cere", 0));
    }

    @Test
    public void coinHarvestLeavesTheFruitAloneAndSeedsAreNeededToPlant() {
        MiniGames menu = MiniGamesTest.menu();
        SharedPreferences st = Peeg.prefs("st");
        SharedPreferences cm = Peeg.prefs("cm");
        // a grown coin plant (seed 6)
        st.edit().putInt("number_plant", 6).putInt("state_plant", 4).commit();
        Garden game = open(menu);
        assertEquals(R.drawable.tipos_plantao_seed6, img(game, R.id.plant));
        Peeg.click(game.findViewById(R.id.plant));
        for (int id : SLOTS) {
            assertEquals(R.drawable.coin, img(game, id));
            Peeg.click(game.findViewById(id));
        }
        // Starting money of 300 plus five coins at 15 each.
        assertEquals(300 + 5 * 15, st.getInt("money", 0));
        Peeg.click(game.findViewById(R.id.money3)); // an emptied spot pays nothing more
        assertEquals(300 + 5 * 15, st.getInt("money", 0));
        assertEquals(3, cm.getInt("sandi", 0));
        assertEquals(2, cm.getInt("cere", 0));

        // no seeds: a tap on one does nothing
        Dialog d = seeds(game);
        // With seeds3 at 0, the tap neither plants nor closes the chooser.
        Peeg.click(d.findViewById(R.id.semilla3));
        assertTrue(d.isShowing());
        Peeg.click(d.findViewById(R.id.cancel));

        // one cherry seed: dropped beside the pot it is not planted; on the pot, planted once
        st.edit().putInt("seeds3", 1).commit();
        d = seeds(game);
        Peeg.click(d.findViewById(R.id.semilla3));
        drag(game, 100, 0);
        // A drop 100 px from the pot plants nothing and keeps the seed.
        assertEquals(0, st.getInt("state_plant", -1));
        assertEquals(1, st.getInt("seeds3", 0));
        drag(game, 0, 0);
        // The second drop on the pot neither plants again nor takes a second seed: seeds3 goes
        // from 1 to 0 only once.
        drag(game, 0, 0);
        // 3 is the cherry seed's number.
        assertEquals(3, st.getInt("number_plant", 0));
        assertEquals(1, st.getInt("state_plant", 0));
        assertEquals(0, st.getInt("seeds3", -1));
    }
}
