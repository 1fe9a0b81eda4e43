/*
 * Exercises MainActivity's offers screen against the servers from AppTestSupport.freshServers,
 * editing their JSON store before the screen loads to shape what the list holds. offers() opens
 * the screen from the drawer and waits for it to settle, and tap() clicks a row; together they
 * drive the list, the static promotion dialog and web page, a rule offer's detail and its search
 * for services. Several tests rebuild the activity through ActivityController.recreate to check
 * that the dialogs, the stop picker and late image downloads carry over to the new screen. The
 * last test checks the empty and error states.
 */
package com.ralnotec.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.ralnotec.Screens.current;
import static com.ralnotec.Screens.drawer;
import static com.ralnotec.Screens.main;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.dialogs.StaticOfferDialog;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.StaticOffer;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.view.fragments.WebViewFragment;
import com.ralnotec.view.fragments.promotions.OffersDetailFragment;
import com.ralnotec.view.fragments.promotions.OffersFragment;
import com.ralnotec.view.fragments.serviceselection.TicketSelectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.servers.ReplacementServers;

/** The offers list from the drawer, a static promotion, a rule offer's detail leading to the services. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /** The offers screen from the drawer, once its list or its "no offers" view shows. */
    public static ListView offers(MainActivity activity) {
        drawer(activity, R.id.nav_promotions);
        // Either condition ends the wait: an adapter means the list loaded, and a visible
        // no-offers view means it loaded empty, in which case the returned list may be hidden.
        AppTestSupport.waitUntil(() -> current(activity) instanceof OffersFragment && current(activity).getView() != null
                && (((ListView) current(activity).getView().findViewById(R.id.offers_list)).getAdapter() != null
                || current(activity).getView().findViewById(R.id.offers_no_offers).getVisibility() == View.VISIBLE));
        return current(activity).getView().findViewById(R.id.offers_list);
    }

    public static void tap(ListView list, int position) {
        // Builds the row view from the adapter and clicks it, so the row's own click listener runs
        // without the ListView having laid out any children.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void listHoldsStaticPromotionsThenOneOfferPerCompanyAndKind() {
        // store().data() is the JSON the servers answer from, so edits made here apply to the
        // requests the screen makes next.
        JsonArray rules = AppTestSupport.freshServers().store().data().getAsJsonArray("rules");
        // left out: a rule whose modifier is no discount (modificadorValor 2) and one with no discount at all
        JsonObject notDiscount = rules.get(0).getAsJsonObject().deepCopy(), none = rules.get(2).getAsJsonObject().deepCopy();
        notDiscount.addProperty("modificadorValor", 2);
        none.addProperty("modificadorNumero", "0");
        // Both copies are appended after the original rules and must add no rows to the list
        // checked below.
        rules.add(notDiscount);
        rules.add(none);
        ListView list = offers(main());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            items.add(item instanceof StaticOffer ? ((StaticOffer) item).getDetailTitle() : ((Offer) item).getRuleId());
        }
        // Static promotions come first, then the rule offers: rule 502 gives three offers, one per
        // discount kind it sets, while 501 and 503 give one each.
        assertEquals(Arrays.asList("Viajá en familia", "Escapadas a la costa",
                "501-1-EXP", "502-2-AND", "502-3-AND", "502-4-AND", "503-1-CIN"), items);
        // Row 4 is offer 502-3-AND, whose discount shows as 8% together with the passengers
        // marker.
        View packRow = list.getAdapter().getView(4, null, list);
        assertEquals("8%", ((TextView) packRow.findViewById(R.id.offers_item_discount)).getText().toString());
        assertEquals(View.VISIBLE, packRow.findViewById(R.id.offers_item_discount_passengers).getVisibility());
    }

    @Test
    public void staticPromotionOpensItsDialogOrItsWebPage() {
        AppTestSupport.freshServers();
        MainActivity activity = main();
        ListView list = offers(activity);
        // Row 0 is the first static promotion, shown in a dialog tagged soDialog; row 1 opens a
        // web page instead.
        tap(list, 0);
        AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("soDialog") != null);
        StaticOfferDialog dialog = (StaticOfferDialog) activity.getSupportFragmentManager().findFragmentByTag("soDialog");
        assertTrue(((TextView) dialog.getView().findViewById(R.id.offer_html)).getText().toString().contains("sin cargo"));
        dialog.dismiss();
        tap(list, 1);
        AppTestSupport.waitUntil(() -> current(activity) instanceof WebViewFragment);
        // The page address is the notification API base plus the promotion's path.
        assertEquals(ReplacementServers.NOTIFICATION_API_URL + "promo/costa", current(activity).getArguments().getString("url"));
        // Going back from the web page must bring back the offers screen and its toolbar.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestSupport.waitUntil(() -> current(activity) instanceof OffersFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void offerDialogsOutliveARotation() {
        AppTestSupport.freshServers();
        // Built through a controller rather than Screens.main, so the same activity can be
        // recreated as on a rotation.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitUntil(() -> current(main.get()) != null);
        tap(offers(main.get()), 0);
        AppTestSupport.waitUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("soDialog") != null);
        // recreate destroys and rebuilds the activity; the fragment manager must restore the
        // dialog with its text.
        MainActivity rotated = main.recreate().get();
        AppTestSupport.waitUntil(() -> rotated.getSupportFragmentManager().findFragmentByTag("soDialog") != null);
        View dialog = rotated.getSupportFragmentManager().findFragmentByTag("soDialog").requireView();
        assertTrue(((TextView) dialog.findViewById(R.id.offer_html)).getText().toString().contains("sin cargo"));

        // the stop picker of an offer with no stops of its own: turned while open, a tap still picks the stop
        ((DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("soDialog")).dismiss();
        // Row 3 is offer 502-2-AND, and its origin button opens the stop picker tagged
        // searchPlace.
        tap(offers(rotated), 3);
        AppTestSupport.waitUntil(() -> current(rotated) instanceof OffersDetailFragment && current(rotated).getView() != null);
        rotated.findViewById(R.id.offer_detail_origin).performClick();
        AppTestSupport.waitUntil(() -> rotated.getSupportFragmentManager().findFragmentByTag("searchPlace") != null);
        MainActivity again = main.recreate().get();
        AppTestSupport.waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("searchPlace") != null
                && again.getSupportFragmentManager().findFragmentByTag("searchPlace").getView() != null);
        ListView stops = again.getSupportFragmentManager().findFragmentByTag("searchPlace").requireView().findViewById(R.id.search_place_frequent_cities_list);
        // The stop is read before the click so its name can be compared with the origin the detail
        // shows afterwards.
        Parada stop = (Parada) stops.getAdapter().getItem(1);
        stops.performItemClick(null, 1, 1);
        AppTestSupport.waitUntil(() -> current(again) instanceof OffersDetailFragment && current(again).getView() != null);
        assertEquals(stop.getDescripcion(), ((TextView) current(again).requireView().findViewById(R.id.offer_detail_origin)).getText().toString());
    }

    @Test
    public void imagesThatArriveAfterARotationAreLeftToTheNewScreen() {
        AppTestSupport.freshServers();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitUntil(() -> current(main.get()) != null);
        // the service calls go on; the two image downloads of the list are held
        List<Runnable> images = new ArrayList<>();
        // Tasks whose stack includes a method named runASync are service calls and run on the real
        // pool; every other task is held in images until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (Arrays.stream(new Throwable().getStackTrace()).anyMatch(f -> f.getMethodName().equals("runASync"))) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
            } else {
                images.add(task);
            }
        });
        drawer(main.get(), R.id.nav_promotions);
        // Two held tasks mean both list images were requested; the executor is then reset so that
        // tasks started after the rotation run normally.
        AppTestSupport.waitUntil(() -> images.size() == 2);
        ShadowPausedAsyncTask.overrideExecutor(null);
        MainActivity rotated = main.recreate().get();
        // The held downloads finish only after the rotation, and the new screen must still list
        // all seven rows.
        images.forEach(Runnable::run);
        assertEquals(7, offers(rotated).getAdapter().getCount());
    }

    @Test
    public void ruleOfferDetailSearchesTheOfferServices() {
        AppTestSupport.freshServers();
        MainActivity activity = main();
        // Row 2 is offer 501-1-EXP, whose detail starts from its own origin stop and shows its 15%
        // discount.
        tap(offers(activity), 2);
        AppTestSupport.waitUntil(() -> current(activity) instanceof OffersDetailFragment && current(activity).getView() != null);
        View detail = current(activity).getView();
        assertEquals("Buenos Aires (Retiro)", ((TextView) detail.findViewById(R.id.offer_detail_origin)).getText().toString());
        assertEquals("15%", ((TextView) detail.findViewById(R.id.offer_detail_discount)).getText().toString());
        // One tap on plus brings the passengers to 2, which the flow's ticket quantity must
        // reflect.
        detail.findViewById(R.id.offer_detail_passengers_plus).performClick();
        detail.findViewById(R.id.offer_detail_continue).performClick();
        AppTestSupport.waitUntil(() -> current(activity) instanceof TicketSelectionFragment && current(activity).getView() != null
                && ((android.view.ViewGroup) current(activity).getView().findViewById(R.id.ticket_selection_list)).getChildCount() > 0);
        BuyFlow flow = ((TicketSelectionFragment) current(activity)).getFlow();
        // The search carries the offer's rule and carrier and no return date, so it is a one-way
        // search.
        assertEquals(501L, flow.getModel().get_offerId());
        assertEquals("EXP", flow.getModel().get_carrierId());
        assertEquals(2, flow.getModel().get_ticketQuantity());
        assertEquals(null, flow.getModel().get_returnDate());
    }

    @Test
    public void noOffersThenTheErrorWhenBothSourcesFail() {
        ReplacementServers servers = AppTestSupport.freshServers();
        JsonObject data = servers.store().data();
        JsonObject statics = data.getAsJsonObject("staticPromotions");
        // The original rules array is kept so it can be put back, edited, for the second half.
        JsonArray rules = data.getAsJsonArray("rules");
        statics.addProperty("enabled", false);
        data.add("rules", new JsonArray());
        MainActivity activity = main();
        // With the statics disabled and no rules, the screen hides the list and shows no error: an
        // empty result is not a failure.
        assertEquals(View.GONE, offers(activity).getVisibility());
        assertNotEquals(activity.getString(R.string.offers_list_error), Screens.alert(activity));

        // the notification API fails on a promotion without its redirect flag; a pack discount that is no number breaks the rules
        statics.addProperty("enabled", true);
        statics.getAsJsonArray("items").get(0).getAsJsonObject().remove("redirect");
        rules.get(0).getAsJsonObject().addProperty("descPack2", "x");
        data.add("rules", rules);
        // Reopening the screen reloads both sources, and the error alert appears once both have
        // failed.
        drawer(activity, R.id.nav_promotions);
        AppTestSupport.waitUntil(() -> activity.getString(R.string.offers_list_error).equals(Screens.alert(activity)));
    }
}
