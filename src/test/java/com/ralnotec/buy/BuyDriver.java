package com.ralnotec.buy;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.AppTestSupport;
import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.Screens;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.view.components.CustomSpinnerComponent;
import com.ralnotec.view.components.CustomTextInputView;
import com.ralnotec.view.components.DatePickerTextViewComponent;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.paymentdata.PaymentDetailFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.seatselection.SeatSelectionFragment;
import com.ralnotec.view.fragments.serviceselection.TicketSelectionFragment;

import com.ralnotec.view.routing.LinkManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.servers.ReplacementServers;

/** Drives the buy screens as a user does, so each job's test can start from the step before it. */
final class BuyDriver {
    final ReplacementServers servers = AppTestSupport.freshServers();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    MainActivity activity;

    BuyDriver() {
        activity = controller.setup().get();
        await(() -> current() instanceof SearchFragment && !TemporalValues.INSTANCE.getParadas().isEmpty()
                && view(R.id.fragment_search).getVisibility() == View.VISIBLE);
    }

    /** Waits as AppTestSupport.waitUntil does; a timeout names the screen and its texts. */
    void await(java.util.function.BooleanSupplier condition) {
        try {
            AppTestSupport.waitUntil(condition);
        } catch (AssertionError e) {
            Fragment f = current();
            throw new AssertionError("timed out on " + (f == null ? null : f.getClass().getSimpleName() + " " + (f.getView() == null ? "" : texts())), e);
        }
    }

    /** A rotation: the activity is made again from its saved state. */
    void recreate() {
        activity = controller.recreate().get();
        idle();
    }

    Fragment current() {
        return Screens.current(activity);
    }

    BuyFlow flow() {
        return (BuyFlow) ((com.ralnotec.view.fragments.BaseFragment<?>) current()).getFlow();
    }

    <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap: a disabled control takes none. */
    void click(int id) {
        if (view(id).isEnabled()) view(id).performClick();
        idle();
    }

    /** Opens the stop picker from the given label, types the name and taps the first stop listed. */
    void pickStop(int labelId, String name) {
        click(labelId);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ParadaDialog");
        ((SearchView) dialog.requireView().findViewById(R.id.searchView)).setQuery(name, false);
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        idle();
    }

    /** Fills the search form (departure in daysAhead days) and taps search. */
    void search(String from, String to, int passengers, int daysAhead) {
        search(from, to, passengers, daysAhead, 0);
    }

    /** As above, with a return in returnDaysAhead days when that is above 0. */
    void search(String from, String to, int passengers, int daysAhead, int returnDaysAhead) {
        if (from != null) pickStop(R.id.selectDestinationOriginLabel, from);
        if (to != null) pickStop(R.id.selectDestinationDestinationLabel, to);
        ((DatePickerTextViewComponent) view(R.id.searchDeapertureDatePicker)).setCustomText(day(daysAhead), false);
        if (returnDaysAhead > 0) ((DatePickerTextViewComponent) view(R.id.SearchReturnDatePicker)).setCustomText(day(returnDaysAhead), true);
        ((CustomSpinnerComponent) view(R.id.searchPassengersSpinner)).selectItemById(passengers - 1);
        click(R.id.searchSearch);
    }

    private static String day(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
    }

    /** Waits for the service list and returns its rows. */
    List<View> services() {
        await(() -> current() instanceof TicketSelectionFragment && ((ViewGroup) view(R.id.ticket_selection_list)).getChildCount() > 0);
        ViewGroup list = view(R.id.ticket_selection_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    void chooseService(int row) {
        services().get(row).findViewById(R.id.selectServiceSelectButton).performClick();
        idle();
    }

    /** Waits for the seat map and returns the free seats drawn on the deck shown. */
    List<Button> freeSeats() {
        await(() -> current() instanceof SeatSelectionFragment && !seatButtons().isEmpty());
        return seatButtons();
    }

    private List<Button> seatButtons() {
        List<Button> seats = new ArrayList<>();
        ViewGroup bus = view(R.id.seat_selection_bus_container);
        for (int i = 0; i < bus.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) bus.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                if (v instanceof Button && v.isEnabled() && v.getVisibility() == View.VISIBLE) seats.add((Button) v);
            }
        }
        return seats;
    }

