/*
 * Robolectric tests for PeegFlappy. Accepting the start dialog appends a SurfaceView to
 * R.id.frame. start() finds that view and calls surfaceCreated itself. draw() runs the private
 * drawFlappy on a Robolectric Canvas and returns the shadow's description of what was drawn. fly()
 * draws frames and decides each tap from reflected geometry until the activity finishes. Payouts
 * are checked in st/money: the first flight pays 25 plus the score, and a lucky day doubles the
 * score.
 */
package com.velviTra;

import static com.velviTra.Play.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.valnerix.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Robolectric never calls surfaceCreated: the tests call it, then drawFlappy frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class PeegFlappyTest {

    /**
     * Tap policies for fly().
     */
    static final int PASS = 0, HIT_PIPE = 1, FALL = 2;

    static SurfaceView start(MiniGames menu) {
        PeegFlappy game = Play.open(menu, R.id.mini2, PeegFlappy.class);
        ViewGroup frame = game.findViewById(R.id.frame);
        int before = frame.getChildCount();
        Peeg.click(Peeg.dialog().findViewById(R.id.aceptar));
        assertEquals(before + 1, frame.getChildCount());
        // The added view is the child at the old count, appended after the existing ones.
        SurfaceView view = (SurfaceView) frame.getChildAt(before);
        ((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        return view;
    }

    static String draw(SurfaceView v) {
        Canvas c = new Canvas();
        // Reflection reaches the private drawFlappy; the Canvas parameter type selects the method.
        ReflectionHelpers.callInstanceMethod(v, "drawFlappy", ClassParameter.from(Canvas.class, c));
        return shadowOf(c).getDescription();
    }

    /**
     * Flies frame by frame until the run ends and returns the menu it goes back to. PASS keeps the
     * pig in the first pipe's gap until it has passed it (score 1), then lets it fall; HIT_PIPE
     * keeps it above the gap; FALL never flaps.
     */
    static MiniGames fly(SurfaceView v, int mode) {
        draw(v);
        // The first tap sets started, and the assert confirms the run began.
        Play.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(true, ReflectionHelpers.getField(v, "started"));
        PeegFlappy game = (PeegFlappy) ((ViewGroup) v.getParent()).getContext();
        for (int frame = 0; frame < 1000 && !game.isFinishing(); frame++) {
            draw(v);
            int gap = (Integer) ReflectionHelpers.callInstanceMethod(v, "getGapHeight",
                    ClassParameter.from(int.class, field(v, "pipe1Index")));
            // top is the y of the gap's upper edge, and bottom is the lowest flappyY at which the
            // pig still fits. Example: groundY 800, pipe1Y 300, rim 20 and gap 200 give top 280;
            // with flappyHeight 50, bottom is 430.
            int top = field(v, "groundY") - field(v, "pipe1Y") - field(v, "pipeRimHeight") - gap;
            int bottom = top + gap - field(v, "flappyHeight");
            // The next frame's y, predicted as the current y plus velocity plus one.
            int next = field(v, "flappyY") + field(v, "flappyV") + 1;
            // PASS taps only while the score is 0 and the pig would sink below the gap, then lets
            // it fall. HIT_PIPE taps whenever the pig would come within 40 px of the gap top, so
            // it stays above the gap and strikes the pipe.
            if (mode == PASS && field(v, "score") == 0 && next > bottom
                    || mode == HIT_PIPE && next > top - 40) {
                Play.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
            }
        }
        assertTrue(game.isFinishing());
        return Peeg.next(game, MiniGames.class);
    }

    @Test
    public void passingAPipeScoresAndTheCrashPaysTheScore() {
        SurfaceView view = start(MiniGamesTest.menu());
        String drawn = draw(view);
        for (String bitmap : new String[] {"flappy_fondo", "mader", "mader_body", "jetpck"}) {
            assertTrue(bitmap, drawn.contains("drawable/" + bitmap + " scaled"));
        }
        fly(view, PASS);
        // first flight: arc12 (25), then the score
        assertTrue(Peeg.prefs("arc").getBoolean("arc12", false));
        assertEquals(1, field(view, "score"));
        // 300 starting money, 25 for arc12 and 1 for the score.
        assertEquals(300 + 25 + 1, Peeg.prefs("st").getInt("money", 0));
    }

    @Test
    public void groundAndPipesStopTheRunAndALuckyDayDoublesTheScore() {
        MiniGames menu = MiniGamesTest.menu();
        SurfaceView view = start(menu);
        menu = fly(view, FALL);
        // Without taps the pig falls past groundY2 within 40 frames.
        assertTrue(field(view, "flappyY") > field(view, "groundY2"));
        assertTrue(field(view, "time") < 40);
        // A score of 0 pays nothing, and arc12's 25 is paid only on the first flight.
        assertEquals(300 + 25, Peeg.prefs("st").getInt("money", 0));

        view = start(menu);
        menu = fly(view, HIT_PIPE);
        int time = field(view, "time");
        assertTrue("crash at frame " + time, time > 30 && time < 60);
        assertEquals(0, field(view, "score"));
        assertEquals(300 + 25, Peeg.prefs("st").getInt("money", 0));

        // second flight on a lucky day: no medal again, score doubled
        Peeg.prefs("st").edit().putInt("suerte", 13).commit();
        ShadowToast.reset();
        view = start(menu);
        fly(view, PASS);
        // No toast, so arc12 is not awarded again.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, field(view, "score"));
        // The one point counts double on a lucky day.
        assertEquals(300 + 25 + 2 * 1, Peeg.prefs("st").getInt("money", 0));
    }
}
