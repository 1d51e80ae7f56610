/*
 * Plays the pig-cleaning minigame opened from the MiniGames menu, checking what a brush stroke
 * does to health, dirt and stains, coin drops and their value, the cleaning medals, and the
 * tiredness check on entry. scrub() is the unit of play: a touch down and move of the brush view,
 * then idling past the wash delay; scrubUntilCoin() repeats it until a coin slot shows a coin.
 * Progress is read from the "st" and "arc" preferences, and each reopening goes back through
 * MiniGames with the intro dialog accepted before play.
 */
package com.velviTra;

import static com.velviTra.Play.img;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.valnerix.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanPigTest {

    /**
     * Slots a dropped coin can show in; R.drawable.na marks an empty slot.
     */
    static final int[] COINS = {R.id.money1, R.id.money2, R.id.money3, R.id.money4, R.id.money5};

    /** One stroke of the brush onto the pig, raw (marco.width/2, suelo.height), then the 300 ms wash. */
    static void scrub(CleanPig game) {
        View brush = game.findViewById(R.id.comidas);
        // The target is marco's horizontal centre at suelo's height; the DOWN starts 40 px right
        // of and below it, so the MOVE ends on the target.
        int x = game.findViewById(R.id.marco).getWidth() / 2;
        int y = game.findViewById(R.id.suelo).getHeight();
        Play.touch(brush, MotionEvent.ACTION_DOWN, x + 40, y + 40);
        Play.touch(brush, MotionEvent.ACTION_MOVE, x, y);
        // 400 ms covers the 300 ms wash with some margin.
        Peeg.idle(400);
    }

    /** Scrubs until a coin drops (1 in 8 a stroke; bounded) and returns its slot. */
    static int scrubUntilCoin(CleanPig game) {
        // At 1 in 8 a stroke, 300 strokes miss every coin with chance (7/8)^300, about 4e-18.
        for (int i = 0; i < 300; i++) {
            scrub(game);
            for (int id : COINS) {
                if (img(game, id) != R.drawable.na) {
                    return id;
                }
            }
        }
        throw new AssertionError("no coin in 300 strokes");
    }

    @Test
    public void brushOnThePigWashesDirtiesHealsAndDropsCoins() {
        MiniGames menu = MiniGamesTest.menu();
        SharedPreferences st = Peeg.prefs("st");
        // Health starts at 50 so the gain from one stroke can be read exactly.
        st.edit().putInt("salud", 50).commit();
        CleanPig game = Play.open(menu, R.id.clean, CleanPig.class);
        // first game: arc8 pays 25
        assertTrue(Peeg.prefs("arc").getBoolean("arc8", false));
        assertEquals(325, st.getInt("money", 0));
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals(R.drawable.cepillo, img(game, R.id.comidas));

        scrub(game);
        int salud = st.getInt("salud", 0); // +2, and +7 more on five of seven strokes
        assertTrue("" + salud, salud == 52 || salud == 59);
        assertEquals(R.drawable.sucio1, img(game, R.id.ensucia1));
        int stains = 0;
        for (int i = 1; i <= 10; i++) {
            int r = img(game, game.getResources().getIdentifier("capaman" + i, "id", game.getPackageName()));
            stains += r >= R.drawable.mancha1 && r <= R.drawable.mancha4 ? 1 : 0;
        }
        // Exactly one of the ten layers capaman1 to capaman10 shows a stain; the range check
        // relies on mancha1 to mancha4 having consecutive ids.
        assertEquals(1, stains);

        int coin = scrubUntilCoin(game);
        assertEquals(R.drawable.coin, img(game, coin));
        int money = st.getInt("money", 0);
        Peeg.click(game.findViewById(coin));
        // An ordinary coin adds 1 and clears its slot.
        assertEquals(money + 1, st.getInt("money", 0));
        assertEquals(R.drawable.na, img(game, coin));
    }

    @Test
    public void cleaningMedalsLuckyCoinsAndTiredness() {
        MiniGames menu = MiniGamesTest.menu();
        SharedPreferences st = Peeg.prefs("st");
        SharedPreferences arc = Peeg.prefs("arc");
        // suerte 13 is the value the lucky-day check later in this test relies on.
        st.edit().putInt("suerte", 13).commit();
        CleanPig game = Play.open(menu, R.id.clean, CleanPig.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        // 50, 300, 500 cleanings pay arc9 (25), arc10 (50), arc11 (100); 7 medals: level 3
        int done = 0;
        int[][] marks = {{50, 25}, {300, 50}, {500, 100}};
        for (int m = 0; m < 3; m++) {
            // Strokes stop one short of each mark so the next single stroke must be the one that
            // pays; e.g. for the 300 mark, done runs from 50 up to 299.
            for (; done < marks[m][0] - 1; done++) {
                scrub(game);
            }
            if (m == 0) { // the count goes on after leaving and opening the game again
                game.onBackPressed();
                game = Play.open(Peeg.next(game, MiniGames.class), R.id.clean, CleanPig.class);
                Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
            }
            // Not yet earned one stroke before the mark.
            assertEquals(false, arc.getBoolean("arc" + (9 + m), false));
            int money = st.getInt("money", 0);
            scrub(game);
            done++;
            assertTrue(arc.getBoolean("arc" + (9 + m), false));
            // The reward lands on the same stroke; e.g. the 500th adds 100.
            assertEquals(money + marks[m][1], st.getInt("money", 0));
        }
        assertEquals(7, arc.getInt("cntarc", 0));
        assertEquals(3, st.getInt("numeroNivel", 0));
        // The game stays open through all 500 strokes.
        assertEquals(false, game.isFinishing());
        // lucky day: red coins worth 5
        int coin = scrubUntilCoin(game);
        assertEquals(R.drawable.coin_red, img(game, coin));
        int money = st.getInt("money", 0);
        Peeg.click(game.findViewById(coin));
        assertEquals(money + 5, st.getInt("money", 0));

        // too tired (energy 25 or less): accepting ends the game
        st.edit().putInt("energia", 25).commit();
        game.onBackPressed();
        game = Play.open(Peeg.next(game, MiniGames.class), R.id.clean, CleanPig.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals("Estoy cansado, necesito descansar", ShadowToast.getTextOfLatestToast());
        // The game finishes itself after the accept, and Peeg.next then moves on to MiniGames.
        assertTrue(game.isFinishing());
        Peeg.next(game, MiniGames.class);
    }
}
