/*
 * Checks PigService's per-minute rules by seeding the 'st' preferences and stopping House so that
 * it starts the service. The service is built from the captured intent, and the main looper is
 * then advanced by whole minutes. Each test reads the prefs back and inspects the notification
 * manager's shadow. assertNotified cancels what it finds, so later checks start from an empty
 * list. The helpers must run in order, game then leaveHouse, because leaveHouse reads the start
 * intent House queued and sets nm, which the notification asserts use.
 */
package com.valnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** PigService: started by House when it goes away, one round of rules a minute. */
@RunWith(RobolectricTestRunner.class)
public class PigServiceTest {

    private static final long MIN = 60000;

    private final SharedPreferences st = Peeg.prefs("st");
    private ShadowNotificationManager nm;
    private ActivityController<House> house;
    private ServiceController<PigService> service;

    /** A started game whose st prefs get the given ints (key, value, key, value...). */
    private void game(Object... st) {
        house = Peeg.newGame("Pepe");
        SharedPreferences.Editor e = this.st.edit();
        // Arguments come in key and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a value that is neither Boolean nor Integer throws
        // ClassCastException. The parameter shadows the field, hence this.st for the editor.
        for (int i = 0; i < st.length; i += 2) {
            if (st[i + 1] instanceof Boolean) e.putBoolean((String) st[i], (Boolean) st[i + 1]);
            else e.putInt((String) st[i], (Integer) st[i + 1]);
        }
        // commit rather than apply, so the writes are finished before leaveHouse stops House.
        e.commit();
    }

