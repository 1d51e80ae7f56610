/*
 * Checks the medals screen against the "arc" preferences: slot N shows its own medal drawable with
 * caption colour #d76d6d when arcN is true, and the lock with some other colour otherwise. One
 * test earns arc7 by opening the coins screen; the other writes alternating patterns straight to
 * the preferences and reopens the screen from House for each.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MedallsTest {

    /**
     * Caption colour of an earned medal; shows() only tests equality with it, so any other colour
     * counts as locked.
     */
    private static final int EARNED = Color.parseColor("#d76d6d");

    /**
     * Expected image per slot, index i for arcN with N = i + 1; e.g. index 6 is
     * archivement_money_b for arc7.
     */
    private static final int[] MEDALS = {R.drawable.archivement_1_b, R.drawable.archivement_1_b,
        R.drawable.archivement_1_p, R.drawable.archivement_1_b, R.drawable.archivement_1_p,
        R.drawable.archivement_suerte_g, R.drawable.archivement_money_b, R.drawable.archivement_games_b,
        R.drawable.archivement_games_b, R.drawable.archivement_games_p, R.drawable.archivement_games_g,
        R.drawable.archivement_games_b};

    /**
     * Looks ids up by name so numbered views can be reached in a loop; TutorialTest uses it too.
     */
    static int id(android.app.Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static void shows(Medalls m, int i, boolean earned) {
        int image = Peeg.image(m.findViewById(id(m, "archivementImagen" + (i + 1))));
        int colour = ((TextView) m.findViewById(id(m, "texto_archivement" + (i + 1)))).getCurrentTextColor();
        assertEquals("arc" + (i + 1), earned ? MEDALS[i] : R.drawable.lock, image);
        assertEquals("arc" + (i + 1), earned, colour == EARNED);
    }

    @Test
    public void theCoinsMedalEarnedInPlayShowsFromTheMenu() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<BuyMoney> coins = Taps.tap(house, "buymoney", BuyMoney.class);
        coins.get().onBackPressed();
        house = Taps.next(coins, House.class);
        ActivityController<Medalls> medals = Taps.menu(house, R.id.medall, Medalls.class);
        for (int i = 0; i < 12; i++) {
            // Only index 6 (arc7) is earned, by the visit to the coins screen.
            shows(medals.get(), i, i == 6);
        }
        medals.get().onBackPressed();
        Taps.next(medals, House.class);
    }

    @Test
    public void eachEarnedAchievementShowsItsMedalAndTheOthersStayLocked() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        // Pass 0 earns the even indexes (arc1, arc3, ...) and pass 1 the odd ones, so each slot is
        // seen both earned and locked.
        for (int odd = 0; odd < 2; odd++) {
            SharedPreferences.Editor arc = Peeg.prefs("arc").edit();
            for (int i = 0; i < 12; i++) {
                arc.putBoolean("arc" + (i + 1), i % 2 == odd);
            }
            // commit() writes synchronously, so the screen opened next reads these values.
            arc.commit();
            ActivityController<Medalls> medals = Taps.menu(house, R.id.medall, Medalls.class);
            for (int i = 0; i < 12; i++) {
                shows(medals.get(), i, i % 2 == odd);
            }
            medals.get().onBackPressed();
            house = Taps.next(medals, House.class);
        }
    }
}
