/*
 * Checks the mini-games menu, reached as a player would: a new game named Pepe, then House's
 * drawer and its games button. The test presses six menu buttons in turn, each paired by index
 * with the activity it must start. On each click the menu must finish and the cancel button in the
 * game's latest dialog must close it and finish the game. The game must then start a fresh
 * MiniGames, which serves as the menu for the next button.
 */
package com.valnerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velviTra.CleanPig;
import com.velviTra.EggGame;
import com.velviTra.Garden;
import com.velviTra.MisteriousChest;
import com.velviTra.PeegFlappy;
import com.velviTra.PunchPeeg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    /** House's drawer, its games button, and the menu it opens. */
    public static MiniGames menu() {
        House house = Peeg.newGame("Pepe").get();
        Peeg.drawer(house, R.id.textGames);
        return Peeg.next(house, MiniGames.class);
    }

    @Test
    public void eachButtonOpensItsGameWhoseCancelReturnsToTheMenuAndBackReturnsHome() {
        MiniGames menu = menu();
        // Both arrays are read with the same index, so they must stay equal in length and in
        // matching order.
        int[] ids = {R.id.clean, R.id.egg, R.id.mist, R.id.punch, R.id.mini2, R.id.mini3};
        Class<?>[] games = {CleanPig.class, EggGame.class, MisteriousChest.class, PunchPeeg.class,
                PeegFlappy.class, Garden.class};
        for (int i = 0; i < ids.length; i++) {
            Peeg.click(menu.findViewById(ids[i]));
            assertEquals(true, menu.isFinishing());
            Activity game = Peeg.next(menu, games[i].asSubclass(Activity.class));
            Peeg.click(Peeg.dialog().findViewById(R.id.cancel));
            assertEquals(false, Peeg.dialog().isShowing());
            assertEquals(true, game.isFinishing());
            // The previous menu has finished, so later clicks go to the MiniGames instance the
            // game just started.
            menu = Peeg.next(game, MiniGames.class);
        }
        menu.onBackPressed();
        assertEquals(true, menu.isFinishing());
        assertEquals(House.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