    /** House leaves the screen and starts the service, which Robolectric then runs. */
    private void leaveHouse() {
        // The test expects stopping House to queue a start of PigService; getNextStartedService
        // consumes that intent.
        house.pause().stop();
        Intent intent = shadowOf((Application) Peeg.app()).getNextStartedService();
        assertEquals(PigService.class.getName(), intent.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the service is created and
        // sent one start command by hand (flags 0, start id 1).
        service = Robolectric.buildService(PigService.class, intent).create().startCommand(0, 1);
        nm = shadowOf((NotificationManager) Peeg.app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Half a second lets immediately posted work run while staying short of the first
        // one-minute round.
        Peeg.idle(500);
    }

    private void minutes(int n) {
        // The multiply widens n to long; for example, 259 minutes is 15,540,000 ms.
        Peeg.idle(n * MIN);
    }

    private void put(String key, int value) {
        st.edit().putInt(key, value).commit();
    }

    /** The one notification showing (the service always posts under id 1), then dismissed. */
    private void assertNotified(int title, int text) {
        List<Notification> all = nm.getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("default_channel", n.getChannelId());
        assertEquals(Peeg.app().getString(title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Peeg.app().getString(text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent, and its shadow returns the Intent it wraps, which
        // must open House.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(House.class.getName(), open.getComponent().getClassName());
        ((NotificationManager) Peeg.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void assertNoNotification() {
        assertEquals(0, nm.getAllNotifications().size());
    }

    @Test
    public void byDayEnergyFallsThenHealthWithSleepyAndSickNoticesOnce() {
        // 'cuentaEnergia' 21 puts the counter one minute short of a round. It reads 22 after the
        // first minute, and at the 23rd it resets to 0 while 'energia' drops from 32 to 31, so
        // energy falls once every 23 minutes.
        game("energia", 32, "cuentaEnergia", 21, "salud", 17);
        leaveHouse();
        NotificationManager m = (NotificationManager) Peeg.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is checked right after the service starts, before any minute has run.
        assertTrue(m.getNotificationChannel("default_channel") != null);
        minutes(1);
        assertEquals(32, st.getInt("energia", -1));
        assertEquals(22, st.getInt("cuentaEnergia", -1));
        assertNoNotification();
        minutes(1); // 23rd minute: energy 31, health untouched above 30
        assertEquals(31, st.getInt("energia", -1));
        assertEquals(17, st.getInt("salud", -1));
        assertEquals(0, st.getInt("cuentaEnergia", -1));
        minutes(23); // energy 30: health falls too
        assertEquals(30, st.getInt("energia", -1));
        assertEquals(16, st.getInt("salud", -1));
        assertNoNotification();
        minutes(23); // health 15: sick
        assertEquals(15, st.getInt("salud", -1));
        assertNotified(R.string.salud, R.string.enfermo);
        // Seeding 16 with the counter at 22 makes the very next minute the energy step, landing
        // exactly on 15.
        put("energia", 16);
        put("cuentaEnergia", 22);
        minutes(1); // energy 15: sleepy
        assertEquals(15, st.getInt("energia", -1));
        assertEquals(14, st.getInt("salud", -1));
        assertNotified(R.string.energia, R.string.cansado);
        put("energia", 1);
        put("salud", 1);
        put("cuentaEnergia", 22);
        minutes(1); // floors at 0, no notice twice
        assertEquals(0, st.getInt("energia", -1));
        assertEquals(0, st.getInt("salud", -1));
        put("cuentaEnergia", 22);
        minutes(1);
        assertEquals(0, st.getInt("energia", -1));
        assertEquals(0, st.getInt("salud", -1));
        assertNoNotification();
        // The 'night' flag ends true, the value the night test expects once the pig has woken.
        assertTrue(Peeg.prefs("night").getBoolean("night", false));
    }

    @Test
    public void atNightEnergyReturnsThenThePigWakesWithNotices() {
        // With 'night' false before House stops, the run begins at night. Energy then rises one
        // point every 2 minutes and is capped at 100.
        game("energia", 99);
        Peeg.prefs("night").edit().putBoolean("night", false).commit();
        leaveHouse();
        minutes(1);
        assertEquals(99, st.getInt("energia", -1));
        minutes(1); // every 2 minutes +1: full, recovered
        assertEquals(100, st.getInt("energia", -1));
        assertNotified(R.string.recuperado, R.string.desp);
        // Energy holds at 100 while the rest keeps counting. The rest ends at minute 262: two
        // minutes, then 259, then one more.
        minutes(259); // 130 of the 131 steps from 99 to 230
        assertEquals(100, st.getInt("energia", -1));
        assertFalse(Peeg.prefs("night").getBoolean("night", true));
        assertNoNotification();
        minutes(1);
        assertTrue(Peeg.prefs("night").getBoolean("night", false));
        assertNotified(R.string.despierto, R.string.desp);
        // 262 minutes: hunger fell every 13th minute, health kept while fed
        assertEquals(80, st.getInt("hambre", -1));
        assertEquals(100, st.getInt("salud", -1));
        minutes(23); // day again: energy falls
        assertEquals(99, st.getInt("energia", -1));
        // a second night while the service runs: a whole rest again, not one step
        Peeg.prefs("night").edit().putBoolean("night", false).commit();
        // Four minutes give two rises, which cap at 100, and 'night' is still false, so the
        // service is partway through a fresh rest.
        minutes(4);
        assertEquals(100, st.getInt("energia", -1));
        assertFalse(Peeg.prefs("night").getBoolean("night", true));
    }

    @Test
    public void hungerCostsHealthAndWarnsOnce() {
        // 'cuentaComida' 12 makes the first minute the hunger step: 46 falls to 45 and the counter
        // resets to 0, so hunger falls every 13 minutes. From 45 down each step costs one health
        // point, and at 13 or below it costs two (48 to 46, 17 to 15).
        game("hambre", 46, "cuentaComida", 12, "salud", 50);
        leaveHouse();
        minutes(1); // 45: one point of health
        assertEquals(45, st.getInt("hambre", -1));
        assertEquals(49, st.getInt("salud", -1));
        assertEquals(0, st.getInt("cuentaComida", -1));
        assertNoNotification();
        // Each later seed sits one above a threshold, so the next 13-minute step crosses it.
        put("hambre", 26);
        minutes(13); // 25: hungry
        assertEquals(25, st.getInt("hambre", -1));
        assertEquals(48, st.getInt("salud", -1));
        assertNotified(R.string.hambre, R.string.comer);
        put("hambre", 14);
        minutes(13); // 13: two points, no second notice
        assertEquals(13, st.getInt("hambre", -1));
        assertEquals(46, st.getInt("salud", -1));
        put("hambre", 0);
        put("salud", 17);
        minutes(13); // stays 0; health 15: sick
        assertEquals(0, st.getInt("hambre", -1));
        assertEquals(15, st.getInt("salud", -1));
        assertNotified(R.string.salud, R.string.enfermo);
    }

    @Test
    public void notificationsOffPostNothingAndHouseStopsTheService() {
        // Every seed sits one step from a value that posts a notice in the other tests, so an
        // empty list after one minute shows that 'notificacion' false held them back.
        game("hambre", 26, "cuentaComida", 12, "salud", 16, "energia", 16, "cuentaEnergia", 22,
                "notificacion", false);
        leaveHouse();
        minutes(1);
        assertEquals(25, st.getInt("hambre", -1));
        assertEquals(15, st.getInt("energia", -1));
        assertEquals(14, st.getInt("salud", -1));
        assertNoNotification();

        // House back on screen stops the service: its minute counters stand still
        house.start();
        // House.start() is expected to request a stop. Robolectric only records that request, so
        // the test destroys the service itself before checking that 30 more minutes change no
        // counter.
        Intent stop = shadowOf((Application) Peeg.app()).getNextStoppedService();
        assertEquals(PigService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        minutes(30);
        assertEquals(0, st.getInt("cuentaComida", -1));
        assertEquals(0, st.getInt("cuentaEnergia", -1));
        // 'cuentaSuerte' holds the single minute the service ran before it was stopped.
        assertEquals(1, st.getInt("cuentaSuerte", -1));
    }

    @Test
    public void onceADayPackLuckAndPlantGrowth() {
        // 'cuentaSuerte' 1438 puts the day boundary two minutes away. After the first minute no
        // daily work has run; at the 1440th minute the counter resets to 0 and the daily work runs
        // once.
        game("cuentaSuerte", 1438, "cuentalimited", 14, "state_plant", 2);
        // Both keys are removed so that contains() shows whether that day's work wrote them.
        st.edit().remove("pack").remove("pack_limit").commit();
        leaveHouse();
        minutes(1);
        assertFalse(st.contains("pack"));
        assertEquals(2, st.getInt("state_plant", -1));
        minutes(1); // 1440th minute: a new day
        assertEquals(0, st.getInt("cuentaSuerte", -1));
        // The day that moves 'cuentalimited' from 14 to 15 also writes 'pack_limit'; the later
        // days below, which move it past 15, are expected not to.
        assertEquals(15, st.getInt("cuentalimited", -1));
        int pack = st.getInt("pack", -1);
        assertTrue(pack >= 0 && pack <= 4);
        int limit = st.getInt("pack_limit", -1);
        assertTrue(limit >= 0 && limit <= 4);
        assertEquals(3, st.getInt("state_plant", -1));
        int luck = st.getInt("suerte", -1);
        assertTrue(luck == 13 || luck == 14);

        // later days: no new limited pack, the plant stops at 4, luck is drawn until 13 comes
        st.edit().remove("pack_limit").commit();
        boolean lucky = false, unlucky = false;
        // The loop runs at most 400 simulated days, each one minute after seeding 'cuentaSuerte'
        // 1439. It stops once both 13 and 14 have been drawn and fails below if either never came,
        // while the plant goes from 3 to 4 and stays there.
        for (int day = 0; day < 400 && !(lucky && unlucky); day++) {
            put("cuentaSuerte", 1439);
            minutes(1);
            luck = st.getInt("suerte", -1);
            lucky |= luck == 13;
            unlucky |= luck == 14;
            assertTrue(luck == 13 || luck == 14);
        }
        assertTrue(lucky && unlucky);
        assertFalse(st.contains("pack_limit"));
        assertEquals(4, st.getInt("state_plant", -1));

        // no plant: nothing grows
        put("state_plant", 0);
        put("cuentaSuerte", 1439);
        minutes(1);
        assertEquals(0, st.getInt("state_plant", -1));
    }
}
