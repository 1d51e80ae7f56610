/*
 * Robolectric tests walk from House's drawer into Catalogue, through its choosers and into every
 * shop. They check what each shop shows, what buying does to the coins in st and the owned flags
 * in sts, and how bought items reach House's pickers. Moves go through go and back, which tap or
 * press back, require the old screen to finish and return the next one. openShop and closeShop
 * read the SHOPS table to take one hop or two, depending on whether a chooser sits in between.
 * Each test starts a new game and writes SharedPreferences directly before opening the screen that
 * must read them.
 */
package com.solravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valnerix.Catalogue;
import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueShopsTest {

    /**
     * Per-slot view ids of a shop screen: index 0 to 5 stands for slots 1 to 6. OBJETO holds the
     * item image, NOMBRE its name, PRECIO its price and COMPRAR its buy button, so slot k of any
     * shop is read as ARRAY[k].
     */
    private static final int[] OBJETO = {R.id.objeto1, R.id.objeto2, R.id.objeto3, R.id.objeto4, R.id.objeto5, R.id.objeto6};
    private static final int[] NOMBRE = {R.id.nombreobjeto1, R.id.nombreobjeto2, R.id.nombreobjeto3,
            R.id.nombreobjeto4, R.id.nombreobjeto5, R.id.nombreobjeto6};
    private static final int[] PRECIO = {R.id.preciofruta1, R.id.preciofruta2, R.id.preciofruta3,
            R.id.preciofruta4, R.id.preciofruta5, R.id.preciofruta6};
    /**
     * For a shop with n slots, COMPRAR[n - 1] is its last buy button; the slot count column of
     * SHOPS must stay between 1 and 6 for these lookups.
     */
    private static final int[] COMPRAR = {R.id.comprar1, R.id.comprar2, R.id.comprar3, R.id.comprar4, R.id.comprar5, R.id.comprar6};

    /**
     * The 9 item shops on day pack 4 (st/pack = 4, st/pack_limit = 2): Catalogue button, chooser button (0: none), shop,
     * slot 1 (drawable, name, price), slots N, last slot (drawable, price, sts key), and House's view opening the
     * chooser that shows the item (long press or not).
     */
    private static final Object[][] SHOPS = {
        {R.id.rops, R.id.top, Catalogue_accesories.class, R.drawable.diadema, R.string.diademaazul, 209,
            6, R.drawable.corona, 999, "coronab", R.id.textAccesorios, false},
        {R.id.rops, R.id.down, Catalogue_accesories_2.class, R.drawable.gafasvaso, R.string.culovaso, 100,
            6, R.drawable.dron, 300, "dronb", R.id.textAccesorios, false},
        {R.id.suelosypared, 0, Catalogue_floor.class, R.drawable.pared1, R.string.pared1, 100,
            6, R.drawable.suelo3, 200, "suelo3b", R.id.textPintura, false},
        {R.id.deco, R.id.adornos, Catalogue_dec_adornos.class, R.drawable.tarro_agua, R.string.tarro_aguab, 150,
            3, R.drawable.alfarero, 100, "alfarerob", R.id.decor, true},
        {R.id.deco, R.id.cojines, Catalogue_dec_cojines.class, R.drawable.cojin, R.string.cojin, 150,
            2, R.drawable.cojinmadera, 200, "cojinmaderab", R.id.cojin, true},
        {R.id.deco, R.id.cuadros, Catalogue_dec_cuadros.class, R.drawable.cuadro_sound, R.string.cuadrosonido, 200,
            3, R.drawable.cuadro_music, 150, "cuadro_musicb", R.id.cuadros, true},
        {R.id.deco, R.id.decoracion, Catalogue_dec_decoracion.class, R.drawable.palmera, R.string.palmera, 300,
            3, R.drawable.plantlamp, 400, "plantlampb", R.id.objeto1, true},
        {R.id.deco, R.id.estantes, Catalogue_dec_estantes.class, R.drawable.estante, R.string.estante, 150,
            3, R.drawable.luna, 999, "lunab", R.id.estanteria, true},
        {R.id.limit, 0, Catalogue_limited.class, R.drawable.spider, R.string.spider, 1999,
            1, R.drawable.spider, 1999, "spiderb", R.id.textAccesorios, false},
    };

    /** Catalogue, from the drawer item of House that carries onClick="catalogo". */
    private static Catalogue catalogue(House house) {
        // The drawer entry starts Catalogue, and every test that shops begins from the Catalogue
        // returned here.
        Peeg.drawer(house, R.id.textCatalogo);
        return Peeg.next(house, Catalogue.class);
    }

    /**
     * Taps the view, requires from to finish, and returns the screen started as cls. Because each
     * screen replaces the last, a tap that opens nothing or leaves from running fails here.
     */
    private static <T extends Activity> T go(Activity from, int id, Class<T> cls) {
        Peeg.click(from.findViewById(id));
        assertTrue(from.isFinishing());
        return Peeg.next(from, cls);
    }

    /**
     * The same for the back key; since go already finished the parent, going up a level yields a
     * new instance of it.
     */
    private static <T extends Activity> T back(Activity from, Class<T> cls) {
        from.onBackPressed();
        assertTrue(from.isFinishing());
        return Peeg.next(from, cls);
    }

    /**
     * Only rows whose Catalogue button is rops use the accessories chooser; every other row with a
     * chooser goes through the decoration chooser. Rows with 0 in column 1 never reach this
     * method.
     */
    private static Class<? extends Activity> chooser(Object[] row) {
        return (Integer) row[0] == R.id.rops ? CatalogueAccChoos.class : CatalogueDecChoos.class;
    }

    @SuppressWarnings("unchecked")
    private static Activity openShop(Catalogue cat, Object[] row) {
        // Column 2 holds the shop's Class as an Object, hence the unchecked cast.
        Class<? extends Activity> shop = (Class<? extends Activity>) row[2];
        // A 0 chooser button means the Catalogue button opens the shop at once, as for the floor
        // and limited shops; otherwise two taps are needed, such as rops then top for
        // Catalogue_accesories.
        if ((Integer) row[1] == 0) {
            return go(cat, (Integer) row[0], shop);
        }
        Activity chooser = go(cat, (Integer) row[0], chooser(row));
        return go(chooser, (Integer) row[1], shop);
    }

    private static Catalogue closeShop(Activity shop, Object[] row) {
        // Back retraces openShop's path: a shop reached through a chooser returns to that chooser,
        // and only its back key leads on to Catalogue.
        if ((Integer) row[1] == 0) {
            return back(shop, Catalogue.class);
        }
        Activity chooser = back(shop, chooser(row));
        return back(chooser, Catalogue.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The -1 default tells a missing money key apart from a real balance of 0, which the buying
     * test reaches.
     */
    private static int money() {
        return Peeg.prefs("st").getInt("money", -1);
    }

    /**
     * A missing flag counts as not owned.
     */
    private static boolean owned(String key) {
        return Peeg.prefs("sts").getBoolean(key, false);
    }

    @Test
    public void browseLeadsToEveryShopAndBackUpToHouse() {
        House house = Peeg.newGame("Pepe").get();
        Catalogue cat = catalogue(house);
        assertEquals("300", text(cat, R.id.money));
        // The balance is rewritten straight into prefs after Catalogue opened, so each later
        // "1234" proves a screen reads the stored value when it starts.
        Peeg.prefs("st").edit().putInt("money", 1234).commit();

        // Each go/back pair enters a shop and returns; cat is replaced by the Catalogue started on
        // the way back.
        cat = back(go(cat, R.id.frutas, Catalogue_fruits.class), Catalogue.class);
        assertEquals("1234", text(cat, R.id.money));
        cat = back(go(cat, R.id.limit, Catalogue_limited.class), Catalogue.class);
        cat = back(go(cat, R.id.suelosypared, Catalogue_floor.class), Catalogue.class);

        CatalogueAccChoos acc = go(cat, R.id.rops, CatalogueAccChoos.class);
        assertEquals("1234", text(acc, R.id.money));
        acc = back(go(acc, R.id.top, Catalogue_accesories.class), CatalogueAccChoos.class);
        acc = back(go(acc, R.id.down, Catalogue_accesories_2.class), CatalogueAccChoos.class);
        cat = back(acc, Catalogue.class);

        CatalogueDecChoos dec = go(cat, R.id.deco, CatalogueDecChoos.class);
        assertEquals("1234", text(dec, R.id.money));
        // ids and shops are parallel: entry i of ids opens entry i of shops from the decoration
        // chooser.
        int[] ids = {R.id.cuadros, R.id.estantes, R.id.decoracion, R.id.adornos, R.id.cojines};
        Class<?>[] shops = {Catalogue_dec_cuadros.class, Catalogue_dec_estantes.class, Catalogue_dec_decoracion.class,
            Catalogue_dec_adornos.class, Catalogue_dec_cojines.class};
        for (int i = 0; i < ids.length; i++) {
            dec = back(go(dec, ids[i], shops[i].asSubclass(Activity.class)), CatalogueDecChoos.class);
        }
        // From Catalogue the back key leads on to House, ending the walk.
        back(back(dec, Catalogue.class), House.class);
    }

    @Test
    public void everyItemScreenShowsTodaysPackWithOwnedItemsSoldOut() {
        House house = Peeg.newGame("Pepe").get();
        // Pack 4 and limited pack 2 pick the stock that the SHOPS columns describe; every row's
        // last-slot key is then marked owned, so that slot must show as sold out.
        Peeg.prefs("st").edit().putInt("pack", 4).putInt("pack_limit", 2).commit();
        SharedPreferences.Editor sts = Peeg.prefs("sts").edit();
        for (Object[] row : SHOPS) {
            sts.putBoolean((String) row[9], true);
        }
        sts.commit();

        Catalogue cat = catalogue(house);
        for (Object[] row : SHOPS) {
            Activity shop = openShop(cat, row);
            // The limited shop has one slot, so its only slot is also its last.
            int n = (Integer) row[6];
            String where = shop.getClass().getSimpleName();
            assertEquals(where, "300", text(shop, R.id.money));
            assertEquals(where, shop.getString((Integer) row[4]), text(shop, NOMBRE[0]));
            assertEquals(where, "" + row[5], text(shop, PRECIO[0]));
            // With one slot, slot 1 is the sold-out slot and shows agotado, so its own drawable is
            // checked only when n > 1.
            if (n > 1) {
                assertEquals(where, (int) (Integer) row[3], Peeg.image(shop.findViewById(OBJETO[0])));
            }
            // Every slot up to n must carry a name; slots past n are not checked.
            for (int k = 0; k < n; k++) {
                assertFalse(where + " slot " + (k + 1), text(shop, NOMBRE[k]).isEmpty());
            }
            assertEquals(where, R.drawable.agotado, Peeg.image(shop.findViewById(OBJETO[n - 1])));
            // The next row opens from the new Catalogue that closeShop returns.
            cat = closeShop(shop, row);
        }
    }

    @Test
    public void buyingTakesThePriceMarksOwnedPlaysCashAndRefuses() {
        // pack 0 of Catalogue_accesories: sombrero 150, lazo 60, pecera 400, googles 90, flor 70, gas mask 800
        House house = Peeg.newGame("Pepe").get();
        // 460 coins: slot 3 at 400 leaves 60. That is below the sombrero's 150 but exactly the
        // lazo's 60, which drives the refusal and the exact-balance cases below.
        Peeg.prefs("st").edit().putInt("money", 460).commit();
        // players is taken before any purchase and is seen to grow, so its size counts the sounds
        // started since.
        List<ShadowMediaPlayer> players = Peeg.sounds();

        Activity shop = go(go(catalogue(house), R.id.rops, CatalogueAccChoos.class), R.id.top, Catalogue_accesories.class);
        assertEquals("460", text(shop, R.id.money));
        // Buying slot 3 stores and shows 460 - 400 = 60 and sets pecerab. Slot 3 turns to agotado
        // while slot 1 keeps its image.
        Peeg.click(shop.findViewById(R.id.comprar3));
        assertEquals(60, money());
        assertEquals("60", text(shop, R.id.money));
        assertTrue(owned("pecerab"));
        assertFalse(owned("sombrerob"));
        assertEquals(R.drawable.agotado, Peeg.image(shop.findViewById(R.id.objeto3)));
        assertEquals(R.drawable.sombrero, Peeg.image(shop.findViewById(R.id.objeto1)));
        // One player, started: a purchase plays a sound while st/sound is on, as a new game sets
        // it.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // A tap on a sold-out slot and a tap on an unaffordable one each only toast; money, flags,
        // images and the sound count stay as they were.
        Peeg.click(shop.findViewById(R.id.comprar3));
        assertEquals("Objeto Agotado", ShadowToast.getTextOfLatestToast());
        Peeg.click(shop.findViewById(R.id.comprar1));
        assertEquals("No hay mas dinero", ShadowToast.getTextOfLatestToast());
        assertEquals(60, money());
        assertFalse(owned("sombrerob"));
        assertEquals(R.drawable.sombrero, Peeg.image(shop.findViewById(R.id.objeto1)));
        assertEquals(1, players.size());

        // exactly enough money, sound off: bought in silence
        Peeg.prefs("st").edit().putBoolean("sound", false).commit();
        // A price equal to the balance is accepted: 60 - 60 leaves 0.
        Peeg.click(shop.findViewById(R.id.comprar2));
        assertEquals(0, money());
        assertTrue(owned("lazob"));
        assertEquals(1, players.size());

        // a new visit shows both sold out
        Catalogue cat = back(back(shop, CatalogueAccChoos.class), Catalogue.class);
        // The shop is opened anew, so its sold-out slots come from the stored sts flags and not
        // from the earlier screen.
        shop = go(go(cat, R.id.rops, CatalogueAccChoos.class), R.id.top, Catalogue_accesories.class);
        assertEquals(R.drawable.agotado, Peeg.image(shop.findViewById(R.id.objeto2)));
        assertEquals(R.drawable.agotado, Peeg.image(shop.findViewById(R.id.objeto3)));

        house = back(back(back(shop, CatalogueAccChoos.class), Catalogue.class), House.class);
        // The accessories picker opens from a tap on the parent of textAccesorios. Bought items
        // show their drawable; the unbought sombrero shows lock.
        Peeg.click((View) house.findViewById(R.id.textAccesorios).getParent());
        Dialog chooser = Peeg.dialog();
        assertEquals(R.drawable.pecera, Peeg.image(chooser.findViewById(R.id.pecera)));
        assertEquals(R.drawable.lazo, Peeg.image(chooser.findViewById(R.id.lazo)));
        assertEquals(R.drawable.lock, Peeg.image(chooser.findViewById(R.id.sombrero)));
    }

    @Test
    public void everyItemScreenSellsItsLastSlotIntoHousesChooser() {
        House house = Peeg.newGame("Pepe").get();
        // 6000 covers all nine last-slot prices, 999+300+200+100+200+150+400+999+1999 = 5347, so
        // every purchase succeeds and money ends at 653.
        Peeg.prefs("st").edit().putInt("pack", 4).putInt("pack_limit", 2).putInt("money", 6000).commit();
        // Expected balance, lowered by each row's price after its purchase.
        int money = 6000;

        Catalogue cat = catalogue(house);
        for (Object[] row : SHOPS) {
            Activity shop = openShop(cat, row);
            int n = (Integer) row[6];
            String where = shop.getClass().getSimpleName();
            // Before buying, the last slot shows the row's item, so it is on sale in pack 4.
            assertEquals(where, (int) (Integer) row[7], Peeg.image(shop.findViewById(OBJETO[n - 1])));
            Peeg.click(shop.findViewById(COMPRAR[n - 1]));
            money -= (Integer) row[8];
            assertEquals(where, money, money());
            assertEquals(where, "" + money, text(shop, R.id.money));
            assertTrue(where, owned((String) row[9]));
            assertEquals(where, R.drawable.agotado, Peeg.image(shop.findViewById(OBJETO[n - 1])));
            if (n > 1) {
                assertEquals(where, (int) (Integer) row[3], Peeg.image(shop.findViewById(OBJETO[0])));
            }
            cat = closeShop(shop, row);
        }

        // Back from Catalogue reaches House, whose pickers are then opened once per row.
        house = back(cat, House.class);
        for (Object[] row : SHOPS) {
            View opener = house.findViewById((Integer) row[10]);
            // Decoration slots open their picker on a long press; the others open it from a tap on
            // the opener's parent view.
            if ((Boolean) row[11]) {
                assertTrue(opener.performLongClick());
            } else {
                Peeg.click((View) opener.getParent());
            }
            Dialog chooser = Peeg.dialog();
            // The picker cell is found by name: the drawable's entry name, such as corona, is
            // looked up as a view id. Each bought item's drawable and its picker view must
            // therefore share a name.
            String name = house.getResources().getResourceEntryName((Integer) row[7]);
            int id = house.getResources().getIdentifier(name, "id", house.getPackageName());
            assertEquals(name, (int) (Integer) row[7], Peeg.image(chooser.findViewById(id)));
            // Cancel closes each picker before the next row opens one.
            Peeg.click(chooser.findViewById(R.id.cancel));
        }
    }

    @Test
    public void buyingFruitAddsItToHousesFood() {
        // a new game: 300 coins, 3 watermelons, 2 cherries, 1 acorn
        House house = Peeg.newGame("Pepe").get();
        Activity shop = go(catalogue(house), R.id.frutas, Catalogue_fruits.class);
        // Slots 1 to 3 sell single fruits and slots 4 to 6 sell packs; prices holds the same
        // order.
        int[] names = {R.string.sandia, R.string.cereza, R.string.bellota, R.string.sandias, R.string.cerezas, R.string.bellotas};
        String[] prices = {"30", "100", "500", "120", "400", "800"};
        for (int k = 0; k < 6; k++) {
            assertEquals(shop.getString(names[k]), text(shop, NOMBRE[k]));
            assertEquals(prices[k], text(shop, PRECIO[k]));
        }
        SharedPreferences cm = Peeg.prefs("cm");

        // Fruit is bought by tapping the parent of a slot's name: 300 - 30 = 270, and watermelons
        // go from 3 to 4.
        Peeg.click((View) shop.findViewById(NOMBRE[0]).getParent());
        assertEquals(270, money());
        assertEquals(4, cm.getInt("sandi", -1));
        // The cherry pack at 400 costs more than 270, so it is refused and cherries stay at 2.
        Peeg.click((View) shop.findViewById(NOMBRE[4]).getParent());
        assertEquals("No hay mas dinero", ShadowToast.getTextOfLatestToast());
        assertEquals(270, money());
        assertEquals(2, cm.getInt("cere", -1));

        // With 2000 coins, slots 2 to 6 cost 100+500+120+400+800 = 1920, leaving 80. A single adds
        // 1 and a pack 5: 4+5 = 9 watermelons, 2+1+5 = 8 cherries, 1+1+5 = 7 acorns.
        Peeg.prefs("st").edit().putInt("money", 2000).commit();
        for (int k = 1; k < 6; k++) {
            Peeg.click((View) shop.findViewById(NOMBRE[k]).getParent());
        }
        assertEquals(80, money());
        assertEquals("80", text(shop, R.id.money));
        assertEquals(9, cm.getInt("sandi", -1));
        assertEquals(8, cm.getInt("cere", -1));
        assertEquals(7, cm.getInt("bell", -1));

        // House's food picker shows the same counts, padded to two digits.
        house = back(back(shop, Catalogue.class), House.class);
        Peeg.click((View) house.findViewById(R.id.textComida).getParent());
        Dialog food = Peeg.dialog();
        assertEquals("09", ((TextView) food.findViewById(R.id.numerosandias)).getText().toString());
        assertEquals("08", ((TextView) food.findViewById(R.id.numerocerezas)).getText().toString());
        assertEquals("07", ((TextView) food.findViewById(R.id.numerobellotas)).getText().toString());
    }
}