    /** Taps the first free seats, one per ticket, then continue. */
    List<String> chooseSeats(int count) {
        List<String> chosen = new ArrayList<>();
        List<Button> free = freeSeats();
        for (int i = 0; i < count; i++) {
            chosen.add(free.get(i).getText().toString());
            free.get(i).performClick();
        }
        click(R.id.seat_selection_continue);
        return chosen;
    }

    /** Fills one passenger page of the national form and taps continue. */
    void passenger(String name, String surname, String dni) {
        await(() -> current() instanceof PaymentDataFragment && ((ViewGroup) view(R.id.payment_data_container)).getChildCount() > 0
                && view(R.id.customerDataScrollview).getVisibility() == View.VISIBLE);
        ((CustomTextInputView) view(R.id.payment_data_name)).setText(name);
        ((CustomTextInputView) view(R.id.payment_data_lastname)).setText(surname);
        ((EditText) view(R.id.payment_data_dni)).setText(dni);
        ((EditText) view(R.id.payment_data_birthdate_day)).setText("15");
        ((Spinner) view(R.id.payment_data_birthdate_month)).setSelection(3);
        ((EditText) view(R.id.payment_data_birthdate_year)).setText("1990");
        click(R.id.genderFemale);
        click(R.id.paymentDataContinue);
    }

    /** Waits for the quote on the purchase detail screen. */
    PaymentDetailFragment detail() {
        await(() -> current() instanceof PaymentDetailFragment && view(R.id.payment_detail_main_container).getVisibility() == View.VISIBLE);
        return (PaymentDetailFragment) current();
    }

    /** One-way trip Retiro -> Mar del Plata tomorrow, first service, first free seats, passengers: on the detail screen. */
    BuyDriver toDetail(int tickets) {
        search("Retiro", "Mar del Plata", tickets, 1);
        chooseService(0);
        chooseSeats(tickets);
        for (int i = 0; i < tickets; i++) passenger("Ana" + (char) ('a' + i), "Pérez", String.valueOf(30111222 + i));
        detail();
        return this;
    }

    /** Contact data, terms ticked, buy: returns the intent the app started for the checkout page. */
    Intent buy() {
        pay();
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null);
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i != null ? i : shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Contact data, terms ticked, then the buy button. */
    void pay() {
        ((CustomTextInputView) view(R.id.payment_detail_email)).setText("ana@example.com");
        ((CustomTextInputView) view(R.id.payment_detail_phone_number_area_code)).setText("11");
        ((CustomTextInputView) view(R.id.paymentDetailPhoneNumber)).setText("45678901");
        ((android.widget.CompoundButton) view(R.id.payment_detail_tyc)).setChecked(true);
        click(R.id.paymentDetailContinue);
    }

    /** A browser that offers Custom Tabs, as on a phone; it only receives the intent. */
    void browserWithCustomTabs() throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.android.chrome", "Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("com.android.chrome", "CustomTabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    /** The checkout page sends the browser to the app link of a result: the app opens it and ends on the result screen. */
    <T extends Activity> T returnFromCheckout(String result, Class<T> screen) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel-app.example/cdp/" + result));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent toRouter = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkManager.class.getName(), toRouter.getComponent().getClassName());
        LinkManager router = Robolectric.buildActivity(LinkManager.class, toRouter).setup().get();
        await(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The back key, which the app handles in onKeyDown. */
    void back() {
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The view of the dialog fragment shown under the tag, once it has one. */
    View dialog(String tag) {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The message of the error dialog shown, or null. */
    String alert() {
        return Screens.alert(activity);
    }

    /** The texts shown on the current screen. */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().requireView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
