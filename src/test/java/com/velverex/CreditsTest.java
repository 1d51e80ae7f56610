/*
 * Opens the credits from House's menu and checks the toast, the scrolling text and one play of the
 * finish sound, then turns sound off in Options and checks that a second visit plays nothing.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @Test
    public void creditsScrollTheirTextWithTheFinishSoundAndBackReturnsHome() {
        List<ShadowMediaPlayer> players = Peeg.sounds();
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<Credits> screen = Taps.menu(house, R.id.Sobre, Credits.class);
        assertEquals("Es una idea original de Estudio Ejemplo y creadores", ShadowToast.getTextOfLatestToast());
        Credits c = screen.get();
        String text = ((TextView) c.findViewById(R.id.creditoss)).getText().toString();
        assertTrue(text, text.startsWith("Creditos:") && text.contains("Diseño Objetos") && text.contains("programación del juego"));
        // U+FFFD appears when text is decoded with the wrong encoding, so this catches a lost
        // accent such as the ñ in Diseño.
        assertTrue(text, text.indexOf('\ufffd') < 0);
        // The animation is set on R.id.creditos, not on the text view R.id.creditoss.
        assertTrue(c.findViewById(R.id.creditos).getAnimation() instanceof TranslateAnimation);
        assertEquals(1, Peeg.played(players, R.raw.finish));
        c.onBackPressed();
        house = Taps.next(screen, House.class);

        // sound turned off in Options: the credits are silent
        ActivityController<Options> options = Taps.menu(house, R.id.Opciones, Options.class);
        Peeg.click(Taps.onClick(options.get(), "sound"));
        options.get().onBackPressed();
        house = Taps.next(options, House.class);
        Taps.menu(house, R.id.Sobre, Credits.class);
        // The same player list is counted after both visits, so the count staying at 1 means the
        // silent visit added no play of R.raw.finish.
        assertEquals(1, Peeg.played(players, R.raw.finish));
    }
}
