/*
 * Drives the coins screen reached from House's buymoney tap and checks each way it pays: rating
 * the game, installing each of four partner apps, and entering a code. Every payout is checked
 * against the "money" int in the "st" preferences and, through money(BuyMoney), against the number
 * shown in R.id.money, so a payout that saves but does not refresh the screen fails. Each reward
 * pays once; a repeat tap must show a refusal toast and leave money unchanged. Screens are entered
 * and left through Taps, so a backed-out screen is destroyed before the next one is used.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyMoneyTest {

    /**
     * Store page prefix; opens() compares the whole URL, so the package appended to it must match
     * exactly, e.g. PLAY + "com.ston" for Tvados.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";

    private static int money() {
        return Peeg.prefs("st").getInt("money", -1);
    }

    /** The saved coins, also shown on the screen. */
    private static int money(BuyMoney b) {
        // The two values are compared as strings, so the label must hold the bare number with no
        // prefix or formatting.
        assertEquals("" + money(), ((TextView) b.findViewById(R.id.money)).getText().toString());
        return money();
    }

    /** A partner app installed with a launcher activity, as getLaunchIntentForPackage finds it. */
    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(Peeg.app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // Installing the package alone is not enough for getLaunchIntentForPackage, which looks
        // for an activity with a MAIN/LAUNCHER filter; these steps register one under the made-up
        // name pkg + ".Main".
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    private static void opens(BuyMoney b, String url) {
        // Takes the oldest intent not yet read, so a start queued earlier by another screen would
        // be read here instead.
        Intent view = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private static void tap(BuyMoney b, String method) {
        Peeg.click(Taps.onClick(b, method));
    }

    @Test
    public void coinsButtonOpensTheScreenAndRatingPaysOnce() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<BuyMoney> screen = Taps.tap(house, "buymoney", BuyMoney.class);
        BuyMoney b = screen.get();
        // Opening the coins screen sets arc7 before any payout.
        assertTrue(Peeg.prefs("arc").getBoolean("arc7", false));
        int start = money(b);

        tap(b, "puntuar");
        assertEquals(start + 100, money(b));
        assertTrue(Peeg.prefs("st").getBoolean("puntuado", false));
        // The payout, the saved flag and the store page all come from one tap.
        opens(b, PLAY + "com.valnerix");
        tap(b, "puntuar");
        assertEquals("Ya has conseguido este premio", ShadowToast.getTextOfLatestToast());
        assertEquals(start + 100, money());
        Intent again = shadowOf(b).getNextStartedActivity(); // House's permission request may still be queued
        // Either nothing else was started or the leftover intent is not a second store page, so
        // the repeat tap opened nothing.
        assertTrue(again == null || !Intent.ACTION_VIEW.equals(again.getAction()));

        // back to House and in again: the rating shows its lock
        b.onBackPressed();
        // Taps.next destroys the finishing coins screen, so the next visit builds a fresh activity
        // that can only know about the rating from what was saved.
        house = Taps.next(screen, House.class);
        b = Taps.tap(house, "buymoney", BuyMoney.class).get();
        // The lock drawable on a fresh screen shows the rating state is read back from the
        // preferences.
        assertEquals(R.drawable.lock, Peeg.image(b.findViewById(R.id.bloqueopuntua)));
        assertEquals(start + 100, money(b));
    }

    @Test
    public void eachPartnerAppPaysOnceWhenInstalled() {
        BuyMoney b = Taps.tap(Peeg.newGame("Pepe"), "buymoney", BuyMoney.class).get();
        // Each row is button suffix, package, reward and flag key in "st"; e.g. for Tvados,
        // tapping compruebaTvados after installing com.ston adds 500 and sets tvados.
        String[][] apps = {
            {"Instituto", "com.el_mejor_del_instituto", "200", "institutado"},
            {"Colegio", "com.el_mejor_del_colegio", "200", "colegiado"},
            {"Logoquiz", "com.logoquiz_puzzle", "200", "logoquizado"},
            {"Tvados", "com.ston", "500", "tvados"},
        };
        int[] locks = {R.id.bloqueoinstituto, R.id.bloqueocolegio, R.id.bloqueologoquiz, R.id.bloqueotvados};
        for (int i = 0; i < apps.length; i++) {
            String[] app = apps[i];
            int before = money();
            tap(b, "comprueba" + app[0]);
            // Before installation the check tap pays nothing; app[1] labels the failing row.
            assertEquals(app[1], "Descarga la aplicación", ShadowToast.getTextOfLatestToast());
            assertEquals(before, money());
            tap(b, "descarga" + app[0]);
            opens(b, PLAY + app[1]);

            install(app[1]);
            tap(b, "comprueba" + app[0]);
            assertEquals(app[1], before + Integer.parseInt(app[2]), money(b));
            assertTrue(Peeg.prefs("st").getBoolean(app[3], false));
            // Partner rows show lock_60 once paid, unlike the lock drawable used for the rating
            // and the code.
            assertEquals(R.drawable.lock_60, Peeg.image(b.findViewById(locks[i])));
            tap(b, "comprueba" + app[0]);
            assertEquals("Ya has conseguido este premio", ShadowToast.getTextOfLatestToast());
            assertEquals(before + Integer.parseInt(app[2]), money());
        }
    }

    @Test
    public void theCodeElevenPaysOnceAndOtherCodesAreRefused() {
        BuyMoney b = Taps.tap(Peeg.newGame("Pepe"), "buymoney", BuyMoney.class).get();
        EditText code = b.findViewById(R.id.cuadrocodigo);
        int start = money();

        // A wrong code is refused, the box is cleared and no money moves.
        code.setText("twelve");
        tap(b, "compruebaCodigo");
        assertEquals("Codigo Incorrecto", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        assertEquals(start, money());

        code.setText("eleven");
        tap(b, "compruebaCodigo");
        // "eleven" pays 400.
        assertEquals(start + 400, money(b));
        // code1 is read with default true, so this passes only if the key was actually written as
        // false.
        assertFalse(Peeg.prefs("st").getBoolean("code1", true));
        assertEquals(R.drawable.lock, Peeg.image(b.findViewById(R.id.bloqueocodigo)));
        tap(b, "compruebaCodigo");
        assertEquals("Codigo ya utilizado", ShadowToast.getTextOfLatestToast());
        assertEquals(start + 400, money());
    }
}
