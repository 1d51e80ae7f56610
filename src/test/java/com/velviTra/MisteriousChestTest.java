/*
 * Robolectric tests for MisteriousChest, a four-digit code lock. Accepting the start dialog stores
 * a code in st/n1..n4 and costs 5 energy; at 25 energy or less the start is refused. type() fills
 * the four fields d1..d4 and presses the screen's only id-less button. The right code opens the
 * chest, and its prize pays 1000 and sets sts/pig_trophyb. After that the game refuses to start
 * again, and House's furniture chooser offers the trophy.
 */
package com.velviTra;

import static com.velviTra.Play.img;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.valnerix.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MisteriousChestTest {

    /**
     * The fields in code order: d1 takes n1.
     */
    static final int[] FIELDS = {R.id.d1, R.id.d2, R.id.d3, R.id.d4};

    static MisteriousChest open(MiniGames menu) {
        // Does not accept the start dialog, so each test can check refusals first.
        return Play.open(menu, R.id.mist, MisteriousChest.class);
    }

    /** The code as kept in st/n1..n4. */
    static String[] code() {
        SharedPreferences st = Peeg.prefs("st");
        return new String[] {"" + st.getInt("n1", -1), "" + st.getInt("n2", -1),
                "" + st.getInt("n3", -1), "" + st.getInt("n4", -1)};
    }

    static void type(MisteriousChest game, String... digits) {
        // Needs at least four digits; entry i goes to field d(i+1).
        for (int i = 0; i < 4; i++) {
            ((EditText) game.findViewById(FIELDS[i])).setText(digits[i]);
        }
        Peeg.click(Play.button(game.findViewById(android.R.id.content)));
    }

    @Test
    public void rightCodeOpensTheChestWhosePrizePays1000AndTheTrophyOnce() {
        MisteriousChest game = open(MiniGamesTest.menu());
        SharedPreferences st = Peeg.prefs("st");
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals(95, st.getInt("energia", 0));
        // The default true makes this fail if starting never wrote mistprim.
        assertEquals(false, st.getBoolean("mistprim", true));
        String[] code = code();
        assertTrue(String.join("", code).matches("[0-9]{4}"));
        type(game, code);
        assertEquals("Desbloqueado", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.chest_secret_open, img(game, R.id.chest));
        assertEquals(R.drawable.mini_prize, img(game, R.id.premiado));

        Peeg.click(game.findViewById(R.id.premiado));
        // 300 starting money plus 1000 from the prize.
        assertEquals(1300, st.getInt("money", 0));
        assertTrue(Peeg.prefs("sts").getBoolean("pig_trophyb", false));

        // the game stays closed, at no energy cost
        game = open(Peeg.next(game, MiniGames.class));
        Dialog d = Peeg.dialog();
        Peeg.click(d.findViewById(R.id.aceptar));
        assertEquals("Ya has completado este juego", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // The refusal costs nothing: energy stays at 95.
        assertEquals(95, st.getInt("energia", 0));
        Peeg.click(d.findViewById(R.id.cancel));

        // House's furniture chooser now shows the trophy, and it can be placed
        MiniGames menu = Peeg.next(game, MiniGames.class);
        menu.onBackPressed();
        House house = Peeg.next(menu, House.class);
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(house.findViewById(R.id.objeto1).performLongClick());
        Peeg.idle(10);
        Dialog chooser = Peeg.dialog();
        // The trophy appears in the chooser only once pig_trophyb is set.
        assertEquals(R.drawable.pig_trophy, Peeg.image(chooser.findViewById(R.id.pig_trophy)));
        Peeg.click(chooser.findViewById(R.id.pig_trophy));
        assertEquals(R.drawable.pig_trophy, img(house, R.id.objeto1));
    }

    @Test
    public void wrongCodeBadFieldsEnergyAndLuckyHints() {
        SharedPreferences st = Peeg.prefs("st");
        MiniGames menu = MiniGamesTest.menu();
        st.edit().putInt("energia", 25).commit();
        MisteriousChest game = open(menu);
        Dialog d = Peeg.dialog();
        Peeg.click(d.findViewById(R.id.aceptar));
        assertEquals("No tienes suficiente energia", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(25, st.getInt("energia", 0));

        st.edit().putInt("energia", 26).commit();
        Peeg.click(d.findViewById(R.id.aceptar));
        // 26 - 5 = 21.
        assertEquals(21, st.getInt("energia", 0));
        String[] code = code();
        String[] wrong = code.clone();
        // Raises the last digit by one modulo 10 (9 becomes 0), so it always differs.
        wrong[3] = "" + (Integer.parseInt(code[3]) + 1) % 10;
        type(game, wrong);
        assertEquals("Codigo Incorrecto", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.na, img(game, R.id.premiado));

        // the code is kept; fields not holding one digit are refused, the right digits around them too
        st.edit().putInt("energia", 100).commit();
        // Back to the menu and open again; the code must survive the restart.
        game = open(Peeg.next(game, MiniGames.class));
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals(String.join("", code), String.join("", code()));
        // Reset, so showedToast sees only this attempt's toasts.
        ShadowToast.reset();
        // Field 1 gets two digits and field 4 is empty, which gives two different refusals. The
        // attempt still counts as wrong, though fields 2 and 3 are right.
        type(game, code[0] + code[0], code[1], code[2], "");
        assertTrue(ShadowToast.showedToast("Escribe solo 1 digito"));
        assertTrue(ShadowToast.showedToast("Escribe 1 digito"));
        assertEquals("Codigo Incorrecto", ShadowToast.getTextOfLatestToast());

        // lucky day: the two middle digits are filled in
        st.edit().putInt("suerte", 13).commit();
        game = open(Peeg.next(game, MiniGames.class));
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        EditText d2 = game.findViewById(R.id.d2), d3 = game.findViewById(R.id.d3);
        // On a lucky day, d2 and d3 come prefilled with the second and third code digits.
        assertEquals(code[1] + code[2], d2.getText() + "" + d3.getText());
    }
}
