/*
 * Robolectric tests for EggGame, where one of three eggs hides a prize. start() opens the game
 * from the menu and accepts its start dialog, which costs 5 energy. The tests do not fix the
 * random draw: they read the fields premio (the right egg, 1..3) and cualPremio (the prize kind,
 * 1..13) by reflection. stock() snapshots money and four cm counts before and after the taps, and
 * the whole arrays are compared.
 */
package com.velviTra;

import static com.velviTra.Play.field;
import static com.velviTra.Play.img;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.valnerix.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EggGameTest {

    /**
     * Both arrays are indexed by premio - 1, so egg n and its prize image share an index.
     */
    static final int[] EGGS = {R.id.egg1, R.id.egg2, R.id.egg3};
    static final int[] PRIZES = {R.id.premio1, R.id.premio2, R.id.premio3};

    static EggGame start() {
        EggGame game = Play.open(MiniGamesTest.menu(), R.id.egg, EggGame.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        return game;
    }

    /** st/money, cm/sandi, cm/cere, cm/bell, cm/bellot. */
    static int[] stock() {
        // Missing keys read as 0, so counts that were never stored still compare equal.
        SharedPreferences cm = Peeg.prefs("cm");
        return new int[] {Peeg.prefs("st").getInt("money", 0), cm.getInt("sandi", 0),
                cm.getInt("cere", 0), cm.getInt("bell", 0), cm.getInt("bellot", 0)};
    }

    @Test
    public void rightEggShowsAPrizeThatTheNextTapSaves() {
        EggGame game = start();
        assertEquals(95, Peeg.prefs("st").getInt("energia", 0));
        int right = field(game, "premio");
        int kind = field(game, "cualPremio");
        int[] before = stock();
        // Example: premio 2 taps EGGS[1], egg2, and its prize shows in PRIZES[1].
        Peeg.click(game.findViewById(EGGS[right - 1]));
        assertEquals(field(game, "premioImg"), img(game, PRIZES[right - 1]));
        assertEquals(R.drawable.huevo_roto_game, img(game, EGGS[right - 1]));
        // The first right tap only reveals the prize; nothing is saved and no dialog opens yet.
        assertEquals(false, Peeg.dialog().isShowing());

        // Any egg tap now redeems the shown prize, egg1 here, whichever egg held it.
        Peeg.click(game.findViewById(EGGS[0]));
        // canjearPremio by cualPremio 1..13: {stock index, amount}
        int[][] table = {{0, 10}, {0, 15}, {0, 20}, {1, 1}, {1, 1}, {2, 1}, {3, 1}, {0, 50}, {0, 50},
                {0, 100}, {4, 1}, {1, 1}, {2, 1}};
        // Worked example: cualPremio 9 gives table[8] = {0, 50}, so money rises by 50; cualPremio
        // 11 gives {4, 1}, one more bellot.
        before[table[kind - 1][0]] += table[kind - 1][1];
        assertEquals(Arrays.toString(before), Arrays.toString(stock()));
        // After redeeming, the round starts over with the start dialog.
        assertTrue(Peeg.dialog().isShowing());
    }

    @Test
    public void wrongEggResetsTheRoundEnergyRefusalAndLuckyPrizes() {
        EggGame game = start();
        Dialog first = Peeg.dialog();
        // Maps 1 to 2, 2 to 3 and 3 to 1, so the chosen egg always differs from the right one.
        int wrong = field(game, "premio") % 3 + 1;
        int[] before = stock();
        Peeg.click(game.findViewById(EGGS[wrong - 1]));
        for (int id : PRIZES) {
            assertEquals(R.drawable.na, img(game, id));
        }
        assertEquals(0, field(game, "touch"));
        assertEquals(Arrays.toString(before), Arrays.toString(stock()));
        Dialog again = Peeg.dialog();
        // The game builds a new Dialog for the next round rather than reshowing the first.
        assertNotSame(first, again);
        assertTrue(again.isShowing());

        // 20 energy or less: refused
        SharedPreferences st = Peeg.prefs("st");
        // commit writes at once, so the next tap reads 20.
        st.edit().putInt("energia", 20).commit();
        Peeg.click(again.findViewById(R.id.aceptar));
        assertEquals("No tienes suficiente energia", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        // A refused start charges nothing.
        assertEquals(20, st.getInt("energia", 0));

        // 21 on a lucky day: accepted, golden eggs, prizes 7..13 only
        st.edit().putInt("energia", 21).putInt("suerte", 13).commit();
        Peeg.click(again.findViewById(R.id.aceptar));
        assertEquals(false, again.isShowing());
        // 21 - 5 = 16, the same 5 energy a normal start costs.
        assertEquals(16, st.getInt("energia", 0));
        int kind = field(game, "cualPremio");
        assertTrue("prize " + kind, kind >= 7 && kind <= 13);
        int right = field(game, "premio");
        Peeg.click(game.findViewById(EGGS[right - 1]));
        assertEquals(R.drawable.huevo_roto_game_gold, img(game, EGGS[right - 1]));
    }
}
