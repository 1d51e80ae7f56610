/*
 * Robolectric tests drive House from a new game through its home screen, its 10 s game clock,
 * feeding, the light switch, the button drawer, the lucky day and the service it starts when left.
 * The static helpers at the top are shared with HouseRoomTest. comeBack cycles the lifecycle so
 * House reloads from prefs, tick advances the clock one period, and pick plus drag reproduce the
 * food picker and the drag to the pig's mouth. State sits in several SharedPreferences files (st,
 * cm, dat, arc, night, ent), which tests write directly and read back after House acts.
 */
package com.valnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** House's own jobs: new game, tutorial, home screen, game clock, feeding, light, drawer, lucky day, away from home. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

	// ---- helpers shared with HouseRoomTest ----

	static int img(House h, int id) {
		return Peeg.image(h.findViewById(id));
	}

	static int bg(House h, int id) {
		// bg reads the background, where the wall, floor, night overlay and animated sprites are
		// set.
		return Peeg.res(h.findViewById(id).getBackground());
	}

	static String text(TextView v) {
		return v.getText().toString();
	}

	/** The player leaves House and comes back to it. */
	static void comeBack(ActivityController<House> c) {
		// Pause and stop, then restart and resume, as when the player leaves and returns; the 100
		// ms idle lets work posted on resume run before the asserts.
		c.pause().stop();
		c.restart().resume();
		Peeg.idle(100);
	}

	/** One period of the game clock (CountDownTimer of 10 s). */
	static void tick() {
		// Each call advances the looper 10 s, so several ticks can be chained.
		Peeg.idle(10000);
	}

	static String lastToastTitle() {
		// Achievement toasts use a custom view whose textoToast holds the title.
		Toast t = ShadowToast.getLatestToast();
		return text(t.getView().findViewById(R.id.textoToast));
	}

	static SharedPreferences st() {
		return Peeg.prefs("st");
	}

	/** Food picker: picks a fruit (its view id in frutas), returns the dialog. */
	static Dialog pick(House h, int fruit) {
		Peeg.drawer(h, R.id.textComida);
		Dialog d = Peeg.dialog();
		// The fruit cell is clicked directly, then the looper idles briefly before the caller
		// drags.
		d.findViewById(fruit).performClick();
		Peeg.idle(10);
		return d;
	}

	/** Drags the food from where it lies to the raw screen point (x, y); waits for the meal. */
	static void drag(House h, int x, int y) {
		View food = h.findViewById(R.id.comidas);
		int[] at = new int[2];
		// The press lands 4 px inside the food's top-left corner so it hits the view; move and up
		// both go to (x, y), 50 and 100 ms later.
		food.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		food.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 4, at[1] + 4, 0));
		food.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		food.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		Peeg.idle(400);
	}

	/** The pig's mouth as the touch listener reads it: (marco width / 2, suelo height), raw pixels. */
	static void feed(House h) {
		// The extra 5 px puts the drop just past the mouth point; with marco 320 wide and suelo
		// 235 high, it lands at (165, 240).
		drag(h, h.findViewById(R.id.marco).getWidth() / 2 + 5, h.findViewById(R.id.suelo).getHeight() + 5);
	}

	// ---- 1. new game ----

	@Test
	public void newGameFromLauncherSavesTheStartingStateAndShowsIt() {
		// launch starts House with no saved game, so the name dialog shows first.
		ActivityController<House> c = Peeg.launch();
		House h = c.get();
		Dialog d = Peeg.dialog();
		((EditText) d.findViewById(R.id.cuadronombre)).setText("Pepitos");
		// Accepting a 7-letter name saves it in ent, marks the game started, and writes the
		// starting stats, coins, settings and food stock.
		Peeg.click(d.findViewById(R.id.aceptar));
		assertFalse(d.isShowing());
		assertEquals("Pepitos", Peeg.prefs("ent").getString("nombre", null));
		assertTrue(Peeg.prefs("ent").getBoolean("empezados", false));
		SharedPreferences st = st();
		for (String k : new String[] {"salud", "hambre", "energia"}) {
			assertEquals(k, 100, st.getInt(k, 0));
		}
		assertEquals(14, st.getInt("suerte", 0));
		assertEquals(300, st.getInt("money", 0));
		assertTrue(st.getBoolean("sound", false) && st.getBoolean("vibracion", false) && st.getBoolean("notificacion", false));
		SharedPreferences cm = Peeg.prefs("cm");
		assertEquals(3, cm.getInt("sandi", -1));
		assertEquals(2, cm.getInt("cere", -1));
		assertEquals(1, cm.getInt("bell", -1));
		assertEquals(0, cm.getInt("bellot", -1));
		// night true is the lights-on state; switching the light off stores false.
		assertTrue(Peeg.prefs("night").getBoolean("night", false));
		assertEquals("Pepitos", text(h.findViewById(R.id.name)));
		assertEquals("300", text(h.findViewById(R.id.money)));
		assertEquals("1", text(h.findViewById(R.id.nivel)));
		// the intro tutorial follows; skipping it stops it showing
		Dialog tuto = Peeg.dialog();
		// The tutorial is a second dialog. Cancel closes it and stores tutorialMostrado false; the
		// key is read with a true default, so a missing key fails.
		assertNotSame(d, tuto);
		Peeg.click(tuto.findViewById(R.id.cancel));
		assertFalse(tuto.isShowing());
		assertFalse(st.getBoolean("tutorialMostrado", true));
	}

	@Test
	public void newGameRefusesEmptyAndLongNamesAndCancelClosesTheGame() {
		ActivityController<House> c = Peeg.launch();
		Dialog d = Peeg.dialog();
		EditText nombre = d.findViewById(R.id.cuadronombre);
		// An empty name and an 8-letter one are each refused with a toast while the dialog stays
		// open; 7 letters is accepted above.
		Peeg.click(d.findViewById(R.id.aceptar));
		assertEquals("Escribe un nombre para continuar", ShadowToast.getTextOfLatestToast());
		nombre.setText("Pepitoss");
		Peeg.click(d.findViewById(R.id.aceptar));
		assertEquals("El nombre es demasiado largo", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// Nothing is written to ent, st or cm until a name is accepted.
		assertTrue(Peeg.prefs("ent").getAll().isEmpty());
		assertTrue(st().getAll().isEmpty());
		assertTrue(Peeg.prefs("cm").getAll().isEmpty());
		// Cancel on the name dialog finishes House.
		Peeg.click(d.findViewById(R.id.cancel));
		assertFalse(d.isShowing());
		assertTrue(c.get().isFinishing());
	}

	// ---- 2. intro tutorial ----

	@Test
	public void introTutorialPagesThroughTenPagesThenStopsShowing() {
		ActivityController<House> c = Peeg.launch();
		Dialog d = Peeg.dialog();
		((EditText) d.findViewById(R.id.cuadronombre)).setText("Pepe");
		Peeg.click(d.findViewById(R.id.aceptar));
		Dialog t = Peeg.dialog();
		assertEquals(c.get().getString(R.string.instrucciones1), text(t.findViewById(R.id.texto1)));
		int[] pages = {R.string.instrucciones3, R.string.instrucciones5, R.string.instrucciones7, R.string.instrucciones9,
				R.string.instrucciones11, R.string.instrucciones13, R.string.instrucciones15, R.string.instrucciones17, R.string.instrucciones19};
		// The first Next blanks texto1 and moves to texto2 with the sprite1 picture; each further
		// Next shows the next odd-numbered text in texto1.
		Peeg.click(t.findViewById(R.id.aceptar));
		assertEquals("", text(t.findViewById(R.id.texto1)));
		assertEquals(c.get().getString(R.string.instrucciones2), text(t.findViewById(R.id.texto2)));
		assertEquals(R.drawable.sprite1, Peeg.image(t.findViewById(R.id.imagen2)));
		for (int page : pages) {
			Peeg.click(t.findViewById(R.id.aceptar));
			assertEquals(c.get().getString(page), text(t.findViewById(R.id.texto1)));
		}
		// After the nine odd pages, texto2 holds instrucciones20, the dialog is still open and the
		// flag is still true.
		assertEquals(c.get().getString(R.string.instrucciones20), text(t.findViewById(R.id.texto2)));
		assertTrue(t.isShowing());
		assertTrue(st().getBoolean("tutorialMostrado", true));
		// One last Next closes it and clears tutorialMostrado, so no new dialog appears after
		// comeBack and Peeg.dialog still returns t.
		Peeg.click(t.findViewById(R.id.aceptar));
		assertFalse(t.isShowing());
		assertFalse(st().getBoolean("tutorialMostrado", true));
		comeBack(c);
		assertSame(t, Peeg.dialog());
	}

	// ---- 3. home screen ----

	/** Frame i of the AnimationDrawable a view carries as its background. */
	static int frame(House h, int id, int i) {
		// Requires the view's background to be an AnimationDrawable; frame i is turned into its
		// resource id.
		return Peeg.res(((AnimationDrawable) h.findViewById(id).getBackground()).getFrame(i));
	}

	@Test
	public void homeScreenDrawsStatsItemsAndTheSickPigFromPrefs() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// Bar levels are the stat times 100: hambre 100 gives 10000, and 30 gives 3000.
		assertEquals(10000, ((ImageView) h.findViewById(R.id.comida)).getDrawable().getLevel());
		st().edit().putInt("hambre", 30).putInt("salud", 20).putInt("energia", 60).putInt("money", 1234)
				.putInt("numeroObjetoCabeza", 6).putInt("numeroObjetoOjos", 2).putInt("numeroPared", 4).putInt("numeroSuelo", 2)
				.putInt("numeroDeco", 3).putInt("numeroCuadro", 1).putInt("numeroEstante", 2).putInt("numeroDecoracion", 5)
				.putInt("numeroCojin", 1).commit();
		// The stats and item numbers written above are loaded when House returns.
		comeBack(c);
		assertEquals("1234", text(h.findViewById(R.id.money)));
		assertEquals("Pepe", text(h.findViewById(R.id.name)));
		assertEquals(3000, ((ImageView) h.findViewById(R.id.comida)).getDrawable().getLevel());
		assertEquals(2000, ((ImageView) h.findViewById(R.id.salud)).getDrawable().getLevel());
		assertEquals(6000, ((ImageView) h.findViewById(R.id.energiza)).getDrawable().getLevel());
		// Each stored number picks a drawable: head 6 is corona, eyes 2 gafas3d, wall 4 par1_ros,
		// floor 2 suel2, decoration 5 plantlamp.
		assertEquals(R.drawable.corona, img(h, R.id.objetoCabeza));
		assertEquals(R.drawable.gafas3d, img(h, R.id.objetoOjos));
		assertEquals(R.drawable.par1_ros, bg(h, R.id.pared));
		assertEquals(R.drawable.suel2, bg(h, R.id.suelo));
		assertEquals(R.drawable.plant, img(h, R.id.decor));
		assertEquals(R.drawable.cuadro_pig, img(h, R.id.cuadros));
		assertEquals(R.drawable.mueble, img(h, R.id.estanteria));
		assertEquals(R.drawable.plantlamp, img(h, R.id.objeto1));
		assertEquals(R.drawable.cojin, img(h, R.id.cojin));
		// A new game's suerte 14 shows the plain clover.
		assertEquals(R.drawable.trebol, img(h, R.id.trebol));
		// salud < 30: the sick pig's frames, awake and running by day
		assertEquals(View.VISIBLE, h.findViewById(R.id.sprite).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.spriteduerme).getVisibility());
		assertEquals(R.drawable.sprite1_m, frame(h, R.id.sprite, 0));
		assertEquals(R.drawable.sleep_m, frame(h, R.id.spriteduerme, 0));
		assertTrue(((AnimationDrawable) h.findViewById(R.id.sprite).getBackground()).isRunning());
		// the status bubble (drawn at random moments) tells the sickness first
		assertEquals(R.drawable.bocadillo_estado_enf, bubble(h));
	}

	/** Runs the clock until the status bubble is drawn anew; returns the state it shows. */
	static int bubble(House h) {
		// before is a drawable object compared by identity, so only a newly set background ends
		// the loop.
		Drawable before = h.findViewById(R.id.bocadillo).getBackground();
		// At most 80 ticks, 800 s of game clock; the assert below fails if the bubble was never
		// redrawn.
		for (int i = 0; i < 80 && h.findViewById(R.id.bocadillo).getBackground() == before; i++) {
			tick();
		}
		assertNotSame(before, h.findViewById(R.id.bocadillo).getBackground());
		// Frame 2 of the bubble's animation carries the state.
		return frame(h, R.id.bocadillo, 2);
	}

	@Test
	public void statusBubbleShowsTheMostUrgentNeed() {
		House h = Peeg.newGame("Pepe").get();
		// With hambre 30 and energia 20 the tiredness bubble wins; raising energia to 80 leaves
		// hunger as the shown need.
		st().edit().putInt("hambre", 30).putInt("energia", 20).commit();
		assertEquals(R.drawable.bocadillo_estado_dorm, bubble(h));
		st().edit().putInt("energia", 80).commit();
		assertEquals(R.drawable.bocadillo_estado_com, bubble(h));
	}

	// ---- 4. game clock ----

	@Test
	public void gameClockTicksEveryTenSecondsAndSavesTheStats() {
		House h = Peeg.newGame("Pepe").get();
		tick();
		// One tick raises both counters from 0 to 1.
		assertEquals(1, Peeg.prefs("dat").getInt("contadorComidas", 0));
		assertEquals(1, Peeg.prefs("dat").getInt("contadorEnergias", 0));
		// Counters at 16 and 19 make the next tick roll both over to 0 and lower energia and
		// hambre from 100 to 99. salud stays 100, and the energy bar drops to 9900.
		Peeg.prefs("dat").edit().putInt("contadorComidas", 16).putInt("contadorEnergias", 19).commit();
		tick();
		assertEquals(99, st().getInt("energia", 0));
		assertEquals(99, st().getInt("hambre", 0));
		assertEquals(100, st().getInt("salud", 0));
		assertEquals(0, Peeg.prefs("dat").getInt("contadorComidas", -1));
		assertEquals(0, Peeg.prefs("dat").getInt("contadorEnergias", -1));
		assertEquals(9900, ((ImageView) h.findViewById(R.id.energiza)).getDrawable().getLevel());
		tick();
		// The energy counter counts again from 0.
		assertEquals(1, Peeg.prefs("dat").getInt("contadorEnergias", 0));
	}

	@Test
	public void gameClockCostsHealthWhenTiredOrHungryAndRestsThePigAtNight() {
		House h = Peeg.newGame("Pepe").get();
		SharedPreferences dat = Peeg.prefs("dat");
		// tired (energy <= 15) and hungry (<= 20): health falls twice
		st().edit().putInt("energia", 10).putInt("hambre", 20).commit();
		// The same rollover turns energia 10 and hambre 20 into 9 and 19. salud falls by 1 for
		// each low stat, from 100 to 98.
		dat.edit().putInt("contadorComidas", 16).putInt("contadorEnergias", 19).commit();
		tick();
		assertEquals(9, st().getInt("energia", 0));
		assertEquals(19, st().getInt("hambre", 0));
		assertEquals(98, st().getInt("salud", 0));
		// nothing falls below 0
		st().edit().putInt("energia", 0).putInt("hambre", 0).putInt("salud", 0).commit();
		// Stats already at 0 stay at 0 after a rollover.
		dat.edit().putInt("contadorComidas", 16).putInt("contadorEnergias", 19).commit();
		tick();
		assertEquals(0, st().getInt("energia", -1) + st().getInt("hambre", -1) + st().getInt("salud", -1));
		// at night energy rises by 2 every 15 ticks, and the pig wakes at 100
		Peeg.click(h.findViewById(R.id.interruptor));
		st().edit().putInt("energia", 97).putInt("salud", 100).putInt("hambre", 100).commit();
		dat.edit().putInt("contadorEnergias", 14).commit();
		tick();
		assertEquals(99, st().getInt("energia", 0));
		// At 99 the pig sleeps on.
		assertFalse(Peeg.prefs("night").getBoolean("night", true));
		dat.edit().putInt("contadorEnergias", 14).commit();
		// The next rise is capped: 99 + 2 gives 100, and reaching 100 turns the light back on and
		// wakes the pig.
		tick();
		assertEquals(100, st().getInt("energia", 0));
		assertTrue(Peeg.prefs("night").getBoolean("night", false));
		assertEquals(View.VISIBLE, h.findViewById(R.id.sprite).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.spriteduerme).getVisibility());
		assertEquals(R.drawable.bombilla, img(h, R.id.interruptor));
	}

	// ---- 5. feed ----

	@Test
	public void feedingAWatermelonAtThePigsMouthRaisesHunger() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		st().edit().putInt("hambre", 50).commit();
		// hambre 50 is loaded on return, so the meal's effect can be measured.
		comeBack(c);
		Peeg.drawer(h, R.id.textComida);
		Dialog d = Peeg.dialog();
		// The picker shows each stock with two digits; golden acorns start at 0.
		assertEquals("03", text(d.findViewById(R.id.numerosandias)));
		assertEquals("02", text(d.findViewById(R.id.numerocerezas)));
		assertEquals("01", text(d.findViewById(R.id.numerobellotas)));
		assertEquals("00", text(d.findViewById(R.id.numerobellotaoro)));
		// Picking closes the picker and puts the fruit on the comidas view, ready to drag.
		Peeg.click(d.findViewById(R.id.sandia));
		assertFalse(d.isShowing());
		assertEquals(R.drawable.sandia, img(h, R.id.comidas));
		// the mouth point the code reads lies on the drawn pig (default screen 320x470: (160, 235))
		View pig = h.findViewById(R.id.sprite);
		int[] p = new int[2];
		pig.getLocationOnScreen(p);
		// The mouth point must fall inside the drawn pig's screen rectangle, so a drop there is a
		// real feed at this screen size.
		assertTrue(new Rect(p[0], p[1], p[0] + pig.getWidth(), p[1] + pig.getHeight())
				.contains(h.findViewById(R.id.marco).getWidth() / 2, h.findViewById(R.id.suelo).getHeight()));
		feed(h);
		// A watermelon adds 25, taking 50 to 75. It takes one from stock, counts one meal and
		// clears the food view.
		assertEquals(75, st().getInt("hambre", 0));
		assertEquals(7500, ((ImageView) h.findViewById(R.id.comida)).getDrawable().getLevel());
		assertEquals(2, Peeg.prefs("cm").getInt("sandi", 0));
		assertEquals(1, st().getInt("countComer", 0));
		assertEquals(R.drawable.na, img(h, R.id.comidas));
		// first meal: achievement arc1 pays 25
		assertTrue(Peeg.prefs("arc").getBoolean("arc1", false));
		// Paid 25: 300 becomes 325, shown on House and named in the toast.
		assertEquals(325, st().getInt("money", 0));
		assertEquals("325", text(h.findViewById(R.id.money)));
		assertEquals(h.getString(R.string.archivement_comida1), lastToastTitle());
	}

	@Test
	public void eachFruitFeedsItsAmountAndEatingAchievementsPayOnceAndRaiseTheLevel() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// One golden acorn is stocked for the third meal, and countComer 23 makes the second meal
		// the 25th.
		Peeg.prefs("cm").edit().putInt("bellot", 1).commit();
		st().edit().putInt("hambre", 10).putInt("energia", 40).putInt("countComer", 23).commit();
		comeBack(c);
		// A cherry adds 40, taking 10 to 50; as the first meal it pays 25, so money is 325.
		pick(h, R.id.cereza);
		feed(h);
		assertEquals(50, st().getInt("hambre", 0));
		assertEquals(1, Peeg.prefs("cm").getInt("cere", 0));
		assertEquals(325, st().getInt("money", 0));
		pick(h, R.id.sandia);
		feed(h); // 25th meal: arc2 pays 50
		assertEquals(75, st().getInt("hambre", 0));
		assertTrue(Peeg.prefs("arc").getBoolean("arc2", false));
		assertEquals(375, st().getInt("money", 0));
		// Three medals give level 2, shown on House.
		assertEquals(3, Peeg.prefs("arc").getInt("cntarc", 0));
		assertEquals(2, st().getInt("numeroNivel", 0));
		assertEquals("2", text(h.findViewById(R.id.nivel)));
		pick(h, R.id.bellotaoro);
		feed(h); // golden acorn fills hunger and energy, arc5 pays 100
		assertEquals(100, st().getInt("hambre", 0));
		assertEquals(100, st().getInt("energia", 0));
		assertEquals(0, Peeg.prefs("cm").getInt("bellot", -1));
		assertTrue(Peeg.prefs("arc").getBoolean("arc5", false));
		assertEquals(475, st().getInt("money", 0));
		// hambre goes back to 10 and one tick runs before the plain acorn fills hunger to 100.
		st().edit().putInt("hambre", 10).commit();
		tick();
		pick(h, R.id.bellota);
		feed(h); // acorn: arc4 pays 50; level 3 at 7 medals
		assertEquals(100, st().getInt("hambre", 0));
		assertTrue(Peeg.prefs("arc").getBoolean("arc4", false));
		assertEquals(525, st().getInt("money", 0));
		assertEquals(8, Peeg.prefs("arc").getInt("cntarc", 0));
		assertEquals(3, st().getInt("numeroNivel", 0));
		// The level-up toast's view shows the new level.
		assertEquals("3", text(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.level_up))));
		pick(h, R.id.sandia);
		feed(h); // no achievement pays twice
		assertEquals(525, st().getInt("money", 0));
		// 23 + five meals = 28, and the last meal pays nothing.
		assertEquals(28, st().getInt("countComer", 0));
	}

	@Test
	public void foodIsRefusedWithoutStockAwayFromTheMouthAndAtNight() {
		House h = Peeg.newGame("Pepe").get();
		// With no golden acorns the pick is refused: the picker stays open and no food is drawn.
		Dialog d = pick(h, R.id.bellotaoro);
		assertTrue(d.isShowing());
		assertNull(((ImageView) h.findViewById(R.id.comidas)).getDrawable());
		Peeg.click(d.findViewById(R.id.cancel));
		assertFalse(d.isShowing());
		pick(h, R.id.sandia);
		// A drop at (20, 40), away from the mouth, eats nothing; the watermelon stays in stock and
		// on screen.
		drag(h, 20, 40);
		assertEquals(3, Peeg.prefs("cm").getInt("sandi", 0));
		assertEquals(R.drawable.sandia, img(h, R.id.comidas));
		// With the light off the pig refuses the food.
		Peeg.click(h.findViewById(R.id.interruptor));
		feed(h);
		assertEquals(3, Peeg.prefs("cm").getInt("sandi", 0));
		assertEquals(0, st().getInt("countComer", 0));
		Peeg.click(h.findViewById(R.id.interruptor));
		// The second drag finds the food view already cleared by the first.
		feed(h);
		feed(h); // one piece of food is eaten once
		assertEquals(2, Peeg.prefs("cm").getInt("sandi", 0));
		assertEquals(1, st().getInt("countComer", 0));
	}

	// ---- 6. light switch ----

	@Test
	public void lightSwitchPutsThePigToSleepAndWakesIt() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// Switching off stores night false, swaps the awake and sleeping sprites, lays the night
		// overlay and shows the dark bulb; the sleeping sprite survives comeBack.
		Peeg.click(h.findViewById(R.id.interruptor));
		assertFalse(Peeg.prefs("night").getBoolean("night", true));
		assertEquals(View.GONE, h.findViewById(R.id.sprite).getVisibility());
		assertEquals(View.VISIBLE, h.findViewById(R.id.spriteduerme).getVisibility());
		assertEquals(R.drawable.night, bg(h, R.id.oscuridad));
		assertEquals(R.drawable.bombilla_off, img(h, R.id.interruptor));
		comeBack(c);
		assertEquals(View.VISIBLE, h.findViewById(R.id.spriteduerme).getVisibility());
		// Switching on again reverses each of these.
		Peeg.click(h.findViewById(R.id.interruptor));
		assertTrue(Peeg.prefs("night").getBoolean("night", false));
		assertEquals(View.VISIBLE, h.findViewById(R.id.sprite).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.spriteduerme).getVisibility());
		assertEquals(R.drawable.na, bg(h, R.id.oscuridad));
		assertEquals(R.drawable.bombilla, img(h, R.id.interruptor));
	}

	// ---- 7. button drawer ----

	@Test
	public void plusButtonOpensAndClosesTheDrawer() {
		House h = Peeg.newGame("Pepe").get();
		View botones = h.findViewById(R.id.botones);
		// The drawer starts hidden. Plus shows it, starts subir and turns its own image to na; a
		// second tap hides it, starts bajar and brings plus back.
		assertEquals(View.GONE, botones.getVisibility());
		Peeg.click(h.findViewById(R.id.mas));
		assertEquals(View.VISIBLE, botones.getVisibility());
		assertTrue(h.subir.hasStarted());
		assertFalse(h.bajar.hasStarted());
		assertEquals(R.drawable.na, img(h, R.id.mas));
		Peeg.click(h.findViewById(R.id.mas));
		assertEquals(View.GONE, botones.getVisibility());
		assertTrue(h.bajar.hasStarted());
		assertEquals(R.drawable.plus, img(h, R.id.mas));
	}

	// ---- 13. lucky day ----

	@Test
	public void luckyDayShowsTheCloverPaysArc6OnceAndShowsTheDialogUntilDismissed() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// suerte 13 makes the return a lucky day: four-leaf clover, arc6 paying 100 (300 to 400)
		// and level 2.
		st().edit().putInt("suerte", 13).commit();
		comeBack(c);
		assertEquals(R.drawable.trebol_cuatro, img(h, R.id.trebol));
		assertTrue(Peeg.prefs("arc").getBoolean("arc6", false));
		assertEquals(400, st().getInt("money", 0));
		assertEquals(2, st().getInt("numeroNivel", 0)); // 3 medals
		Dialog d = Peeg.dialog();
		assertTrue(d.isShowing());
		assertTrue(d.findViewById(R.id.descripcion) != null);
		// Returning without dismissing shows a new dialog, but arc6 does not pay again.
		comeBack(c);
		assertEquals(400, st().getInt("money", 0));
		assertNotSame(d, Peeg.dialog());
		d = Peeg.dialog();
		assertTrue(d.isShowing());
		// Cancel clears suerteMostrada, so the next return shows no dialog and Peeg.dialog still
		// gives d.
		Peeg.click(d.findViewById(R.id.cancel));
		assertFalse(d.isShowing());
		assertFalse(st().getBoolean("suerteMostrada", true));
		comeBack(c);
		assertSame(d, Peeg.dialog());
	}

	// ---- 14. away from home ----

	@Test
	public void leavingHouseStartsPigServiceAndComingBackStopsIt() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		// One tick first, so contadorEnergias is 1 before leaving.
		tick();
		// Stopping House starts PigService.
		c.pause().stop();
		ComponentName svc = new ComponentName(c.get(), PigService.class);
		assertEquals(svc, shadowOf(c.get()).getNextStartedService().getComponent());
		// away, House's own clock stands still (the service takes over)
		tick();
		tick();
		// Two 10 s periods pass, yet the counter is still 1.
		assertEquals(1, Peeg.prefs("dat").getInt("contadorEnergias", 0));
		// Resuming stops the same service.
		c.restart().resume();
		assertEquals(svc, shadowOf(c.get()).getNextStoppedService().getComponent());
	}
}
