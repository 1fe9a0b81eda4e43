/*
 * Robolectric tests walk the purchase screens from search to payment result against
 * ReplacementServers. Each test builds a fresh BuyDriver and steps it through search, service,
 * seats and passengers, then checks either the views on screen or the SearchModel the flow keeps.
 * Tests that only care about the quote or later start from toDetail(1). The payment tests read
 * TemporalValues.INSTANCE, which buying fills with the external reference and the travel id, and
 * key the servers' payment store on that reference. Timed steps advance the paused main looper
 * rather than sleeping, and await waits for each asynchronous screen change before the next step.
 */
package com.ralnotec.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.ConfirmTravel;
import com.ralnotec.http.requests.ConfirmTravelRequest;
import com.ralnotec.view.components.CustomTextInputView;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.OutOfServiceFragment;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.routing.RoutingFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.seatselection.SeatSelectionFragment;
import com.ralnotec.view.mpresult.MpFailActivity;
import com.ralnotec.view.mpresult.MpSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.servers.ReplacementServers;

/** One test per buy job (with the round trip and the international form), each driving the screens from the search screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyFlowTest {

    @Test
    public void searchShowsTheServicesOfTheDay() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 2, 1);
        List<View> rows = d.services();
        // The origin label shows the stop's display name, not the search term typed.
        assertEquals("Buenos Aires (Retiro)", BuyDriver.text(d.view(R.id.ticket_selection_origin)));
        assertEquals(3, rows.size()); // EXP-101 semicama and cama, EXP-201 semicama
        // Recreating the activity must keep the same three rows, the ticket count of 2 passed to
        // search and a session id on the model; a flow that rebuilt its model on rotation would
        // lose all three.
        d.recreate();
        assertEquals(3, d.services().size());
        assertEquals(2, d.flow().getModel().get_ticketQuantity());
        assertNotNull(d.flow().getModel().getSessionId());
    }

    @Test
    public void choosingAServiceShowsItsSeatMap() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        // The map draws free seats, but continue stays disabled until a seat is tapped for each
        // ticket.
        assertFalse(d.freeSeats().isEmpty());
        assertFalse(d.view(R.id.seat_selection_continue).isEnabled());
    }

    @Test
    public void heldSeatsLeadToThePassengerFormAndTheCountdown() {
        BuyDriver d = new BuyDriver();
        // The app bar countdown stays hidden until seats are held.
        View timer = d.activity.findViewById(R.id.app_bar_main_timer);
        assertEquals(View.GONE, timer.getVisibility());
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        List<String> seats = d.chooseSeats(1);
        // A timer reading 09: means a countdown from ten minutes has begun; the seats held and the
        // seats stored as chosen must both equal the ones tapped.
        d.await(() -> d.current() instanceof PaymentDataFragment && BuyDriver.text(timer).startsWith("09:"));
        assertEquals(seats, d.flow().getModel().get_blockedSeatsGoing().getSeats());
        assertEquals(seats, d.flow().getModel().get_seatsGoing().getSeats());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Two minutes of looper time move the display from 09: to 07:, so the countdown advances
        // with the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(BuyDriver.text(timer), BuyDriver.text(timer).startsWith("07:"));
    }

    @Test
    public void aRoundTripChoosesTheReturnServiceThenHoldsTheSeatsOfBothLegs() {
        BuyDriver d = new BuyDriver();
        // The extra argument asks for a return leg, so choosing the outbound service leads to a
        // second service list.
        d.search("Retiro", "Mar del Plata", 1, 1, 3);
        d.chooseService(0);
        d.services(); // the return list: the other way, on the return day
        assertEquals(d.activity.getString(R.string.select_bus_title_return), BuyDriver.text(d.view(R.id.selectServiceTitleLabel)));
        assertEquals("Mar del Plata", BuyDriver.text(d.view(R.id.ticket_selection_origin)));
        d.chooseService(0);
        String going = d.chooseSeats(1).get(0);
        // await waits until the outbound choice is stored and the seat map is drawn again, now for
        // the return service.
        d.await(() -> d.current() instanceof SeatSelectionFragment && d.flow().getModel().get_seatsGoing() != null);
        assertNull(d.flow().getModel().get_blockedSeatsGoing()); // nothing is held before the return seats
        String back = d.chooseSeats(1).get(0);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        SearchModel m = d.flow().getModel();
        // Both legs are held together once the return seat is chosen, and the return hold carries
        // the selected return service's id as a string.
        assertEquals(List.of(going), m.get_blockedSeatsGoing().getSeats());
        assertEquals(List.of(back), m.get_blockedSeatsReturn().getSeats());
        assertEquals(List.of(back), m.get_seatsReturn().getSeats());
        assertEquals(String.valueOf(m.getSelectedReturn().getId()), m.get_blockedSeatsReturn().getServiceId());
    }

    @Test
    public void anInternationalServiceAsksTheInternationalFormWithTheTaxIdOfADni() {
        BuyDriver d = new BuyDriver();
        // This pair of stops yields a service whose passenger form has the international fields.
        d.search("Mendoza", "Santiago", 1, 1);
        d.chooseService(0);
        d.chooseSeats(1);
        d.await(() -> d.current() instanceof PaymentDataFragment && d.view(R.id.international_customer_name) != null);
        ((CustomTextInputView) d.view(R.id.international_customer_name)).setText("Ana");
        ((CustomTextInputView) d.view(R.id.international_customer_lastname)).setText("Pérez");
        ((EditText) d.view(R.id.international_customer_dni)).setText("30111222"); // the document type is DNI: tax id asked
        ((EditText) d.view(R.id.international_customer_birthdate_day)).setText("15");
        ((Spinner) d.view(R.id.international_customer_birthdate_month)).setSelection(3);
        ((EditText) d.view(R.id.international_customer_birthdate_year)).setText("1990");
        ((Spinner) d.view(R.id.international_customer_marital_status)).setSelection(1);
        ((Spinner) d.view(R.id.international_customer_tax_id_type)).setSelection(1);
        ((Spinner) d.view(R.id.international_customer_tax_status)).setSelection(1);
        // Every field but the tax id number is filled, so the first continue must fail on that
        // number alone.
        d.click(R.id.international_customer_gender_female);
        d.click(R.id.paymentDataContinue);
        assertEquals(d.activity.getString(R.string.payment_data_cuit_empty), d.alert());
        ((EditText) d.view(R.id.international_customer_tax_id_number)).setText("27301112223");
        d.click(R.id.paymentDataContinue);
        // Only the tax id was missing, so the second continue passes and the flow goes on to the
        // quote.
        d.detail();
        Pasajero p = d.flow().getModel().getPasajeros().get(0);
        // Day 15, spinner position 3 and year 1990 come out as 03/15/1990: month, then day, then
        // year.
        assertEquals("03/15/1990", p.getFechaNacimiento());
        assertEquals("27301112223", p.getNroTributaria());
        assertTrue(d.texts().contains("Percepción RG")); // the tax line of an international trip
    }

    @Test
    public void passengersLeadToTheQuote() {
        BuyDriver d = new BuyDriver().toDetail(1);
        // the quote: the fare of the chosen service plus the service charge (450) of one ticket
        String total = BuyDriver.text(d.view(R.id.payment_detail_summary_total_price));
        // Non-digits are stripped and the sum compared as a prefix, because the total is formatted
        // with separators and may carry decimals; for example a fare of 15275 gives 15725, which
        // matches a total shown as $ 15.725,00.
        assertTrue(total, total.replaceAll("\\D", "").startsWith(String.valueOf(Math.round(d.flow().getModel().getSelectedArrive().getPrice() + 450))));
    }

    @Test
    public void buyingOpensTheCheckoutPageInACustomTab() throws Exception {
        BuyDriver d = new BuyDriver().toDetail(1);
        // Set up before buying so the checkout opens as a custom tab: the intent names the browser
        // package, carries the custom tabs session extra and points at the merchant base URL.
        d.browserWithCustomTabs();
        Intent tab = d.buy();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(tab.getDataString(), tab.getDataString().startsWith(ReplacementServers.MERCHANT_BASE_URL));
        // Buying records an external reference, which the next two tests key the payment status
        // on.
        assertNotNull(TemporalValues.INSTANCE.getExternalReference());
    }

    @Test
    public void paidPaymentReturnShowsSuccessThenMyTrips() {
        BuyDriver d = new BuyDriver().toDetail(1);
        d.buy();
        // The status stored under that reference decides which result screen returnFromCheckout
        // must land on.
        d.servers.store().payments.put(TemporalValues.INSTANCE.getExternalReference(), "approved");
        MpSuccessActivity success = d.returnFromCheckout("mp-cp-success-intent.aspx", MpSuccessActivity.class);
        // the travel kept for the trip's notifications is confirmed, and the app reads the answer so
        Boolean[] confirmed = new Boolean[1];
        // The one-element array lets the callback hand its answer to the await condition; null
        // means no answer has come yet.
        new ConfirmTravel(success).execute(new ConfirmTravelRequest(TemporalValues.INSTANCE.getTravelId()), new BaseServiceResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                confirmed[0] = result;
            }

            @Override
            public void onError(String errorMessage) {
                // Storing false on error ends the wait, so the assertion below reports the failure
                // instead of the test hanging.
                confirmed[0] = false;
            }
        });
        d.await(() -> confirmed[0] != null);
        assertTrue(confirmed[0]);
        // Continue must set goToTrip and start MainActivity; the started class is compared by
        // name.
        success.findViewById(R.id.buttonContinue).performClick();
        assertTrue(TemporalValues.INSTANCE.getGoToTrip());
        assertEquals("com.ralnotec.MainActivity", shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidPaymentReturnShowsFailureThenANewSearch() {
        BuyDriver d = new BuyDriver().toDetail(1);
        d.buy();
        d.servers.store().payments.put(TemporalValues.INSTANCE.getExternalReference(), "rejected");
        // The same return page as the approved case lands on MpFailActivity here, so the screen
        // follows the stored status, not the page name.
        MpFailActivity fail = d.returnFromCheckout("mp-cp-success-intent.aspx", MpFailActivity.class);
        fail.findViewById(R.id.buttonContinue).performClick();
        // Robolectric does not start the next activity itself, so the intent is handed to a new
        // MainActivity, which must open on search with its view created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(fail).getNextStartedActivity()).setup().get();
        d.await(() -> Screens.current(main) instanceof SearchFragment && Screens.current(main).getView() != null);
    }

    @Test
    public void countdownTimeoutShowsTheErrorScreenThenSearch() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        d.chooseSeats(1);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        // Ten minutes and two seconds take the countdown just past the ten minutes it started
        // from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2));
        d.await(() -> d.current() instanceof ErrorFragment);
        assertEquals(d.activity.getString(R.string.general_timeout_title), BuyDriver.text(d.view(R.id.error_title)));
        // Going back from the timeout error returns to search and hides the countdown again.
        d.click(R.id.error_back);
        d.await(() -> d.current() instanceof SearchFragment);
        assertEquals(View.GONE, d.activity.findViewById(R.id.app_bar_main_timer).getVisibility());
    }

    @Test
    public void aWebPageKeepsItsAddressAndItsLinkRoutingThroughARotation() {
        BuyDriver d = new BuyDriver();
        String page = ReplacementServers.NOTIFICATION_API_URL + "promo/costa";
        // The second argument matches the page name in the link tapped below, which must send the
        // app to RoutingFragment.
        d.flow().goNext(page, "mp-cp-success", 0L);
        BuyDriver.idle();
        // After the rebuild the WebView must have reloaded the same address and kept a client that
        // still intercepts the link.
        d.recreate();
        WebView web = d.view(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.travel-app.example/cdp/mp-cp-success-intent.aspx");
        BuyDriver.idle();
        assertTrue(d.current() instanceof RoutingFragment);
    }

    @Test
    public void salesClosedShowsOutOfService() {
        BuyDriver d = new BuyDriver();
        // Setting Inactiva in the AppEstadoVenta block of the servers' status makes the next
        // search end on the out-of-service screen.
        d.servers.store().appStatus.getAsJsonObject("AppEstadoVenta").addProperty("Inactiva", true);
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.await(() -> d.current() instanceof OutOfServiceFragment);
        assertTrue(d.texts().contains("Ventas suspendidas"));
    }
}
