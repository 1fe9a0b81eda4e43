/*
 * Drives the trip screens end to end through MainActivity: the trip list from the drawer and its
 * SQLite copy, an app link opened on another device id, the trip detail tabs, resend, and refund.
 * startApp, openTrips, visible, text and dialogMessage are static so TripsRulesTest can share
 * them. Asynchronous screen changes are followed by waiting on a visible view or a dialog message,
 * not by fixed delays. decode reads the QR bitmap shown on screen with a QR reader so its content
 * can be checked.
 */
package com.ralnotec.trips;

import static com.ralnotec.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.db.DbHelper;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.db.dao.TripDao;
import com.ralnotec.entities.Trip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My trips, trip detail, resend and refund, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class TripsScreensTest {
    /**
     * The current main screen; the app-link test swaps in the relaunched instance.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Runs before every test, so each starts on a freshly opened main screen.
        main = startApp();
    }

    /** Fresh servers, the splash screen, then the main screen as the splash opens it. */
    static MainActivity startApp() {
        // Order matters: fresh servers first, then the splash, then main as the splash would open
        // it.
        AppTestSupport.freshServers();
        Screens.splash();
        return Screens.main();
    }

    @Test
    public void drawerListsTheDevicesTripsAndStoresThemInSqlite() {
        ListView list = openTrips();
        // The servers return three trips for this device; row 2 has two passengers and a
        // dd/MM/yyyy date.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Buenos Aires (Retiro)", text(row, R.id.item_trips_list_departure_place));
        assertEquals("Córdoba", text(row, R.id.item_trips_list_arrive_place));
        assertEquals("2", text(row, R.id.item_trips_list_passengers_qty));
        assertTrue(text(row, R.id.item_trips_list_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        // the MensajeMisViajes banner, and no update screen (MISVIAJES minimum met)
        assertEquals("Presentá tu boleto electrónico al subir.", text(main, R.id.bannerTitleTextView));
        // The list must also be stored: reading through TripDao gives the same three trips, and
        // the third has two passengers, matching row 2.
        SQLiteDatabase db = DbHelper.getReadeableDb(main);
        List<Trip> stored = new TripDao(db).getAll();
        // The database is closed once read, before the assertions.
        db.close();
        assertEquals(3, stored.size());
        assertEquals(2, stored.get(2).getPassengers().size());
    }

    @Test
    public void appLinkOpensTheListAndAnotherPhoneHasNoTrips() {
        // Lists the trips under the first device id before the id changes.
        openTrips(); // this phone's trips are listed first
        new StoredPreferences(main).setDeviceId("another-phone");
        // The activity opened from the VIEW link starts another activity; that Intent is captured
        // and built as the new main screen.
        MainActivity linked = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel-app.example/app/misviajes"))).setup().get();
        Intent relaunch = shadowOf(linked).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        // Under the new device id the list shows the no-trips view and hides the list.
        waitUntil(() -> visible(R.id.trips_list_no_trips));
        assertTrue(!visible(R.id.trips_list));
    }

    @Test
    public void detailShowsTicketWithQrCalendarRecommendationsAndDestinationWeather() throws Exception {
        openComingTrip();
        // Trip row 2's code and both passengers must appear in the detail.
        assertEquals("15000701004", text(main, R.id.trip_detail_mp_code));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.trips_detail_passengers_layout)).getChildCount());
        // The QR is read back from the ImageView's bitmap; its text must begin with the two places
        // on separate lines and include the first ticket and a passenger name.
        String qr = decode(((BitmapDrawable) ((ImageView) main.findViewById(R.id.trip_detail_qr_img)).getDrawable()).getBitmap());
        assertTrue(qr, qr.startsWith("Buenos Aires (Retiro)\nCórdoba\n") && qr.contains("B701004-1") && qr.contains("Luis Pérez"));

        main.findViewById(R.id.trip_detail_my_ticket_schedule).performClick();
        Intent calendar = shadowOf(main).getNextStartedActivity();
        // The schedule button opens a calendar edit Intent whose end time must come after its
        // begin time.
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertTrue(calendar.getLongExtra("endTime", 0) > calendar.getLongExtra("beginTime", 0));

        main.findViewById(R.id.trip_detail_selection_my_destination).performClick();
        // Weather arrives asynchronously, so the test waits for a temperature before checking the
        // description, the icon and the three forecast entries.
        waitUntil(() -> !text(main, R.id.trip_detail_my_destination_today_temperature).isEmpty());
        assertEquals("22°", text(main, R.id.trip_detail_my_destination_today_temperature));
        assertEquals("Despejado", text(main, R.id.trip_detail_my_destination_today_weather_description));
        assertNotNull(((ImageView) main.findViewById(R.id.trip_detail_my_destination_today_weather_icon)).getDrawable());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.trip_detail_my_destination_forecast_container)).getChildCount());
        // the location tab: not travelling yet (its map needs Play services on a device)
        main.findViewById(R.id.trip_detail_selection_my_location).performClick();
        waitUntil(() -> visible(R.id.trip_detail_my_location_not_traveling));

        // Back on the ticket tab, the recommendations button must show text that includes the
        // arrival advice.
        main.findViewById(R.id.trip_detail_selection_my_ticket).performClick();
        main.findViewById(R.id.trip_detail_recomendation_btn).performClick();
        waitUntil(() -> main.findViewById(R.id.recomendations_text) != null && text(main, R.id.recomendations_text).contains("Llegá a la terminal"));
    }

    @Test
    public void resendPicksAPassengerWhenSeveralAndTellsItWasSent() {
        openComingTrip();
        // With two passengers the resend button first shows a picker listing both.
        main.findViewById(R.id.trip_detail_my_ticket_resend).performClick();
        waitUntil(() -> main.findViewById(R.id.fragment_trips_detail_passengers_list) != null);
        ViewGroup passengers = main.findViewById(R.id.fragment_trips_detail_passengers_list);
        assertEquals(2, passengers.getChildCount());
        // Picking the second passenger sends the resend and shows the sent message; the detail
        // with its QR stays open.
        passengers.getChildAt(1).performClick();
        waitUntil(() -> "Te reenviamos los pasajes por e-mail.".equals(dialogMessage()));
        assertNotNull(main.findViewById(R.id.trip_detail_qr_img));
    }

    @Test
    public void refundShowsTheBreakdownConfirmsAndReopensTheTripWithThePassengerReturned() {
        openComingTrip();
        main.findViewById(R.id.trip_detail_my_ticket_refund).performClick();
        waitUntil(() -> main.findViewById(R.id.fragment_trips_detail_passengers_list) != null);
        ((ViewGroup) main.findViewById(R.id.fragment_trips_detail_passengers_list)).getChildAt(1).performClick();
        waitUntil(() -> visible(R.id.trip_detail_refund_confirm_btn));
        assertEquals("Luis Pérez", text(main, R.id.trips_detail_refund_passenger_name));
        assertEquals("B701004-2", text(main, R.id.trip_detail_refund_ticket_number));
        // String.format uses the default locale, as the screen's text is expected to, so the
        // decimal separator matches.
        assertEquals(String.format("$ %.2f", 28500.0), text(main, R.id.trip_detail_refund_total_refuund));

        main.findViewById(R.id.trip_detail_refund_confirm_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> main.findViewById(R.id.trip_detail_refund_finish_title) != null
                && "Devolución realizada".equals(text(main, R.id.trip_detail_refund_finish_title)));

        // The finish button reopens the trip, where the second passenger now reads Devuelto.
        main.findViewById(R.id.trip_detail_refund_finish_btn).performClick();
        waitUntil(() -> main.findViewById(R.id.trips_detail_passengers_layout) != null);
        View luis = ((ViewGroup) main.findViewById(R.id.trips_detail_passengers_layout)).getChildAt(1);
        assertEquals("Devuelto", text(luis, R.id.item_passenger_status));

        // one resendable passenger left: resent at once, no picker
        main.findViewById(R.id.trip_detail_my_ticket_resend).performClick();
        waitUntil(() -> "Te reenviamos los pasajes por e-mail.".equals(dialogMessage()));
        assertNotNull(main.findViewById(R.id.trip_detail_qr_img));
    }

    private ListView openTrips() {
        // Instance form of openTrips for this class's main.
        return openTrips(main);
    }

    static ListView openTrips(MainActivity main) {
        // Waits both for the list to be shown and for its adapter to be set, since items can only
        // be read once the adapter exists.
        Screens.drawer(main, R.id.nav_mytrips);
        waitUntil(() -> visible(main, R.id.trips_list) && ((ListView) main.findViewById(R.id.trips_list)).getAdapter() != null);
        return main.findViewById(R.id.trips_list);
    }

    /** Taps the row of the trip that departs in four days (two passengers, e-tickets). */
    private void openComingTrip() {
        ListView list = openTrips();
        // The detail counts as open once the QR image view exists.
        list.getAdapter().getView(2, null, list).performClick();
        waitUntil(() -> main.findViewById(R.id.trip_detail_qr_img) != null);
    }

    private boolean visible(int id) {
        // Instance form of visible for this class's main.
        return visible(main, id);
    }

    static boolean visible(MainActivity main, int id) {
        View v = main.findViewById(id);
        // isShown also requires every parent to be visible, so a view in a hidden tab counts as
        // not visible.
        return v != null && v.isShown();
    }

    static String text(Object root, int id) {
        // root must be a View or a MainActivity; any other type fails the cast, and a missing id
        // or a view that is not a TextView fails when read.
        View v = root instanceof View ? ((View) root).findViewById(id) : ((MainActivity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the latest one has no standard message
        // view, so waitUntil can keep polling.
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static String decode(Bitmap bitmap) throws Exception {
        // getPixels copies the whole bitmap row by row, with the width as stride, into the ARGB
        // array RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; QRCodeReader.decode throws if it
        // finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
