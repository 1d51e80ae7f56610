package com.valnerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: starts the game as a player does, through the launcher activity. */
public final class Peeg {

    private Peeg() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** House, started from the launcher intent. */
    public static ActivityController<House> launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<House> house = Robolectric.buildActivity(House.class, launch).setup();
        // Runs what House posts to the main looper in its first 100 ms, so callers also see
        // dialogs that are posted rather than shown at once.
        idle(100);
        return house;
    }

    /** A fresh install: the new-game dialog named, accepted, and the intro tutorial closed. */
    public static ActivityController<House> newGame(String name) {
        ActivityController<House> house = launch();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.cuadronombre)).setText(name);
        click(dialog.findViewById(R.id.aceptar));
        Dialog tutorial = dialog();
        // If accepting shows no new dialog, dialog() still returns the name dialog. Only a
        // different, showing dialog that holds texto1 is closed.
        if (tutorial != dialog && tutorial.isShowing() && tutorial.findViewById(R.id.texto1) != null) {
            click(tutorial.findViewById(R.id.cancel));
        }
        return house;
    }

    /** Taps a button of House's bottom drawer, found by its label (opening the drawer first if closed). */
    public static void drawer(House h, int label) {
        // mas toggles the drawer, so it is clicked only while botones is hidden.
        if (h.findViewById(R.id.botones).getVisibility() != View.VISIBLE) {
            click(h.findViewById(R.id.mas));
        }
        // The label is not clicked itself. Its parent carries the handler, and click() fails if
        // the parent has none.
        click((View) h.findViewById(label).getParent());
    }

    /** The screen an activity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return started(from, cls).get();
    }

    /** The same, as its controller. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be taken only once.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        idle(100);
        return screen;
    }

    /** The drawable resource a drawable was loaded from (0 for none). */
    public static int res(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** The drawable resource an ImageView shows (0 for none). */
    public static int image(View v) {
        return res(((ImageView) v).getDrawable());
    }

    /** Every MediaPlayer the game creates from now on (sounds play under Robolectric). */
    public static List<ShadowMediaPlayer> sounds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 1000 ms duration and no preparation delay. The create listener is
        // global, so a later call stops filling lists returned earlier.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** How many of those players played the raw sound. */
    public static int played(List<ShadowMediaPlayer> players, int raw) {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            n += p.getSourceResId() == raw ? 1 : 0;
        }
        return n;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(View view) {
        // performClick returns false when no listener is set. Here that fails the test instead of
        // passing with no effect.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        idle(10);
    }

    public static void idle(long millis) {
        // The main looper is paused under Robolectric. Posted work and delays run only when idle
        // advances its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
