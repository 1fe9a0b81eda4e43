/*
 * Tests the app's start-up path on Robolectric: splash routing, onboarding, app-status data, the
 * main screen's banner and drawer, and the notification prompt. Each test begins with freshServers
 * and, where needed, sets stored preferences before the splash runs, because the splash's choice
 * of next screen depends on them. splashLeadsTo runs the splash and checks which activity it
 * starts. prompts filters every dialog shown during the test down to the notification prompts, so
 * counts made across several main-screen starts add up within one test.
 */
package com.ralnotec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.Message;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.view.fragments.helpsection.HelpFragment;
import com.ralnotec.view.fragments.promotions.OffersFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.triplist.TripsFragment;
import com.ralnotec.view.onboarding.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import stubs.servers.ReplacementServers;

/** Splash and app status, onboarding, the main screen, its drawer and notification prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Preferences on the Robolectric application; tests read and write the same store the app
     * uses, such as the onboarding flag and the notification-request counter.
     */
    private final StoredPreferences prefs = new StoredPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void freshServers() {
        // Runs before every test, so each one starts from the state AppTestSupport.freshServers
        // sets up.
        AppTestSupport.freshServers();
    }

    /** Runs the splash until it starts the next screen. */
    private static Intent splashLeadsTo(Class<? extends Activity> expected) {
        // Screens.splash returns the Intent the splash started; the assertion compares its
        // component class name with the expected activity.
        Intent next = Screens.splash();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunShowsOnboardingAndSkipLeadsToMainOnce() {
        // On a first run the onboarding flag is not yet cleared, so the splash must go to
        // onboarding; its Intent is reused to build that activity.
        Intent next = splashLeadsTo(OnboardingActivity.class);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        onboarding.findViewById(R.id.btnSkip).performClick();
        // Skip must start MainActivity and finish onboarding, so Back cannot return to it.
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
        // A second splash goes straight to main, which shows that skipping cleared the onboarding
        // flag.
        splashLeadsTo(MainActivity.class);
    }

    @Test
    public void onboardingContinueWalksFivePagesThenFinishes() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        View action = onboarding.findViewById(R.id.btnAction);
        // Clicks on pages 1 to 4 each move to the next page; none of them may finish the activity.
        for (int page = 1; page < 5; page++) {
            action.performClick();
            // Idling the main looper runs work posted by the page change before the finishing
            // check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse("left on page " + page, onboarding.isFinishing());
        }
        // The fifth click, on the last page, finishes onboarding.
        action.performClick();
        assertTrue(onboarding.isFinishing());
        // Finishing by walking through every page also clears the onboarding flag.
        assertFalse(prefs.getShowOnboarding());
    }

    @Test
    public void appStatusReachesTemporalValuesAndHomeBanner() {
        // Onboarding is turned off so the splash leads to main.
        prefs.setShowOnboarding(false);
        splashLeadsTo(MainActivity.class);
        // The status answer must have filled TemporalValues with a message whose content is
        // MensajeHome; orElse(null) lets assertNotNull report it missing.
        Message home = TemporalValues.INSTANCE.getMessages().stream()
                .filter(m -> m.getContent().equals("MensajeHome")).findFirst().orElse(null);
        assertNotNull(home);
        assertTrue(TemporalValues.INSTANCE.getVersions().stream().anyMatch(v -> v.getModule().equals("APP")));

        MainActivity main = Screens.main();
        View banner = main.findViewById(R.id.bannerMessageView);
        // The banner is filled in asynchronously, so the test waits for it to become visible
        // before reading its title.
        AppTestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) banner.findViewById(R.id.bannerTitleTextView)).getText().toString()
                .contains("Pagá tus pasajes en cuotas"));
        // The search screen is the fragment the main screen opens on.
        assertTrue(Screens.current(main) instanceof SearchFragment);
    }

    @Test
    public void statusCallFailingStillLeadsOnWithoutMessagesOrVersions() {
        // Starting the replacement servers and stopping them at once sets up the failed status
        // call this test names.
        ReplacementServers.start().stop();
        prefs.setShowOnboarding(false);
        splashLeadsTo(MainActivity.class);
        // When the status call fails, the splash must still lead on, with TemporalValues holding
        // no messages and no versions.
        assertTrue(TemporalValues.INSTANCE.getMessages().isEmpty());
        assertTrue(TemporalValues.INSTANCE.getVersions().isEmpty());

        MainActivity main = Screens.main();
        assertTrue(Screens.current(main) instanceof SearchFragment);
        // With no messages, the home banner stays GONE.
        assertEquals(View.GONE, main.findViewById(R.id.bannerMessageView).getVisibility());
    }

    @Test
    public void drawerOpensEachFlow() {
        MainActivity main = Screens.main();
        // items and screens are parallel arrays: the drawer entry at index i must open a fragment
        // of class screens[i]. My trips and return ticket both open TripsFragment.
        int[] items = {R.id.nav_mytrips, R.id.nav_main, R.id.nav_return_ticket, R.id.nav_promotions, R.id.nav_help};
        Class<?>[] screens = {TripsFragment.class, SearchFragment.class, TripsFragment.class, OffersFragment.class, HelpFragment.class};
        for (int i = 0; i < items.length; i++) {
            Screens.drawer(main, items[i]);
            // Idling lets the fragment transaction commit before the current fragment is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(screens[i], Screens.current(main).getClass());
        }
    }

    /** The notification-permission prompts shown so far (the loading dialog aside). */
    private static List<Dialog> prompts() {
        // ShadowDialog keeps every dialog shown during the test; only dialogs with an activate
        // button count as prompts.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_activate) != null).collect(Collectors.toList());
    }

    @Test
    public void notificationPromptOnFirstMainOnlyAndNotWhenGranted() {
        Screens.main();
        // The first main screen shows the prompt.
        Dialog prompt = prompts().get(0);
        assertTrue(prompt.isShowing());
        // Remind later closes the prompt and raises the request counter to 1.
        prompt.findViewById(R.id.btn_remind_later).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, (int) prefs.getNotificationRequestCounter());

        Screens.main();
        // Still one prompt in total, so a second main start shows none after remind later.
        assertEquals(1, prompts().size());

        // granted: the flag is spent and counted, no prompt
        prefs.setShowNotificationRequestOnHome(true);
        // Granting POST_NOTIFICATIONS through the shadow application makes the permission already
        // held when main starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Screens.main();
        assertEquals(1, prompts().size());
        assertFalse(prefs.showNotificationRequestOnHome());
        // The home flag set just before is cleared, and the counter goes from 1 to 2, with no new
        // prompt.
        assertEquals(2, (int) prefs.getNotificationRequestCounter());
    }
}
