/*
 * Checks how module minimum versions from the app status gate screens for this build at 1.1.39.
 * startWithMinimum edits one module's minimum in the server status before the splash loads it, and
 * each test then opens the screen that module guards. versionComparison calls TemporalValues
 * directly with worked versions.
 */
package com.ralnotec.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.VersionStatus;
import com.ralnotec.view.fragments.promotions.OffersFragmentViewModel;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.update.SimpleUpdateFragment;
import com.ralnotec.view.fragments.update.UpdateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.servers.ReplacementServers;

/** Module minimum versions from the app status against this build's 1.1.39. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGateTest {

    /** Sets a module's minimum in the app status, then starts the app through the splash that loads it. */
    private static MainActivity startWithMinimum(String module, String minimum) {
        ReplacementServers servers = AppTestSupport.freshServers();
        // Every entry whose Modulo matches exactly gets the new minimum; if no entry matches, the
        // status is left as it was.
        for (JsonElement e : servers.store().appStatus.getAsJsonArray("Versiones")) {
            if (e.getAsJsonObject().get("Modulo").getAsString().equals(module)) e.getAsJsonObject().addProperty("VersionMin", minimum);
        }
        // The splash runs before main, so the edited status is loaded before the main screen
        // starts.
        Screens.splash();
        return Screens.main();
    }

    /**
     * Waits until the current fragment is of the given class and has a view.
     */
    private static void waitForScreen(MainActivity activity, Class<?> screen) {
        AppTestSupport.waitUntil(() -> screen.isInstance(Screens.current(activity)) && Screens.current(activity).getView() != null);
    }

    @Test
    public void appMinimumAboveThisBuildShowsTheUpdateScreen() {
        MainActivity activity = startWithMinimum("APP", "1.2.0");
        waitForScreen(activity, UpdateFragment.class);
        assertEquals("Hay una nueva versión de la aplicación",
                ((TextView) Screens.current(activity).getView().findViewById(R.id.error_title)).getText().toString());
    }

    @Test
    public void purchaseMinimumAboveThisBuildTurnsTheSearchIntoTheUpdateScreen() {
        MainActivity activity = startWithMinimum("COMPRA", "1.1.40");
        // The purchase gate does not block the search screen itself; it takes effect once a search
        // is started.
        waitForScreen(activity, SearchFragment.class);
        Screens.current(activity).getView().findViewById(R.id.searchSearch).performClick();
        waitForScreen(activity, UpdateFragment.class);
    }

    @Test
    public void tripsMinimumAboveThisBuildShowsTheSimpleUpdateScreen() {
        MainActivity activity = startWithMinimum("MISVIAJES", "2.0.0");
        Screens.drawer(activity, R.id.nav_mytrips);
        waitForScreen(activity, SimpleUpdateFragment.class);
    }

    @Test
    public void promotionsMinimumAboveThisBuildAsksPlayAndStillListsTheOffers() throws Exception {
        MainActivity activity = startWithMinimum("PROMOCIONES", "1.2.0");
        // A promotions minimum does not hide the offers: all seven rows still list, and the view
        // model only flags an update.
        assertEquals(7, OffersTest.offers(activity).getAdapter().getCount());
        OffersFragmentViewModel viewModel = (OffersFragmentViewModel) viewModelOf(Screens.current(activity));
        assertEquals(Boolean.TRUE, viewModel.getUpdateAppLiveData().getValue());
    }

    @Test
    public void versionComparison() {
        // Against 1.1.39, APP is equal and compra is one patch higher. MISVIAJES 1.10.0 is higher
        // because 10 beats 1 as a number, though not as text. PROMOCIONES 0.9.99 loses on its
        // major part, and AYUDA 1.1.x is read as 1.1.0.
        TemporalValues.INSTANCE.updateVersions(Arrays.asList(new VersionStatus("APP", "1.1.39"), new VersionStatus("compra", "1.1.40"),
                new VersionStatus("MISVIAJES", "1.10.0"), new VersionStatus("PROMOCIONES", "0.9.99"), new VersionStatus("AYUDA", "1.1.x")));
        assertFalse("an equal minimum", TemporalValues.INSTANCE.checkModuleUpdate("APP"));
        assertTrue("a higher patch, module matched in any case", TemporalValues.INSTANCE.checkModuleUpdate("COMPRA"));
        assertTrue("parts compare as numbers", TemporalValues.INSTANCE.checkModuleUpdate("MISVIAJES"));
        assertFalse("a lower major with higher parts", TemporalValues.INSTANCE.checkModuleUpdate("PROMOCIONES"));
        assertFalse("a part that is no number counts as 0", TemporalValues.INSTANCE.checkModuleUpdate("AYUDA"));
        assertFalse("a module without an entry", TemporalValues.INSTANCE.checkModuleUpdate("OTRO"));

        TemporalValues.INSTANCE.updateVersions(Collections.singletonList(new VersionStatus("APP", "1.2")));
        // A version with two parts instead of three makes the check throw instead of compare.
        assertThrows(IllegalArgumentException.class, () -> TemporalValues.INSTANCE.checkModuleUpdate("APP"));
    }

    /** OffersFragment makes its view model itself and keeps it private. */
    private static Object viewModelOf(Object fragment) throws ReflectiveOperationException {
        // Read by reflection from the field named viewModel, so renaming that field makes this
        // lookup throw NoSuchFieldException.
        java.lang.reflect.Field f = fragment.getClass().getDeclaredField("viewModel");
        f.setAccessible(true);
        return f.get(fragment);
    }
}
