package com.ralnotec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.Screens;
import com.ralnotec.view.fragments.promotions.OffersFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.triplist.TripsFragment;
import com.ralnotec.view.routing.LinkManager;
import com.ralnotec.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: app links opening MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    private static MainActivity open(String url) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    @Test
    public void promotionsAndTripsLinksRelaunchWithTheirScreen() {
        AppTestSupport.freshServers();
        String[][] links = {{"/app/promociones", "NAVIGATE_TO_PROMOTIONS"}, {"/app/misviajes/", "NAVIGATE_TO_TRIPS"}};
        for (String[] link : links) {
            MainActivity activity = open("https://www.travel-app.example" + link[0]);
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], next.getStringExtra("NAVIGATION_TARGET"));
            MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Class<?> screen = link[1].endsWith("PROMOTIONS") ? OffersFragment.class : TripsFragment.class;
            AppTestSupport.waitUntil(() -> screen.isInstance(Screens.current(relaunched)));
        }
    }

    @Test
    public void homeLinkRestartsTheAppAndOtherHostsAreIgnored() {
        AppTestSupport.freshServers();
        MainActivity home = open("https://www.travel-app.example/app/home");
        assertTrue(home.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MainActivity other = open("https://www.example.org/app/promociones");
        assertFalse(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> Screens.current(other) instanceof SearchFragment);
    }

    @Test
    public void paymentResultLinksReachTheLinkManager() {
        AppTestSupport.freshServers();
        for (String result : new String[]{"success", "failure", "pending"}) {
            MainActivity activity = open("https://www.travel-app.example/cdp/mp-cp-" + result + "-intent.aspx");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LinkManager.class.getName(), next.getComponent().getClassName());
            assertEquals("mp-cp-" + result + "-intent.aspx", next.getStringExtra("MP_RESULT"));
        }
    }
}
