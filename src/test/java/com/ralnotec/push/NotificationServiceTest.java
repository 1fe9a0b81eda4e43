/*
 * Delivers push intents to NotificationService and checks the notification it posts and where
 * tapping it leads. deliver() starts the service with an intent carrying the token or message
 * extras. The tests then read the posted notification from the NotificationManager shadow and
 * launch MainActivity with the intent saved in its content PendingIntent. The token test checks
 * that the token is kept in StoredPreferences and registered with the server under the device's
 * ANDROID_ID.
 */
package com.ralnotec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.Screens;
import com.ralnotec.R;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.Offer;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.services.NotificationService;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.promotions.OffersDetailFragment;
import com.ralnotec.view.fragments.promotions.OffersFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** A new push token and a push message, delivered by the messaging stand-in to NotificationService. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * The Robolectric application context, used for settings, preferences and the notification
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void deliver(Intent intent) {
        // The intent given to buildService reaches the service on startCommand, which runs after
        // create as in a normal service start.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newTokenIsStoredAndRegistered() {
        ReplacementServers servers = AppTestSupport.freshServers();
        // a device always has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StoredPreferences preferences = new StoredPreferences(app);
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        // Registration finishes later, so the test waits for the stored flag before checking the
        // token.
        AppTestSupport.waitUntil(preferences::isPushRegistered);
        assertEquals("token-2", preferences.getPushId());
        // The server keeps the token keyed by device id, which is the ANDROID_ID set above.
        assertEquals("token-2", servers.store().devices().get("device-1"));
    }

    @Test
    public void messageShowsOneNotificationWhoseTapOpensTheScreenItNames() {
        AppTestSupport.freshServers();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "15% a la costa")
                .putExtra("message", "Solo esta semana").putExtra("screen", "PromotionDetail").putExtra("ruleId", "501-1-EXP")
                .putExtra("imageId", "costa").putExtra("smallImageId", "logo"));
        // A single notification, looked up by id 5155; the message names an image, and the
        // notification carries a picture.
        AppTestSupport.waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getNotification(5155);
        assertEquals("15% a la costa", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // The intent saved in the PendingIntent is used to launch MainActivity, as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppTestSupport.waitUntil(() -> Screens.current(activity) instanceof OffersDetailFragment);
        // The detail's flow holds the offer named by the message's ruleId.
        Offer offer = ((BuyFlow) ((BaseFragment<?>) Screens.current(activity)).getFlow()).getModel().getOffer();
        assertEquals("501-1-EXP", offer.getRuleId());

        // the next message replaces the notification; a tap on it opens the promotions it names
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", "Nuevas promociones").putExtra("screen", "Promotions"));
        // Waits on the text rather than the count, because the count is already 1 before the new
        // message arrives.
        AppTestSupport.waitUntil(() -> "Nuevas promociones".equals(String.valueOf(shadowOf(manager).getNotification(5155).extras.getCharSequence(Notification.EXTRA_TEXT))));
        // Still one notification: the second message is posted under the same id 5155 and replaces
        // the first.
        assertEquals(1, shadowOf(manager).size());
        MainActivity promotions = Robolectric.buildActivity(MainActivity.class, shadowOf(shadowOf(manager).getNotification(5155).contentIntent).getSavedIntent()).setup().get();
        AppTestSupport.waitUntil(() -> Screens.current(promotions) instanceof OffersFragment
                && ((ListView) Screens.current(promotions).getView().findViewById(R.id.offers_list)).getAdapter() != null);
    }

    @Test
    public void aTapWhileTheSearchScreenShowsOpensANewSearchScreen() {
        AppTestSupport.freshServers();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The main activity is already showing the search screen when the notification is tapped.
        Screens.main();
        // a message that names no screen opens the search screen (its null name once restarted the app)
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", "Hola"));
        AppTestSupport.waitUntil(() -> shadowOf(manager).size() == 1);
        MainActivity plain = Robolectric.buildActivity(MainActivity.class, shadowOf(shadowOf(manager).getNotification(5155).contentIntent).getSavedIntent()).setup().get();
        // The tap opens a fresh activity on the search screen that stays open rather than
        // finishing.
        AppTestSupport.waitUntil(() -> Screens.current(plain) instanceof SearchFragment && Screens.current(plain).getView() != null);
        assertFalse(plain.isFinishing());
    }
}
