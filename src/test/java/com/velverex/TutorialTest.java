/*
 * Checks that the instructions page, reached from House's menu or built directly as Init_tuto,
 * shows all fifteen named text views visible with non-empty text, and that back from either
 * returns to House.
 */
package com.velverex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.Peeg;
import com.valnerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Id names resolved at run time through MedallsTest.id.
     */
    private static final String[] TEXTS = {"fbasicas", "txtcomida", "txtcorazon", "txtenergia", "txttrebol",
        "txtdesca", "txttouch", "txtnevera", "txtcatalogo", "txtmonedero", "txtcaja", "txtpinturas", "txtgames",
        "txtcamina", "txtempezar"};

    private static void showsThePage(Activity page) {
        for (String name : TEXTS) {
            TextView t = page.findViewById(MedallsTest.id(page, name));
            // isShown needs the view and every ancestor visible, so a hidden section fails even
            // when its text is set.
            assertTrue(t.isShown() && t.getText().length() > 0);
        }
    }

    @Test
    public void instructionsFromTheMenuAndInitTutoShowThePageAndBackReturnsHome() {
        ActivityController<House> house = Peeg.newGame("Pepe");
        ActivityController<Tutorial> screen = Taps.menu(house, R.id.Instrucciones, Tutorial.class);
        showsThePage(screen.get());
        screen.get().onBackPressed();
        Taps.next(screen, House.class);

        // Init_tuto, declared but started by nothing, is the same page
        ActivityController<Init_tuto> init = Robolectric.buildActivity(Init_tuto.class).setup();
        showsThePage(init.get());
        init.get().onBackPressed();
        // Back must start House even from a screen built with no screen before it.
        Taps.next(init, House.class);
    }
}
