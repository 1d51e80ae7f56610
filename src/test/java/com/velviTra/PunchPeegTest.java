/*
 * Robolectric tests for PunchPeeg. Each round asks for punch 1, 2 or 3 (field punchNumber), and
 * punch() taps the matching or a wrong button from the layout's last row. Starting costs 5 energy;
 * at 25 the start is refused. Each right punch adds 4 to punchs and 400 to the energy bar's level.
 * The tests expect the thresholds 36, 68 and 100 to pay 15, 25 and 50 coins, but only when the
 * game ends. A wrong button or no tap within segundosToca shows punch_f.
 */
package com.velviTra;

import static com.velviTra.Play.field;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnerix.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PunchPeegTest {

    /** Taps the button matching the prompt (1 left, 2 right, 3 both), or a wrong one. */
    static void punch(PunchPeeg game, boolean right) {
        // the last row holds left (punch_i), both (punch_s), right (punch_d)
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The button row is the root's last child.
        ViewGroup row = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // Maps the prompt to a child index: 1 to 0 (left), 2 to 2 (right), 3 to 1 (both). (wanted
        // + 1) % 3 always picks another button.
        int wanted = new int[] {0, 2, 1}[field(game, "punchNumber") - 1];
        Peeg.click(row.getChildAt(right ? wanted : (wanted + 1) % 3));
    }

    @Test
    public void twentyFiveRightPunchesPayAllThreeScoresAtTheEnd() {
        PunchPeeg game = Play.open(MiniGamesTest.menu(), R.id.punch, PunchPeeg.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals(95, Peeg.prefs("st").getInt("energia", 0));
        ImageView bar = game.findViewById(R.id.punch_energy);
        for (int round = 1; round <= 25; round++) {
            punch(game, true);
            // 400 per round, so 25 rounds reach level 10000, the full drawable level.
            assertEquals(round * 400, bar.getDrawable().getLevel());
            // Waits for the next round to start.
            Peeg.idle(500);
        }
        // round 26 ends the game: 36, 68 and 100 paid 15 + 25 + 50
        assertTrue(game.isFinishing());
        // 300 + 15 + 25 + 50: all three thresholds are paid at once.
        assertEquals(390, Peeg.prefs("st").getInt("money", 0));
        Peeg.next(game, MiniGames.class);
    }

    @Test
    public void missesScoreNothingAndTiredPigIsRefused() {
        SharedPreferences st = Peeg.prefs("st");
        MiniGames menu = MiniGamesTest.menu();
        st.edit().putInt("energia", 25).commit();
        PunchPeeg game = Play.open(menu, R.id.punch, PunchPeeg.class);
        Dialog d = Peeg.dialog();
        Peeg.click(d.findViewById(R.id.aceptar));
        assertEquals("No tienes suficiente energia", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        st.edit().putInt("energia", 100).commit();
        Peeg.click(d.findViewById(R.id.aceptar));

        // a wrong button fails the round
        ImageView pose = game.findViewById(R.id.punch);
        punch(game, false);
        assertEquals(R.drawable.punch_f, Peeg.image(pose));
        // The miss adds nothing to punchs.
        assertEquals(0, field(game, "punchs"));
        Peeg.idle(500);
        // nine right punches reach 36 (15 coins), not paid before the end
        for (int i = 0; i < 9; i++) {
            punch(game, true);
            Peeg.idle(500);
        }
        // 9 punches × 4 = 36, the first threshold.
        assertEquals(36, field(game, "punchs"));
        // Nothing is paid before the game ends.
        assertEquals(300, st.getInt("money", 0));
        // no tap within the time fails the round too
        int round = field(game, "numeroVeces");
        assertEquals(1500, field(game, "segundosToca"));
        Peeg.idle(1500);
        assertEquals(R.drawable.punch_f, Peeg.image(pose));
        Peeg.idle(500);
        // A timeout also moves on to the next round.
        assertEquals(round + 1, field(game, "numeroVeces"));
        // Plays out the remaining rounds without taps; the cap stops a game that never finishes.
        for (int i = 0; i < 1000 && !game.isFinishing(); i++) {
            Peeg.idle(100);
        }
        assertTrue(game.isFinishing());
        assertEquals(36, field(game, "punchs"));
        // Only 36 was reached, so 300 + 15.
        assertEquals(315, st.getInt("money", 0));
    }
}
