/*
 * Robolectric tests for House's pickers and menu. Each test starts a new game, marks items owned
 * in sts, and opens a picker from the drawer, a long press or a tap. It then checks that choosing
 * writes a number into st and redraws the room. HouseTest's comeBack proves the choice is read
 * back when House returns. Later tests check which screen each menu or drawer entry starts, and a
 * one-time coin payment.
 */
package com.valnerix;

import static com.valnerix.HouseTest.bg;
import static com.valnerix.HouseTest.comeBack;
import static com.valnerix.HouseTest.img;
import static com.valnerix.HouseTest.lastToastTitle;
import static com.valnerix.HouseTest.st;
import static com.valnerix.HouseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velverex.BuyMoney;
import com.velverex.Credits;
import com.velverex.Medalls;
import com.velverex.Options;
import com.velverex.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** House's room jobs: dressing the pig, wall and floor, furniture, the menu and the ways out. */
@RunWith(RobolectricTestRunner.class)
public class HouseRoomTest {

	/**
	 * The cell shows the item's drawable when owned and lock when not.
	 */
	private static int picked(Dialog d, int id) {
		return Peeg.image(d.findViewById(id));
	}

	// ---- 8. dress the pig ----

	@Test
	public void dressingThePigShowsOwnedItemsSavesAndDrawsTheChoice() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// Three head and eye items are owned; caja stays unowned, so its cell shows lock.
		Peeg.prefs("sts").edit().putBoolean("coronab", true).putBoolean("cintaverdeb", true).putBoolean("gafas3db", true).commit();
		Peeg.drawer(h, R.id.textAccesorios);
		Dialog d = Peeg.dialog();
		assertEquals(R.drawable.corona, picked(d, R.id.corona));
		assertEquals(R.drawable.cintaverdel, picked(d, R.id.cintaverde));
		assertEquals(R.drawable.gafas3d, picked(d, R.id.gafas3d));
		assertEquals(R.drawable.lock, picked(d, R.id.caja));
		// Picking a head item stores its number, 24 for cintaverde, and draws cintaverdel on the
		// head slot.
		Peeg.click(d.findViewById(R.id.cintaverde));
		assertEquals(24, st().getInt("numeroObjetoCabeza", -1));
		assertEquals(R.drawable.cintaverdel, img(h, R.id.objetoCabeza));
		// Head and eyes are separate slots: setting the eyes leaves the head item in place.
		Peeg.click(d.findViewById(R.id.gafas3d));
		assertEquals(2, st().getInt("numeroObjetoOjos", -1));
		assertEquals(R.drawable.gafas3d, img(h, R.id.objetoOjos));
		assertEquals(R.drawable.cintaverdel, img(h, R.id.objetoCabeza));
		// After leaving and returning, the eye item is drawn again from numeroObjetoOjos.
		comeBack(c);
		assertEquals(R.drawable.gafas3d, img(h, R.id.objetoOjos));
		Peeg.drawer(h, R.id.textAccesorios);
		d = Peeg.dialog();
		// Both slots are cleared: the two stored numbers add to 0 and each view draws na.
		Peeg.click(d.findViewById(R.id.quitarCabeza));
		Peeg.click(d.findViewById(R.id.quitarOjos));
		assertEquals(0, st().getInt("numeroObjetoCabeza", -1) + st().getInt("numeroObjetoOjos", -1));
		assertEquals(R.drawable.na, img(h, R.id.objetoCabeza));
		assertEquals(R.drawable.na, img(h, R.id.objetoOjos));
		// Cancel only closes the picker.
		Peeg.click(d.findViewById(R.id.cancel));
		assertFalse(d.isShowing());
	}

	// ---- 9. wall and floor ----

	@Test
	public void wallAndFloorPickerSavesAndPaintsTheRoom() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// A new game starts with wall par0 and floor suel0.
		assertEquals(R.drawable.par0, bg(h, R.id.pared));
		assertEquals(R.drawable.suel0, bg(h, R.id.suelo));
		Peeg.prefs("sts").edit().putBoolean("pared2b", true).putBoolean("suelo3b", true).commit();
		Peeg.drawer(h, R.id.textPintura);
		Dialog d = Peeg.dialog();
		assertEquals(R.drawable.pareds2, picked(d, R.id.pared2));
		assertEquals(R.drawable.suelo3, picked(d, R.id.suelo3));
		// Unowned pared1 shows lock. The owned pared2 cell shows pareds2, which differs from the
		// par2 drawn on the wall.
		assertEquals(R.drawable.lock, picked(d, R.id.pared1));
		Peeg.click(d.findViewById(R.id.pared2));
		Peeg.click(d.findViewById(R.id.suelo3));
		// Picks are stored as numbers, 2 and 3, and the wall and floor backgrounds switch to par2
		// and suel3.
		assertEquals(2, st().getInt("numeroPared", -1));
		assertEquals(3, st().getInt("numeroSuelo", -1));
		assertEquals(R.drawable.par2, bg(h, R.id.pared));
		assertEquals(R.drawable.suel3, bg(h, R.id.suelo));
		// The wall is redrawn from numeroPared after returning.
		comeBack(c);
		assertEquals(R.drawable.par2, bg(h, R.id.pared));
	}

	// ---- 10. furniture ----

	@Test
	public void longPressOnEachFurnitureSlotPicksSavesAndDrawsAnItem() {
		ActivityController<House> c = Peeg.newGame("Pepe");
		House h = c.get();
		// slot, owned key, item, pref key, saved number, drawable
		Object[][] slots = {
			{R.id.objeto1, "palmerab", R.id.palmera, "numeroDecoracion", 2, R.drawable.palmera},
			{R.id.decor, "agujb", R.id.aguj, "numeroDeco", 2, R.drawable.aguj},
			{R.id.cuadros, "cuadro_spaceb", R.id.cuadro_space, "numeroCuadro", 4, R.drawable.cuadro_space},
			{R.id.estanteria, "lunab", R.id.luna, "numeroEstante", 4, R.drawable.luna},
			{R.id.cojin, "cojinmaderab", R.id.cojinmadera, "numeroCojin", 2, R.drawable.cojinmadera},
		};
		// Each slot's new-game drawable, in the order of slots.
		int[] start = {R.drawable.trident, R.drawable.agua, R.drawable.cuadro_cuadra, R.drawable.alpaca, R.drawable.paja};
		for (int i = 0; i < slots.length; i++) {
			Object[] s = slots[i];
			int slot = (Integer) s[0];
			assertEquals(start[i], img(h, slot));
			// Each item becomes owned just before its picker opens.
			Peeg.prefs("sts").edit().putBoolean((String) s[1], true).commit();
			// performLongClick returns true only when a listener consumes the press.
			assertTrue(h.findViewById(slot).performLongClick());
			Dialog d = Peeg.dialog();
			assertTrue(d.isShowing());
			assertEquals((int) (Integer) s[5], picked(d, (Integer) s[2]));
			Peeg.click(d.findViewById((Integer) s[2]));
			// The pref key is the assert message, so a failure names the slot; luna, for example,
			// stores 4 in numeroEstante.
			assertEquals((String) s[3], (int) (Integer) s[4], st().getInt((String) s[3], -1));
			assertEquals((String) s[3], (int) (Integer) s[5], img(h, slot));
			// The picker stays open after a pick and is closed with cancel.
			Peeg.click(d.findViewById(R.id.cancel));
			assertFalse(d.isShowing());
		}
		// All five picks survive leaving and returning.
		comeBack(c);
		for (Object[] s : slots) {
			assertEquals((int) (Integer) s[5], img(h, (Integer) s[0]));
		}
	}

	// ---- 11. menu ----

	private static Dialog menu(House h) {
		// The menu icon is taken as the second child of the money view's parent, so reordering
		// that layout breaks this helper.
		View icon = ((ViewGroup) h.findViewById(R.id.money).getParent()).getChildAt(1);
		Peeg.click(icon);
		return Peeg.dialog();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void menuSharesAndOpensMedalsInstructionsOptionsAndCredits() {
		House h = Peeg.newGame("Pepe").get();
		Dialog d = menu(h);
		assertTrue(d.isShowing());
		Peeg.click(d.findViewById(R.id.cancel));
		assertFalse(d.isShowing());
		d = menu(h);
		// Share closes the menu and starts a chooser wrapping an ACTION_SEND whose text is the
		// comparte string; House keeps running.
		Peeg.click(d.findViewById(R.id.share));
		assertFalse(d.isShowing());
		Intent chooser = shadowOf(h).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(h.getString(R.string.comparte), send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(h.isFinishing());
		Object[][] goes = {{R.id.medall, Medalls.class}, {R.id.Instrucciones, Tutorial.class}, {R.id.Opciones, Options.class},
				{R.id.Sobre, Credits.class}};
		// Each remaining entry starts its screen, and House finishes.
		for (Object[] g : goes) {
			Peeg.click(menu(h).findViewById((Integer) g[0]));
			Peeg.next(h, (Class<? extends Activity>) g[1]);
			assertTrue(h.isFinishing());
		}
		assertEquals("Es una idea original de Estudio Ejemplo y creadores", ShadowToast.getTextOfLatestToast());
	}

	// ---- 12. go to ----

	@Test
	@SuppressWarnings("unchecked")
	public void drawerGoesToCatalogueMiniGamesAndWalkMode() {
		// Each drawer entry is paired with the screen it must start.
		Object[][] goes = {{R.id.textCatalogo, Catalogue.class}, {R.id.textGames, MiniGames.class}, {R.id.textCorrer, StepByStep.class}};
		House h = Peeg.newGame("Pepe").get();
		for (Object[] g : goes) {
			Peeg.drawer(h, (Integer) g[0]);
			Peeg.next(h, (Class<? extends Activity>) g[1]);
			assertTrue(h.isFinishing());
		}
	}

	@Test
	public void coinsScreenPaysArc7OnTheFirstVisitOnly() {
		House h = Peeg.newGame("Pepe").get();
		// The first tap on the coins opens BuyMoney and pays arc7: cntarc becomes 1, and money
		// goes from 300 to 325, as the new screen shows.
		Peeg.click(h.findViewById(R.id.money));
		assertTrue(Peeg.prefs("arc").getBoolean("arc7", false));
		assertEquals(1, Peeg.prefs("arc").getInt("cntarc", 0));
		assertEquals(325, st().getInt("money", 0));
		assertEquals(h.getString(R.string.archivement_money1), lastToastTitle());
		BuyMoney buy = Peeg.next(h, BuyMoney.class);
		assertEquals("325", text(buy.findViewById(R.id.money)));
		assertTrue(h.isFinishing());
		int toasts = ShadowToast.shownToastCount();
		// A second House reads the same prefs. Its tap still opens BuyMoney, but arc7 is already
		// set, so money, cntarc and the toast count do not change.
		House again = Peeg.launch().get();
		Peeg.click(again.findViewById(R.id.money));
		Peeg.next(again, BuyMoney.class);
		assertEquals(325, st().getInt("money", 0));
		assertEquals(1, Peeg.prefs("arc").getInt("cntarc", 0));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
