/*
 * Opens MainActivity with VIEW intents for app links and checks where each one leads. open()
 * builds and sets up the activity with the link. The tests then read the next started activity
 * from Robolectric's shadow, and relaunch or recreate the activity to check the second step.
 */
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
import com.ralnotec.view.routing.LinkManager;
import com.ralnotec.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** App links opening MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    private static MainActivity open(String url) {
        // setup runs the activity through create, start and resume, so the link is handled before
        // this returns.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    /** The trips link: TripsScreensTest; a payment result link: BuyFlowTest. */
    @Test
    public void promotionsLinkRelaunchesWithItsScreen() {
        AppTestSupport.freshServers();
        MainActivity activity = open("https://www.travel-app.example/app/promociones");
        // The promotions link does not switch screens in place: the activity finishes and
        // relaunches itself with a navigation target extra.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("NAVIGATE_TO_PROMOTIONS", next.getStringExtra("NAVIGATION_TARGET"));
        // Launching with that intent must land on the offers screen.
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.waitUntil(() -> Screens.current(relaunched) instanceof OffersFragment);
    }

    @Test
    public void homeLinkRestartsTheAppAndOtherHostsAreIgnored() {
        AppTestSupport.freshServers();
        MainActivity home = open("https://www.travel-app.example/app/home");
        assertTrue(home.isFinishing());
        // The home link restarts the app through the splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MainActivity other = open("https://www.example.org/app/promociones");
        // A link from another host is ignored: nothing is started and the default search screen
        // shows.
        assertFalse(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> Screens.current(other) instanceof SearchFragment);
    }

    @Test
    public void aPaymentResultLinkIsHandledOnceThroughARotation() {
        AppTestSupport.freshServers();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel-app.example/cdp/mp-cp-success-intent.aspx"))).setup();
        assertEquals(LinkManager.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // After recreate no second LinkManager start is queued, so the link in the intent is acted
        // on only once.
        assertNull(shadowOf(main.recreate().get()).getNextStartedActivity());
    }
}
