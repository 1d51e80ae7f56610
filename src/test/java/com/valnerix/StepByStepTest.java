/*
 * Drives the walking screen with fake accelerometer readings sent through Robolectric's
 * SensorManager shadow, while Peeg.sounds records every MediaPlayer created. Each test opens the
 * walk from House through Taps with the 'cuentaPasos' key and picks a mode in the options dialog.
 * It then sends readings and checks the step total in the 'ste' prefs, the images on screen,
 * sounds, the vibration pattern, and the 'st', 'cm', 'sts' and 'fl' prefs. The sensor and the
 * sound recorder are set up in @Before, before any screen is built.
 */
package com.valnerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.velverex.Options;
import com.velverex.Taps;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepByStepTest {

    private List<ShadowMediaPlayer> sounds;
    private Sensor accelerometer;
    /**
     * Sensor timestamp in nanoseconds. It starts at 0 in every test, because JUnit builds a new
     * instance per test.
     */
    private long time;

    @Before
    public void accelerometerAndSounds() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registered before any screen exists, so a screen that looks up the accelerometer finds
        // this sensor.
        shadowOf(sensors()).addSensor(accelerometer);
        sounds = Peeg.sounds();
    }

    private static SensorManager sensors() {
        return (SensorManager) Peeg.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** One accelerometer reading, then a pause longer than the screen's 100 ms between readings. */
    private void reading(float x, float y) {
        send(x, y);
        Peeg.idle(150);
    }

    private void send(float x, float y) {
        // 20,000,000 ns is 20 ms per reading.
        time += 20_000_000L;
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, 0}).setTimestamp(time).build());
    }

    /** Shakes the phone in hand mode: each reading beyond 5.6 sideways and 8 up is a step. */
    private void shake(int steps) {
        for (int i = 0; i < steps; i++) {
            // Readings alternate x between +6 and -6 with y at 9, so each reading differs sideways
            // from the last; shake(3) sends 6, -6, 6.
            reading(i % 2 == 0 ? 6f : -6f, 9f);
        }
    }

    /** House's walk button, then a mode (camina or agita) and aceptar in its description. */
    private ActivityController<StepByStep> walk(ActivityController<? extends android.app.Activity> house, int mode) {
        ActivityController<StepByStep> walk = Taps.tap(house, "cuentaPasos", StepByStep.class);
        Peeg.click(Peeg.dialog().findViewById(mode));
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        // A level reading after aceptar gives a baseline that is not a step in either mode.
        reading(0.1f, 9.8f);
        return walk;
    }

    /** Walks 40 steps at a time until a chest shows (each time 2 in 5; 40 tries). */
    private void untilChest(StepByStep s) {
        // 40 rounds of 40 shakes is at most 1,600 steps. At the stated 2 in 5 per try, all 40
        // tries missing has odds of 0.6^40, about 1.3 in a billion.
        for (int round = 0; round < 40 && Peeg.image(s.findViewById(R.id.cofre)) != R.drawable.chest; round++) {
            shake(40);
        }
        assertEquals(R.drawable.chest, Peeg.image(s.findViewById(R.id.cofre)));
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    private static Vibrator vibrator() {
        return (Vibrator) Peeg.app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** A game whose first walk (and its ribbon) is done. */
    private static ActivityController<House> walkedBefore() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        // Seeding 'empezado' in 'fl' skips the first-walk blue ribbon, which would otherwise hold
        // steps until tapped.
        Peeg.prefs("fl").edit().putBoolean("empezado", true).commit();
        return house;
    }

    private static int steps() {
        return Peeg.prefs("ste").getInt("pasos", 0);
    }

    @Test
    public void handModeCountsShakesMovesAndTiresThePigAfterTheFirstRibbon() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<StepByStep> walk = Taps.tap(house, "cuentaPasos", StepByStep.class);
        Peeg.click(Peeg.dialog().findViewById(R.id.agita));
        assertEquals(Peeg.app().getString(R.string.modomano), text(Peeg.dialog().findViewById(R.id.desc)));
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        StepByStep s = walk.get();

        // first walk ever: the blue ribbon, shown until tapped; steps wait for it
        assertEquals(R.drawable.cintaazul, Peeg.image(s.findViewById(R.id.premiado)));
        reading(0.1f, 9.8f);
        shake(3);
        assertEquals(0, steps());
        // Tapping the chest spot takes the ribbon. This sets 'cintaazulb' in 'sts' and 'empezado'
        // in 'fl', the same flag walkedBefore seeds.
        Peeg.click(s.findViewById(R.id.cofre));
        assertTrue(Peeg.prefs("sts").getBoolean("cintaazulb", false));
        assertTrue(Peeg.prefs("fl").getBoolean("empezado", false));
        assertEquals(R.drawable.na, Peeg.image(s.findViewById(R.id.premiado)));

        // The 29 steps after the ribbon change the world image to mundo_2 and play one paso sound
        // each, but 'energia' stays 100; the 30th step costs the first point.
        shake(29);
        assertEquals(29, steps());
        assertEquals("29", text(s.findViewById(R.id.pasos)));
        assertEquals(29, Peeg.played(sounds, R.raw.paso));
        assertEquals(R.drawable.mundo_2, Peeg.image(s.findViewById(R.id.mundo)));
        assertEquals(100, Peeg.prefs("st").getInt("energia", 0));
        shake(1);
        assertEquals(99, Peeg.prefs("st").getInt("energia", 0));
        assertEquals(30, steps());
    }

    @Test
    public void readingsCountOnlyWhenTheyMatchTheModeAndComeSlowly() {
        ActivityController<House> house = walkedBefore();
        ActivityController<StepByStep> walk = walk(house, R.id.camina);
        assertEquals(Peeg.app().getString(R.string.bloquea), text(walk.get().findViewById(R.id.warning)));

        // pocket mode: x rising by 1.2 to 2 is a step; a bigger rise, a fall or a hand shake is not
        reading(0.5f, 9.8f);
        // 0.5 to 2 is a rise of 1.5, so it counts. 0.5 to 3 (a rise of 2.5) and the 6, 9 shake do
        // not count. 0.5 to 1.7 is a rise of 1.2, the low edge, and counts.
        reading(2f, 9.8f);
        assertEquals(1, steps());
        reading(0.5f, 9.8f);
        reading(3f, 9.8f);
        reading(6f, 9f);
        assertEquals(1, steps());
        reading(0.5f, 9.8f);
        reading(1.7f, 9.8f);
        assertEquals(2, steps());

        // a reading within 100 ms of the last one looked at is skipped
        send(0.5f, 9.8f);
        reading(2f, 9.8f);
        assertEquals(2, steps());
    }

    @Test
    public void aTiredPigIsRefusedAndAnExhaustedOneGoesHome() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        // 'energia' 15 is refused: choosing camina shows the tired toast and leaves the options
        // dialog open, while 16 later lets the walk start.
        Peeg.prefs("st").edit().putInt("energia", 15).commit();
        ActivityController<StepByStep> walk = Taps.tap(house, "cuentaPasos", StepByStep.class);
        Dialog options = Peeg.dialog();
        Peeg.click(options.findViewById(R.id.camina));
        assertEquals("Estoy demasiado cansado", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isShowing());
        Peeg.click(options.findViewById(R.id.cancel));
        // Cancel returns to House, and the returned controller replaces the old one for the second
        // walk.
        house = Taps.next(walk, House.class);

        Peeg.prefs("st").edit().putInt("energia", 16).commit();
        Peeg.prefs("fl").edit().putBoolean("empezado", true).commit(); // first ribbon already taken
        walk = walk(house, R.id.agita);
        // 30 shakes cost one point, 16 to 15. That ends the walk with the tired toast again, and
        // the screen finishes back to House.
        shake(30);
        assertEquals(15, Peeg.prefs("st").getInt("energia", 0));
        assertEquals("Estoy demasiado cansado", ShadowToast.getTextOfLatestToast());
        assertTrue(walk.get().isFinishing());
        Taps.next(walk, House.class);
    }

    @Test
    public void everyFortyStepsAChestMayShowAndPaysTheShownPrizeOnce() {
        ActivityController<House> house = walkedBefore();
        StepByStep s = walk(house, R.id.agita).get();

        untilChest(s);
        // Vibrator patterns alternate off and on durations in ms, starting with off: no wait, 300
        // on, 3 off, 500 on, and so on.
        assertArrayEquals(new long[] {0, 300, 3, 500, 2, 600, 4, 800, 3, 900}, shadowOf(vibrator()).getPattern());
        assertEquals(1, Peeg.played(sounds, R.raw.chest));
        int walked = steps();
        // Shakes while the chest is showing are not counted.
        shake(2);
        assertEquals(walked, steps());

        Peeg.click(s.findViewById(R.id.cofre));
        assertEquals(R.drawable.chestopen, Peeg.image(s.findViewById(R.id.cofre)));
        // After the first tap the chest is open and shows the prize image and its amount. The text
        // is the number plus one trailing character, so a 3-character text yields its first 2
        // characters as the count.
        int shown = Peeg.image(s.findViewById(R.id.premiado));
        String count = text(s.findViewById(R.id.txtpremio));
        int n = Integer.parseInt(count.substring(0, count.length() - 1));
        int[] before = stock();
        // Only this second tap pays: the shown stock grows by the shown amount and all the others
        // stay the same. slot returns -1 for an image outside its list, which would throw on the
        // index.
        Peeg.click(s.findViewById(R.id.cofre));
        int[] expected = before.clone();
        expected[slot(shown)] += n;
        assertArrayEquals(expected, stock());

        // the empty chest spot tapped again pays nothing more, and the walk goes on
        Peeg.click(s.findViewById(R.id.cofre));
        Peeg.click(s.findViewById(R.id.cofre));
        assertArrayEquals(expected, stock());
        shake(1);
        assertEquals(walked + 1, steps());
    }

    /** The stocks a chest can pay into: coins, watermelons, cherries, acorns, golden acorns, seeds 1, 3 and 6. */
    private static int[] stock() {
        SharedPreferences st = Peeg.prefs("st");
        SharedPreferences cm = Peeg.prefs("cm");
        // Order must match slot's image list index by index, so coin pairs with 'money' and seed_6
        // with 'seeds6'.
        return new int[] {st.getInt("money", 0), cm.getInt("sandi", 0), cm.getInt("cere", 0), cm.getInt("bell", 0),
                cm.getInt("bellot", 0), st.getInt("seeds1", 0), st.getInt("seeds3", 0), st.getInt("seeds6", 0)};
    }

    private static int slot(int image) {
        return java.util.Arrays.asList(R.drawable.coin, R.drawable.sandia, R.drawable.cerezas, R.drawable.bellota,
                R.drawable.bellota_gold, R.drawable.seed_1, R.drawable.seed_3, R.drawable.seed_6).indexOf(image);
    }

    @Test
    public void tenThousandAndFiftyThousandStepsGiveTheGreenAndRedRibbons() {
        ActivityController<House> house = walkedBefore();
        // 9999 plus one shake reaches 10,000 and shows the green ribbon. Later, 49,999 is written
        // while the screen is open, and the next step is expected to reach 50,000 and the red
        // ribbon.
        Peeg.prefs("ste").edit().putInt("pasos", 9999).commit();
        StepByStep s = walk(house, R.id.agita).get();
        shake(1);
        assertEquals(R.drawable.cintaverdel, Peeg.image(s.findViewById(R.id.premiado)));
        Peeg.click(s.findViewById(R.id.cofre));
        assertTrue(Peeg.prefs("sts").getBoolean("cintaverdeb", false));

        Peeg.prefs("ste").edit().putInt("pasos", 49999).commit();
        shake(1);
        assertEquals(R.drawable.cintaroja, Peeg.image(s.findViewById(R.id.premiado)));
        Peeg.click(s.findViewById(R.id.cofre));
        assertTrue(Peeg.prefs("sts").getBoolean("cintarojab", false));
    }

    @Test
    public void chestIsSilentAndStillWhenOptionsTurnSoundAndVibrationOff() {
        ActivityController<House> house = walkedBefore();
        ActivityController<Options> options = Taps.menu(house, R.id.Opciones, Options.class);
        // One click each on the views Taps finds for 'sound' and 'vibraciones' turns them off, as
        // the test's name expects.
        Peeg.click(Taps.onClick(options.get(), "sound"));
        Peeg.click(Taps.onClick(options.get(), "vibraciones"));
        options.get().onBackPressed();
        house = Taps.next(options, House.class);

        StepByStep s = walk(house, R.id.agita).get();
        untilChest(s);
        // A null pattern means no patterned vibration was requested at all.
        assertNull(shadowOf(vibrator()).getPattern());
        // Neither the chest sound nor any step sound plays, so the sound option covers both.
        assertEquals(0, Peeg.played(sounds, R.raw.chest) + Peeg.played(sounds, R.raw.paso));
    }
}
