/*
 * Tests the rules that trip screens depend on: how a trip's status comes from its passengers'
 * statuses, the time windows that show the QR and the resend and refund buttons, and refund
 * answers that arrive late or are refused. Each test starts from TripsScreensTest.startApp and
 * reuses that class's helpers for lists, text and dialogs. Trip timing is set by moving departure
 * and arrival relative to now and redrawing through createTripsFlow. Model calls made outside the
 * screens go through call, which waits for the asynchronous answer. confirmRefundHeld holds the
 * refund's background work so the test can run it, then recreate the activity before the answer is
 * delivered.
 */
package com.ralnotec.trips;

import static com.ralnotec.AppTestSupport.waitUntil;
import static com.ralnotec.trips.TripsScreensTest.dialogMessage;
import static com.ralnotec.trips.TripsScreensTest.text;
import static com.ralnotec.trips.TripsScreensTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.entities.ResultadoDevolucion;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.entities.Voucher;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rules the trip jobs rest on: trip status, the active and before-departure windows, a refund refused. */
@RunWith(RobolectricTestRunner.class)
public class TripsRulesTest {
    /**
     * Reassigned by tests that build their own activity, so the helpers act on the current
     * instance.
     */
    private MainActivity main;

    @Before
    public void start() {
        // The same fresh servers, splash and main screen that TripsScreensTest uses.
        main = TripsScreensTest.startApp();
    }

    @Test
    public void tripStatusFollowsItsPassengers() {
        // The assertions fix a precedence: any Vendido passenger makes the trip Vendido; otherwise
        // Devuelto wins over Anulado; otherwise Anulado; a trip with only Erroneo passengers has a
        // null status.
        assertEquals("Vendido", statusOf("Devuelto", "Vendido", "Anulado"));
        assertEquals("Devuelto", statusOf("Anulado", "Devuelto"));
        assertEquals("Anulado", statusOf("Erroneo", "Anulado"));
        assertNull(statusOf("Erroneo"));
        Trip trip = trip("Vendido", "Devuelto", "Vendido");
        // Of three passengers, the two Vendido ones are active; the third loses resend, so only
        // the first Vendido passenger remains resendable.
        trip.getPassengers().get(2).setCanResend(false);
        assertEquals(2, trip.getActivePassengers().size());
        assertEquals(1, trip.getResendPassengers().size());
    }

    @Test
    public void activeWindowEndsTwoHoursAfterArrivalAndButtonsEndAtDeparture() {
        // Row 2 is the trip with two passengers, taken from the adapter so its dates can be
        // changed.
        Trip trip = (Trip) TripsScreensTest.openTrips(main).getAdapter().getItem(2);
        // Departed 8 hours ago and arrived 1 hour ago: inside the two hours after arrival the QR
        // still shows, while resend and refund are gone because departure has passed.
        trip.setDepartureDate(hoursFromNow(-8));
        trip.setArrivalDate(hoursFromNow(-1));
        show(trip);
        assertTrue(visible(main, R.id.trip_detail_qr_img));
        assertFalse(visible(main, R.id.trip_detail_my_ticket_resend) || visible(main, R.id.trip_detail_my_ticket_refund));

        // Arrival 3 hours ago is outside the window, so the QR is hidden.
        trip.setArrivalDate(hoursFromNow(-3));
        show(trip);
        assertFalse(visible(main, R.id.trip_detail_qr_img));
        main.findViewById(R.id.trip_detail_selection_my_destination).performClick();
        // The destination tab then answers with this dialog message, which the test waits for.
        waitUntil(() -> "El pago de este viaje no fue aprobado.".equals(dialogMessage()));

        // Once every passenger is Devuelto, the detail shows a status row that reads Devuelto.
        for (TripPerson p : trip.getPassengers()) p.setStatus("Devuelto");
        show(trip);
        assertTrue(visible(main, R.id.trip_detail_my_ticket_status_container));
        assertEquals("Devuelto", text(main, R.id.trip_detail_my_ticket_status));
    }

