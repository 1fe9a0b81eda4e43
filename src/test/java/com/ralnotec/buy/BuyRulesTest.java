/*
 * Robolectric tests check the rules the purchase screens enforce and the ways they fail, driving
 * the screens through BuyDriver as the flow tests do. Where a test needs the servers in a given
 * state, it sets that state before the screens act: the hold helper reserves seats through the
 * app's own http class under another session id, and stopping the servers makes a request fail.
 * Toasts are reset before an action, so waiting on the latest toast text reacts only to that
 * action. A few tests rebuild the activity to show that an alert or a chosen seat outlives a
 * rotation.
 */
package com.ralnotec.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.R;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.ServicioBloquearPorId;
import com.ralnotec.http.requests.ServiceBlockRequest;
import com.ralnotec.view.components.CustomSpinnerComponent;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.seatselection.SeatSelectionFragment;
import com.ralnotec.view.fragments.serviceselection.TicketSelectionFragmentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The rules and error paths the buy jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest {

    @Test
    public void searchNeedsOriginDestinationAndTwoDifferentStops() {
        BuyDriver d = new BuyDriver();
        // With no stops chosen, the origin error comes first.
        d.click(R.id.searchSearch);
        assertTrue(d.texts().contains(d.activity.getString(R.string.search_error_select_origin)));
        d.search("Retiro", null, 1, 1);
        assertTrue(d.texts().contains(d.activity.getString(R.string.search_error_select_destination)));
        // Only a destination is passed, so with Retiro still the origin from the call before, both
        // stops are equal.
        d.search(null, "Retiro", 1, 1);
        assertTrue(d.texts().contains(d.activity.getString(R.string.search_error_equal_origin_destination)));
        assertTrue(d.current() instanceof SearchFragment);
    }

    @Test
    public void exactlyOneSeatPerTicketCanBeChosen() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 2, 1);
        d.chooseService(0);
        List<Button> free = d.freeSeats();
        List<String> two = List.of(BuyDriver.text(free.get(0)), BuyDriver.text(free.get(1)));
        // One seat for two tickets keeps continue disabled.
        free.get(0).performClick();
        assertFalse(d.view(R.id.seat_selection_continue).isEnabled());
        d.recreate(); // the chosen seat stays chosen, and a tap on it releases it
        free = d.freeSeats();
        free.get(0).performClick();
        assertFalse(d.view(R.id.seat_selection_continue).isEnabled());
        // The tap above released the first seat, so this tap chooses it again and the next makes
        // two. The third is refused because two tickets allow two seats, so the hold ends with
        // exactly the first two.
        free.get(0).performClick();
        free.get(1).performClick();
        free.get(2).performClick();
        assertTrue(d.view(R.id.seat_selection_continue).isEnabled());
        d.click(R.id.seat_selection_continue);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        assertEquals(two, d.flow().getModel().get_blockedSeatsGoing().getSeats());
    }

    @Test
    public void aFailedHoldShowsTheErrorScreenThenSearch() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        // The map was drawn before the hold, so the seat can still be tapped, but the server
        // refuses it on continue.
        Button seat = d.freeSeats().get(0);
        assertTrue(hold(d, "another-session", String.valueOf(d.flow().getModel().getSelectedArrive().getId()), List.of(BuyDriver.text(seat))));
        seat.performClick();
        d.click(R.id.seat_selection_continue);
        d.await(() -> d.current() instanceof ErrorFragment);
        d.click(R.id.error_back);
        d.await(() -> d.current() instanceof SearchFragment);
    }

    @Test
    public void aCheckoutThatCannotBePreparedShowsTheErrorAndTheCountdownGoesOn() {
        BuyDriver d = new BuyDriver().toDetail(1);
        View timer = d.activity.findViewById(R.id.app_bar_main_timer);
        // With the servers stopped, preparing the checkout fails with the generic service error.
        d.servers.stop();
        d.pay();
        d.await(() -> d.activity.getString(R.string.generic_service_error).equals(d.alert()));
        String shown = BuyDriver.text(timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The countdown text must still change a minute later, so the failure leaves the hold
        // timer running.
        assertNotEquals(shown, BuyDriver.text(timer));
    }

    @Test
    public void soldOutServicesSendTheUserBackToSearch() {
        BuyDriver d = new BuyDriver();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 41; i++) all.add(String.valueOf(i)); // every seat of EXP-401, the only Retiro -> Rosario service
        // The service id is built from tomorrow's date in yyyyMMdd and a fixed suffix; Locale.ROOT
        // keeps the digits ASCII.
        assertTrue(hold(d, "another-session", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(day.getTime()) + "04", all));
        d.search("Retiro", "Rosario", 1, 1);
        d.await(() -> d.current() instanceof SearchFragment && d.alert() != null);
        // the server answers 213 (sold out); the app shows a null list as no services, as its comment says
        assertEquals(d.activity.getString(R.string.ticket_no_results), d.alert());
        // The no-results alert must come back after a rebuild, so it is kept with the screen state
        // and not just raised once.
        d.recreate();
        assertEquals(d.activity.getString(R.string.ticket_no_results), d.alert());
    }

    @Test
    public void aRejectedPassengerIsNamedAndTheFormStays() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        d.chooseSeats(1);
        d.passenger("Ana", "Pérez", "123"); // a DNI has 7 or 8 digits
        d.await(() -> d.alert() != null);
        // The format string numbers the rejected passenger by position, here 1; trim drops
        // whitespace around the alert text.
        assertEquals(String.format(d.activity.getString(R.string.payment_data_passenger_error), 1), d.alert().trim());
        assertTrue(d.current() instanceof PaymentDataFragment);
    }

    @Test
    public void duplicatedPassengersGetTheirToastAndNoOtherAlert() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 2, 1);
        d.chooseService(0);
        d.chooseSeats(2);
        // Two passengers with the same document raise the duplicate toast, and no alert may follow
        // it.
        d.passenger("Ana", "Pérez", "30111222");
        d.passenger("Eva", "Pérez", "30111222");
        d.await(() -> d.activity.getString(R.string.payment_data_passengers_duplicated_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, d.alert());
        assertTrue(d.current() instanceof PaymentDataFragment);
    }

    @Test
    public void eachDeckTabShowsTheSeatsOfTheDeckItNames() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0); // EXP-101: seats 1-38 on deck 1, 39-51 on deck 2
        d.freeSeats();
        // Deck 2 is shown first and then deck 1, so switching in both directions must redraw the
        // container; seat 1 and seat 39 stand for the two decks.
        for (String deck : List.of("Piso 2", "Piso 1")) {
            ViewGroup tabs = d.view(R.id.seat_selection_floor_toggle);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (deck.equals(BuyDriver.text(tabs.getChildAt(i).findViewById(R.id.text)))) tabs.getChildAt(i).performClick();
            }
            BuyDriver.idle();
            List<String> drawn = new ArrayList<>();
            BuyDriver.collect(d.view(R.id.seat_selection_bus_container), drawn);
            String first = deck.equals("Piso 1") ? "1" : "39", other = deck.equals("Piso 1") ? "39" : "1";
            assertTrue(deck + " " + drawn, drawn.contains(first) && !drawn.contains(other));
        }
    }

    @Test
    public void theServerDecidesWhetherACouponIsValid() {
        BuyDriver d = new BuyDriver().toDetail(1);
        String total = BuyDriver.text(d.view(R.id.payment_detail_summary_total_price));
        // An unknown code leaves the total unchanged, and a valid one changes it; both toast texts
        // come back from the server's answer.
        coupon(d, "NOPE");
        assertEquals("El cupón ingresado no es válido", ShadowToast.getTextOfLatestToast());
        assertEquals(total, BuyDriver.text(d.view(R.id.payment_detail_summary_total_price)));
        coupon(d, "VERANO10");
        assertEquals("Cupón VERANO10 validado: 10% de descuento", ShadowToast.getTextOfLatestToast());
        assertNotEquals(total, BuyDriver.text(d.view(R.id.payment_detail_summary_total_price)));
    }

    @Test
    public void theServicesScreenShowsTheYearOfTheDateInLateDecember() {
        BuyDriver d = new BuyDriver();
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.DECEMBER, 29);
        d.flow().getModel().set_arriveDate(day);
        // The date is set straight on the model and read through a fresh view model. 29 December
        // 2025 must show 2025, a day a week-based year would already count as 2026.
        assertEquals("29/12/2025", new TicketSelectionFragmentViewModel(d.flow()).getDisplayableDate());
    }

    @Test
    public void communityDiscountsNeedARegisteredMemberAndTheTermsComeFromTheServer() {
        BuyDriver d = new BuyDriver().toDetail(1); // passenger 30111222: no retiree of the registry
        String total = BuyDriver.text(d.view(R.id.payment_detail_summary_total_price));
        d.click(R.id.paymentDetailPromotionsContainer);
        CustomSpinnerComponent communities = d.view(R.id.paymentDetailCommunitySpinner);
        ShadowToast.reset();
        communities.setSelection(2); // Jubilados: per passenger, checked with the passengers' documents
        d.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(String.format(d.activity.getString(R.string.payment_detail_community_per_passenger_validation_fail), "Jubilados"), ShadowToast.getTextOfLatestToast());
        // The failed check leaves the total untouched.
        assertEquals(total, BuyDriver.text(d.view(R.id.payment_detail_summary_total_price)));

        communities.setSelection(1); // Club Viajero: per purchase, its fields asked in a dialog
        BuyDriver.idle();
        View dialog = d.dialog("communityFields");
        ListView fields = dialog.findViewById(R.id.community_fields_list);
        // A ListView makes its child rows only during layout, so it is measured and laid out at
        // 1080 by 1920 before its rows are read.
        fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        fields.layout(0, 0, 1080, 1920);
        ((EditText) fields.getChildAt(0).findViewById(R.id.communityValidationInput)).setText("40001234");
        Spinner category = fields.getChildAt(1).findViewById(R.id.community_validation_type);
        assertEquals("Clásico", BuyDriver.text(category.getAdapter().getView(0, null, category))); // the name, not the object
        category.setSelection(0); // Clásico, as registered
        BuyDriver.idle();
        ShadowToast.reset();
        dialog.findViewById(R.id.community_fields_accept).performClick();
        d.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(d.texts().contains("$ 1.572,5")); // 10% of the fare
        // Position 0 clears the community, and the total returns to what it was.
        communities.setSelection(0);
        BuyDriver.idle();
        assertEquals(total, BuyDriver.text(d.view(R.id.payment_detail_summary_total_price)));

        d.click(R.id.payment_detail_tyc_label);
        View terms = d.dialog("tyc");
        // The terms text fills in after the dialog opens, so the test waits until it starts with
        // the heading.
        d.await(() -> BuyDriver.text(terms.findViewById(R.id.disclaimerText)).startsWith("Términos y condiciones"));
    }

    @Test
    public void servicesCanBeSortedFilteredAndSearchedOnAnotherDay() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 2);
        d.services();
        d.click(R.id.buttonOrderBy);
        Dialog sort = ShadowDialog.getLatestDialog();
        ((ViewGroup) sort.findViewById(R.id.sort_list)).getChildAt(1).performClick(); // price
        sort.findViewById(R.id.sort_apply).performClick();
        BuyDriver.idle();
        // The second sort option, once applied, orders the rows by ascending price.
        assertEquals(List.of("14.365", "15.725", "20.825"), prices(d));

        d.click(R.id.buttonFilterBy);
        Dialog filter = ShadowDialog.getLatestDialog();
        ViewGroup priceBar = filter.findViewById(R.id.filter_price_container);
        // The last child of the price container is the range bar. After a 1000 px layout, dragging
        // from x 999 to x 500 pulls the top of the range to the middle, which drops the dearest
        // row.
        View bar = priceBar.getChildAt(priceBar.getChildCount() - 1);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 999, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, bar.getHeight() / 2f, 0)); // top price to the middle
        filter.findViewById(R.id.dialog_filter_apply).performClick();
        BuyDriver.idle();
        assertEquals(List.of("14.365", "15.725"), prices(d));

        d.click(R.id.ticketSelectionDate);
        View picker = d.dialog("MATERIAL_DATE_PICKER");
        // the picker (UTC days) shows the month of the day searched: the next day, or the one before at the end of a month
        Calendar searched = d.flow().getModel().get_arriveDate(), later = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        later.clear();
        later.set(searched.get(Calendar.YEAR), searched.get(Calendar.MONTH), searched.get(Calendar.DATE) + 1);
        if (later.get(Calendar.MONTH) != searched.get(Calendar.MONTH)) later.add(Calendar.DATE, -2);
        pickDay(picker, later);
        picker.findViewById(R.id.confirm_button).performClick();
        BuyDriver.idle();
        assertEquals(later.get(Calendar.DATE), d.flow().getModel().get_arriveDate().get(Calendar.DATE));
        // Confirming the day searches again, so the price filter no longer hides a row.
        assertEquals(3, d.services().size()); // searched again, every service of that day
    }

    @Test
    public void leavingThePassengerFormAsksFirstThenShowsTheSeatsFreeAgain() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        int free = d.freeSeats().size();
        d.chooseSeats(1);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        d.back();
        ((AlertDialog) ((DialogFragment) d.activity.getSupportFragmentManager().findFragmentByTag("back_to_seats_confirmation")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BuyDriver.idle();
        assertTrue(d.current() instanceof SeatSelectionFragment);
        // The held seat counts as free again, so the count matches the one taken before choosing.
        assertEquals(free, d.freeSeats().size()); // the held seat is free again
    }

    private static List<String> prices(BuyDriver d) {
        List<String> out = new ArrayList<>();
        // Only digits and dots are kept, so a row showing $ 14.365 yields 14.365.
        for (View row : d.services()) out.add(BuyDriver.text(row.findViewById(R.id.promoPriceText)).replaceAll("[^0-9.]", ""));
        return out;
    }

    /** Taps the day in the month grid of the date picker. */
    private static void pickDay(View v, Calendar day) {
        if (v instanceof GridView) {
            GridView grid = (GridView) v;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                // Dividing millis by 86400000, the milliseconds in a day, gives a UTC day number.
                // The target Calendar was built in UTC, so both sides count the same days.
                if (item instanceof Long && (Long) item / 86400000L == day.getTimeInMillis() / 86400000L) grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
            }
        }
        // The search recurses through every child, so the grid is found wherever it sits in the
        // picker.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickDay(((ViewGroup) v).getChildAt(i), day);
    }

    private static void coupon(BuyDriver d, String code) {
        d.click(R.id.paymentDetailDiscountsContainer);
        // requireView throws if the dialog has no view, which fails the test at this step.
        View dialog = ((DialogFragment) d.activity.getSupportFragmentManager().findFragmentByTag("discount_coupon_dialog")).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_coupon_input)).setText(code);
        // The reset is needed so the wait ends on this validation's toast and not on one left from
        // an earlier call.
        ShadowToast.reset();
        dialog.findViewById(R.id.button_validate).performClick();
        d.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Holds seats for another session through the app's own http class; true when the server agrees. */
    private static boolean hold(BuyDriver d, String session, String service, List<String> seats) {
        ServiceBlockRequest request = new ServiceBlockRequest(d.activity, service, "0", seats, new ArrayList<>());
        // The session id is replaced after building, so the hold belongs to a session other than
        // the one the test's screens use.
        request.setUsuarioSessionId(session);
        Boolean[] held = new Boolean[1];
        new ServicioBloquearPorId(d.activity).execute(request, new BaseServiceResponse<com.ralnotec.entities.BloqueoDatos>() {
            @Override
            public void onSuccess(com.ralnotec.entities.BloqueoDatos obj) {
                // A null payload counts as refused.
                held[0] = obj != null;
            }

            @Override
            public void onError(String message) {
                held[0] = false;
            }
        });
        d.await(() -> held[0] != null);
        return held[0];
    }
}
