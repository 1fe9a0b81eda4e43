package com.ralnotec.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralnotec.R;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.OutOfServiceFragment;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.mpresult.MpFailActivity;
import com.ralnotec.view.mpresult.MpSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.servers.ReplacementServers;

/** One test per buy job (J6-J15), each driving the screens from the search screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyFlowTest {

    @Test
    public void searchShowsTheServicesOfTheDay() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 2, 1);
        List<View> rows = d.services();
        assertEquals("Buenos Aires (Retiro)", BuyDriver.text(d.view(R.id.ticket_selection_origin)));
        assertEquals(3, rows.size()); // EXP-101 semicama and cama, EXP-201 semicama
        assertEquals(2, d.flow().getModel().get_ticketQuantity());
        assertNotNull(d.flow().getModel().getSessionId());
    }

    @Test
    public void choosingAServiceShowsItsSeatMap() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        assertFalse(d.freeSeats().isEmpty());
        assertFalse(d.view(R.id.seat_selection_continue).isEnabled());
    }

    @Test
    public void heldSeatsLeadToThePassengerFormAndTheCountdown() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        List<String> seats = d.chooseSeats(1);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        assertEquals(seats, d.flow().getModel().get_blockedSeatsGoing().getSeats());
        assertTrue(d.flow().getTimerInMillis() > 0 || d.flow().getLastTimerUpdate() > 0);
    }

    @Test
    public void passengersLeadToTheQuote() {
        BuyDriver d = new BuyDriver().toDetail(1);
        // the quote: the fare of the chosen service plus the service charge (450) of one ticket
        String total = BuyDriver.text(d.view(R.id.payment_detail_summary_total_price));
        assertTrue(total, total.replaceAll("\\D", "").startsWith(String.valueOf(Math.round(d.flow().getModel().getSelectedArrive().getPrice() + 450))));
    }

    @Test
    public void buyingOpensTheCheckoutPageInACustomTab() throws Exception {
        BuyDriver d = new BuyDriver().toDetail(1);
        d.browserWithCustomTabs();
        Intent tab = d.buy();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(tab.getDataString(), tab.getDataString().startsWith(ReplacementServers.MERCHANT_BASE_URL));
        assertNotNull(TemporalValues.INSTANCE.getExternalReference());
    }

    @Test
    public void paidPaymentReturnShowsSuccessThenMyTrips() {
        BuyDriver d = new BuyDriver().toDetail(1);
        d.buy();
        d.servers.store().payments.put(TemporalValues.INSTANCE.getExternalReference(), "approved");
        MpSuccessActivity success = d.returnFromCheckout("mp-cp-success-intent.aspx", MpSuccessActivity.class);
        success.findViewById(R.id.buttonContinue).performClick();
        assertTrue(TemporalValues.INSTANCE.getGoToTrip());
        assertEquals("com.ralnotec.MainActivity", shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidPaymentReturnShowsFailureThenANewSearch() {
        BuyDriver d = new BuyDriver().toDetail(1);
        d.buy();
        d.servers.store().payments.put(TemporalValues.INSTANCE.getExternalReference(), "rejected");
        MpFailActivity fail = d.returnFromCheckout("mp-cp-success-intent.aspx", MpFailActivity.class);
        fail.findViewById(R.id.buttonContinue).performClick();
        assertTrue(shadowOf(fail).getNextStartedActivity().getBooleanExtra("search", false));
    }

    @Test
    public void countdownTimeoutShowsTheErrorScreenThenSearch() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        d.chooseSeats(1);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2));
        d.await(() -> d.current() instanceof ErrorFragment);
        assertEquals(d.activity.getString(R.string.general_timeout_title), BuyDriver.text(d.view(R.id.error_title)));
        d.click(R.id.error_back);
        d.await(() -> d.current() instanceof SearchFragment);
    }

    @Test
    public void salesClosedShowsOutOfService() {
        BuyDriver d = new BuyDriver();
        d.servers.store().appStatus.getAsJsonObject("AppEstadoVenta").addProperty("Inactiva", true);
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.await(() -> d.current() instanceof OutOfServiceFragment);
        assertTrue(d.texts().contains("Ventas suspendidas"));
    }
}
