package com.ralnotec.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.R;
import com.ralnotec.entities.PlanoItem;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.ServicioBloquearPorId;
import com.ralnotec.http.ServicioPlanoTraerPorId;
import com.ralnotec.http.requests.ServiceBlockRequest;
import com.ralnotec.http.requests.ServiceSessionRequest;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.serviceselection.TicketSelectionFragmentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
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
        d.click(R.id.searchSearch);
        assertTrue(d.texts().contains(d.activity.getString(R.string.search_error_select_origin)));
        d.search("Retiro", null, 1, 1);
        assertTrue(d.texts().contains(d.activity.getString(R.string.search_error_select_destination)));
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
        free.get(0).performClick();
        assertFalse(d.view(R.id.seat_selection_continue).isEnabled());
        free.get(1).performClick();
        free.get(2).performClick();
        assertTrue(d.view(R.id.seat_selection_continue).isEnabled());
        d.click(R.id.seat_selection_continue);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        assertEquals(two, d.flow().getModel().get_blockedSeatsGoing().getSeats());
    }

    @Test
    public void aHeldSeatIsTakenForAnotherSession() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        String seat = d.chooseSeats(1).get(0);
        d.await(() -> d.current() instanceof PaymentDataFragment);
        String service = String.valueOf(d.flow().getModel().getSelectedArrive().getId());

        ServiceSessionRequest plan = new ServiceSessionRequest(d.activity);
        plan.setUsuarioSessionId("another-session");
        plan.setIdServicio(service);
        List<PlanoItem> items = new ArrayList<>();
        new ServicioPlanoTraerPorId(d.activity).execute(plan, answer(r -> items.addAll(r.get_items())));
        d.await(() -> !items.isEmpty());
        assertFalse(items.stream().filter(i -> i.getItem().equals(seat)).findFirst().get().isLibre());

        assertFalse(hold(d, "another-session", service, List.of(seat)));
        assertTrue(hold(d, "another-session", service, List.of(seat.equals("1") ? "2" : "1")));
    }

    @Test
    public void aFailedHoldShowsTheErrorScreenThenSearch() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        Button seat = d.freeSeats().get(0);
        assertTrue(hold(d, "another-session", String.valueOf(d.flow().getModel().getSelectedArrive().getId()), List.of(BuyDriver.text(seat))));
        seat.performClick();
        d.click(R.id.seat_selection_continue);
        d.await(() -> d.current() instanceof ErrorFragment);
        d.click(R.id.error_back);
        d.await(() -> d.current() instanceof SearchFragment);
    }

    @Test
    public void soldOutServicesSendTheUserBackToSearch() {
        BuyDriver d = new BuyDriver();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 41; i++) all.add(String.valueOf(i)); // every seat of EXP-401, the only Retiro -> Rosario service
        assertTrue(hold(d, "another-session", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(day.getTime()) + "04", all));
        d.search("Retiro", "Rosario", 1, 1);
        d.await(() -> d.current() instanceof SearchFragment && alert(d) != null);
        // the server answers 213 (sold out); the app shows a null list as no services, as its comment says
        assertEquals(d.activity.getString(R.string.ticket_no_results), alert(d));
    }

    @Test
    public void aRejectedPassengerIsNamedAndTheFormStays() {
        BuyDriver d = new BuyDriver();
        d.search("Retiro", "Mar del Plata", 1, 1);
        d.chooseService(0);
        d.chooseSeats(1);
        d.passenger("Ana", "Pérez", "123"); // a DNI has 7 or 8 digits
        d.await(() -> alert(d) != null);
        assertEquals(String.format(d.activity.getString(R.string.payment_data_passenger_error), 1), alert(d).trim());
        assertTrue(d.current() instanceof PaymentDataFragment);
    }

    @Test
    public void theServerDecidesWhetherACouponIsValid() {
        BuyDriver d = new BuyDriver().toDetail(1);
        String total = BuyDriver.text(d.view(R.id.payment_detail_summary_total_price));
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
        assertEquals("29/12/2025", new TicketSelectionFragmentViewModel(d.flow()).getDisplayableDate());
    }

    private static void coupon(BuyDriver d, String code) {
        d.click(R.id.paymentDetailDiscountsContainer);
        View dialog = ((DialogFragment) d.activity.getSupportFragmentManager().findFragmentByTag("discount_coupon_dialog")).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_coupon_input)).setText(code);
        ShadowToast.reset();
        dialog.findViewById(R.id.button_validate).performClick();
        d.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The message of the error dialog shown, or null. */
    private static String alert(BuyDriver d) {
        DialogFragment f = (DialogFragment) d.activity.getSupportFragmentManager().findFragmentByTag("alert");
        if (f == null || f.getDialog() == null || !f.getDialog().isShowing()) return null;
        android.widget.TextView message = f.getDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Holds seats for another session through the app's own http class; true when the server agrees. */
    private static boolean hold(BuyDriver d, String session, String service, List<String> seats) {
        ServiceBlockRequest request = new ServiceBlockRequest(d.activity, service, "0", seats, new ArrayList<>());
        request.setUsuarioSessionId(session);
        Boolean[] held = new Boolean[1];
        new ServicioBloquearPorId(d.activity).execute(request, new BaseServiceResponse<com.ralnotec.entities.BloqueoDatos>() {
            @Override
            public void onSuccess(com.ralnotec.entities.BloqueoDatos obj) {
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

    private static <T> BaseServiceResponse<T> answer(java.util.function.Consumer<T> success) {
        return new BaseServiceResponse<T>() {
            @Override
            public void onSuccess(T obj) {
                success.accept(obj);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }
}
