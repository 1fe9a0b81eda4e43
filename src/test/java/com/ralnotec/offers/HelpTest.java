/*
 * Drives MainActivity's help screen from the drawer and checks what it shows and what it starts.
 * Each step reopens help through help(), because tapping an item replaces the help fragment.
 * text() then waits until the target screen's text view is filled, since the texts arrive from the
 * servers set up by AppTestSupport.freshServers. The first test also checks the version footer,
 * the contact intent and the onboarding restart; the second stops the servers once the main screen
 * is up, so one text fails to load.
 */
package com.ralnotec.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.view.fragments.RecomendationsFragment;
import com.ralnotec.view.fragments.TycFragment;
import com.ralnotec.view.fragments.helpsection.FAQsFragment;
import com.ralnotec.view.fragments.helpsection.HelpFragment;
import com.ralnotec.view.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** The help screen, its texts from TextosWeb, the contact action, the version and the onboarding again. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Opens help from the drawer and waits until HelpFragment is current and has a view, so
     * callers can look up its buttons at once.
     */
    private static View help(MainActivity activity) {
        Screens.drawer(activity, R.id.nav_help);
        AppTestSupport.waitUntil(() -> Screens.current(activity) instanceof HelpFragment && Screens.current(activity).getView() != null);
        return Screens.current(activity).getView();
    }

    /** Taps a help item and returns the text its screen shows once loaded. */
    private static String text(MainActivity activity, int button, Class<?> screen, int textView) {
        help(activity).findViewById(button).performClick();
        // Waits on the text length rather than on the screen alone: the screen appears before its
        // text is loaded, and reading it earlier would give an empty string.
        AppTestSupport.waitUntil(() -> screen.isInstance(Screens.current(activity)) && Screens.current(activity).getView() != null
                && ((TextView) Screens.current(activity).getView().findViewById(textView)).length() > 0);
        return ((TextView) Screens.current(activity).getView().findViewById(textView)).getText().toString();
    }

    @Test
    public void helpShowsTheServerTextsTheVersionAndItsActions() {
        AppTestSupport.freshServers();
        MainActivity activity = Screens.main();
        // the version the update gates compare (TemporalValues)
        assertEquals("Versión 1.1.39",
                ((TextView) help(activity).findViewById(R.id.help_footer)).getText().toString());
        assertTrue(text(activity, R.id.help_recomendations, RecomendationsFragment.class, R.id.recomendations_text).startsWith("Recomendaciones"));
        assertTrue(text(activity, R.id.help_faqs, FAQsFragment.class, R.id.help_detail_text).startsWith("Preguntas frecuentes"));
        assertTrue(text(activity, R.id.help_tyc, TycFragment.class, R.id.help_detail_text).startsWith("Términos y condiciones"));

        // The contact button starts a VIEW intent whose data is a messaging link built from the
        // number in the string resources.
        help(activity).findViewById(R.id.help_click_to_call).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=" + activity.getString(R.string.help_click_to_whatsapp_number), contact.getDataString());

        // Restarting onboarding both starts OnboardingActivity and finishes the main activity.
        help(activity).findViewById(R.id.help_wizard).performClick();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTextThatCannotBeLoadedShowsTheBundledError() {
        ReplacementServers servers = AppTestSupport.freshServers();
        MainActivity activity = Screens.main();
        // The servers stop only after Screens.main returns, so the main screen loads normally and
        // only the FAQ request fails, which shows the error string bundled in the resources.
        servers.stop();
        assertEquals(activity.getString(R.string.faqs_error_text), text(activity, R.id.help_faqs, FAQsFragment.class, R.id.help_detail_text));
    }
}