    @Test
    public void aRefundMadeElsewhereMeanwhileShowsTheServersRefusal() {
        toRefundConfirmation();

        // meanwhile the same ticket is refunded through the app's http classes in another session
        BusinessModel model = BusinessModel.getInstance(null, main);
        // getRefundInfo gives the voucher whose session id refundTickets needs; both are called
        // through call, so each waits for its answer.
        Voucher voucher = call(h -> model.getRefundInfo("B701004-2", h));
        ResultadoDevolucion done = call(h -> model.refundTickets("B701004-2", voucher.getUserSessionId(), h));
        assertTrue(done.getExito());

        // The refund the screen was holding is sent only now, after the ticket is already
        // refunded, so the server refuses it.
        confirmRefund();
        waitUntil(() -> main.findViewById(R.id.trip_detail_refund_finish_title) != null
                && "No pudimos devolver el boleto".equals(text(main, R.id.trip_detail_refund_finish_title)));
        assertEquals("El boleto B701004-2 está devuelto y no puede devolverse", text(main, R.id.trip_detail_refund_finish_description));
    }

    @Test
    public void aPendingRefundIsSentOnceThroughARotation() {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        toRefundConfirmation();
        confirmRefundHeld().forEach(Runnable::run); // the server refunds; its answer waits on the main looper
        // Recreating the activity mimics a rotation before the held answer is delivered; the new
        // instance must still show the finished refund.
        main = screen.recreate().get();
        waitUntil(() -> "Devolución realizada".equals(text(main, R.id.trip_detail_refund_finish_title)));
    }

    /** Taps confirm with the app's background calls held; returns them for the test to run. */
    private List<Runnable> confirmRefundHeld() {
        // While the override is set, each background task is added to held instead of running.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        confirmRefund();
        // Passing null restores normal execution, so later tasks in the test are not held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        return held;
    }

    /** Opens the trip that departs in four days and the refund of its second passenger (B701004-2). */
    private void toRefundConfirmation() {
        ListView list = TripsScreensTest.openTrips(main);
        // The row for position 2 is built by the adapter and clicked directly, which opens that
        // trip's detail.
        list.getAdapter().getView(2, null, list).performClick();
        waitUntil(() -> main.findViewById(R.id.trip_detail_my_ticket_refund) != null);
        main.findViewById(R.id.trip_detail_my_ticket_refund).performClick();
        waitUntil(() -> main.findViewById(R.id.fragment_trips_detail_passengers_list) != null);
        ((ViewGroup) main.findViewById(R.id.fragment_trips_detail_passengers_list)).getChildAt(1).performClick();
        // Passenger index 1 is the second passenger; the test waits until the confirm button
        // shows.
        waitUntil(() -> visible(main, R.id.trip_detail_refund_confirm_btn));
    }

    private void confirmRefund() {
        main.findViewById(R.id.trip_detail_refund_confirm_btn).performClick();
        // Idling shows the confirmation dialog before getLatestDialog reads it; the positive
        // button accepts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by accepting, so the refund request goes out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Trip trip) {
        // createTripsFlow redraws the detail from the changed Trip; idling lets the fragment
        // settle before visibility is checked.
        main.createTripsFlow(trip);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar hoursFromNow(int hours) {
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR with a negative amount moves the time back, so hoursFromNow(-3) is three
        // hours ago.
        c.add(Calendar.HOUR, hours);
        return c;
    }

    private static Trip trip(String... states) {
        Trip trip = new Trip();
        TripPerson[] people = new TripPerson[states.length];
        for (int i = 0; i < states.length; i++) {
            people[i] = new TripPerson();
            people[i].setStatus(states[i]);
            // Every passenger starts resendable, so a test turns resend off only where it needs
            // to.
            people[i].setCanResend(true);
        }
        // Arrays.asList gives a fixed-size list backed by the array; passengers can be edited but
        // not added.
        trip.setPassengers(Arrays.asList(people));
        return trip;
    }

    private static String statusOf(String... states) {
        return trip(states).getStatus();
    }

    /**
     * Lets a lambda pass the model the handler that call builds.
     */
    interface Call<T> {
        void run(ModelServiceResponse<T> handler);
    }

    /** Runs one model call and waits for its answer; an error answers null. */
    private <T> T call(Call<T> call) {
        // Single-element arrays let the anonymous handler set values the method reads afterwards;
        // answer is set only on success, so an error returns null.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        call.run(new ModelServiceResponse<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }
        });
        // Blocks until either callback runs, whether the answer is success or error.
        waitUntil(() -> done[0]);
        @SuppressWarnings("unchecked") T t = (T) answer[0];
        return t;
    }
}
