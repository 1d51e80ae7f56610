/*
 * Loads the app's manifest through Robolectric's PackageManager. It checks that the launcher
 * intent resolves to House and that the package declares exactly 28 activities, then builds each
 * one and takes it through setup, where any throw fails the test.
 */
package com.valnerix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherIsHouseAndEveryDeclaredActivityStarts() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(House.class.getName(), launch.getComponent().getClassName());

        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        assertEquals(28, info.activities.length);
        for (ActivityInfo a : info.activities) {
            // Class.forName throws if a declared name has no class on the test classpath, and
            // asSubclass throws ClassCastException for a class that is not an Activity.
            Class<? extends Activity> cls = Class.forName(a.name).asSubclass(Activity.class);
            Robolectric.buildActivity(cls).setup();
        }
    }
}
