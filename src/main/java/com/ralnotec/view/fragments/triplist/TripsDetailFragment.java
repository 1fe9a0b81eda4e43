/*
 * Shows one purchased bus trip as a fragment with three tabs: the ticket (details, passengers, QR
 * e-ticket and action buttons), the destination weather, and a live map with time and distance
 * left. Opening a tab runs its loader: the ticket is filled once when the view is built, weather
 * is fetched once and cached in _weather, and the location tab asks the backend whether the trip
 * is in progress before loading the map. On the map path the map callback sets up permissions,
 * camera and a LocationListener, and each location fix triggers an ETA request whose answer fills
 * the labels and enables sharing. The trip, selected tab and in-travel flag survive recreation
 * through the saved-instance bundle.
 */
package com.ralnotec.view.fragments.triplist;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.adapters.ForecastAdapter;
import com.ralnotec.adapters.PassengerAdapter;
import com.ralnotec.entities.ETAResponse;
import com.ralnotec.entities.Forecast;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.entities.TripsStatus;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.GoogleMatrixService;
import com.ralnotec.http.requests.ETARequest;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BaseFlow;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.utils.QRCodeEncoder;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.RecomendationsFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Navigation and the progress spinner go through _flow, inherited from BaseFragment: go opens
 * other fragments with a title and arguments, and showProgress toggles the spinner around each
 * backend call.
 */
public class TripsDetailFragment extends BaseFragment<SimpleFlow> {
    private MainApplication _mainApp;
    private Trip _trip;
    private Forecast _weather;
    /**
     * Holds the view id of the active tab button, not an index, so it can be compared directly
     * with R.id values and passed back into onTabClick on restore.
     */
    private int _selectedTab = R.id.trip_detail_selection_my_ticket;
    private Button _tabMyTicket;
    private TextView _tabMyTicketSelector;
    private View _tabMyTicketContent;
    private Button _tabMyDestination;
    private TextView _tabMyDestinationSelector;
    private View _tabMyDestinationContent;
    private ScrollView _scroll;
    private Button _tabMyLocation;
    private TextView _tabMyLocationSelector;
    private View _tabMyLocationContent;
    private View _rootView;

    /**
     * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult tells the
     * storage request (for sharing) from the fine-location request (for the map) by these values.
     */
    private static final int WRITE_PERMISSION = 50512;
    private static final int LOCATION_PERMISSION = 50405;

    private static final float DEFAULT_ZOOM = 10f;
    /**
     * Location updates are requested at most once per 60 * 1000 = 60000 ms and only after a move
     * of at least 50 metres, which sets how often the ETA service is called while travelling.
     */
    private static final long UPDATE_LOCATION_MIN_TIME_MS = 60 * 1000;
    private static final float UPDATE_LOCATION_MIN_DISTANCE_M = 50f;
    /**
     * Padding in pixels passed to newLatLngBounds, keeping both the device and destination points
     * off the edge of the map.
     */
    private static final int MAP_PADDING = 80;
    /**
     * Cached answer of isTripInTravel; once true, later visits to the location tab skip the
     * backend call and go straight to showInTravel.
     */
    private boolean _inTravel = false;

    // map components
    private GoogleMap map;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private boolean locationPermissionGranted;
    /**
     * Camera target used only when the last-location task fails; set once in onCreate and never
     * changed.
     */
    private LatLng defaultLocation;
    /**
     * Built from the arrival place's coordinates in onCreate; used for the map marker and as the
     * second corner of the camera bounds.
     */
    private LatLng destinyLocation;

    private LocationManager locationManager;
    /**
     * Stays null until the first ETA request succeeds; share() does nothing while it is null.
     */
    private ETAResponse _etaResponse;
    /**
     * Device position used for the camera bounds and as the ETA origin; updateMapLocations reads
     * it without a null check, so it must be set before that method runs.
     */
    private Location lastKnownLocation;
    private Button _shareButton;
    /**
     * Map image kept between the asynchronous snapshot and the share intent; it is also the sign,
     * after a storage-permission prompt, that a share is pending. Cleared once the share intent
     * starts.
     */
    private Bitmap _snapshot;

    /**
     * Found in showInTravel only when the trip is in progress, so they stay null until the
     * location tab has shown the in-travel layout.
     */
    TextView _destinationPlace;
    TextView _arrivalTime;
    TextView _hsLeft;
    TextView _kmLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as _weather, _etaResponse and the map state
        // across configuration changes instead of rebuilding them.
        setRetainInstance(true);
        if (getActivity() != null) {
            _mainApp = (MainApplication) getActivity().getApplication();
        }

        if (getArguments() != null) {
            // Fragment arguments provide the trip first; a saved-instance bundle, if present,
            // replaces it just below.
            _trip = getArguments().getParcelable("trip");
        }

        if (savedInstanceState != null) {
            _trip = savedInstanceState.getParcelable("trip");
            _inTravel = savedInstanceState.getBoolean("inTravel");
        }

        // These lookups call getActivity() directly, so the fragment must be attached when
        // onCreate runs; _trip must also be set by now or the destination lookup fails.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this.getActivity());
        defaultLocation = new LatLng(-34.921363, -57.954511);
        destinyLocation = new LatLng(_trip.getArrivalPlace().getLatitude(), _trip.getArrivalPlace().getLongitude());
        locationManager = (LocationManager) this.getActivity().getBaseContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stores the three values read back in onCreate (trip, in-travel flag) and onActivityCreated
     * (selected tab).
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("trip", _trip);
        savedInstanceState.putInt("selectedTab", _selectedTab);
        savedInstanceState.putBoolean("inTravel", _inTravel);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tab is restored here rather than in onCreate because onTabClick touches the tab
        // views, which only exist after onCreateView has run.
        if (savedInstanceState != null) {
            _selectedTab = savedInstanceState.getInt("selectedTab");
            onTabClick(_selectedTab);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container adds the returned view. _rootView is
        // kept because the weather and location callbacks fill it later.
        _rootView = inflater.inflate(R.layout.fragment_trips_detail, container, false);

        _tabMyTicket = _rootView.findViewById(R.id.trip_detail_selection_my_ticket);
        _tabMyDestination = _rootView.findViewById(R.id.trip_detail_selection_my_destination);
        _tabMyLocation = _rootView.findViewById(R.id.trip_detail_selection_my_location);

        _tabMyTicketSelector = _rootView.findViewById(R.id.trip_detail_selection_my_ticket_selected);
        _tabMyDestinationSelector = _rootView.findViewById(R.id.trip_detail_selection_my_destination_selected);
        _tabMyLocationSelector = _rootView.findViewById(R.id.trip_detail_selection_my_location_selected);

        _tabMyTicketContent = _rootView.findViewById(R.id.trip_detail_my_ticket_content);
        _tabMyDestinationContent = _rootView.findViewById(R.id.trip_detail_my_destination_content);
        _tabMyLocationContent = _rootView.findViewById(R.id.trip_detail_my_location_content);
        _scroll = _rootView.findViewById(R.id.trip_detail_scroll);

        // Each listener passes the clicked button's own id, which matches the R.id constants
        // onTabClick compares against.
        _tabMyTicket.setOnClickListener(v -> onTabClick(v.getId()));
        _tabMyDestination.setOnClickListener(v -> onTabClick(v.getId()));
        _tabMyLocation.setOnClickListener(v -> onTabClick(v.getId()));

        _shareButton = _rootView.findViewById(R.id.trip_detail_my_location_share);


        // Only the ticket tab is filled when the view is built; the destination and location tabs
        // load on demand in onTabClick.
        populateMyTicket(_rootView);

        return _rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen the location tab is reloaded only if both location permissions
        // are granted and the network provider is on; checkGPSEnabled may show the enable-location
        // dialog as a side effect.
        if (_selectedTab == R.id.trip_detail_selection_my_location && checkGPSEnabled()) {
            populateMyLocation(_rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered here and again in onDetach; removing a listener that is not
        // registered is harmless, so both calls can run.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Central tab switch. The destination and location tabs need an active trip and a destination
     * with coordinates; otherwise an error is shown and the visible tab stays as it was. Passing
     * checks, all other tabs are reset, the chosen one is highlighted and its content loaded, and
     * an analytics event is logged.
     */
    private void onTabClick(int tabId) {
        _selectedTab = tabId;

        if (tabId != R.id.trip_detail_selection_my_ticket) {
            if (!isActive()) {
                UIUtils.showError(this, null, getString(R.string.trip_detail_not_approved));
                return;
            } else if (!arrivalHasLocation()) {
                UIUtils.showError(this, null, getString(R.string.trip_detail_no_location));
                return;
            }
        }

        deselectTabs(tabId);

        if (tabId == R.id.trip_detail_selection_my_ticket) {
            selectTab(_tabMyTicket, _tabMyTicketSelector, R.drawable.button_toggle_left_active, _tabMyTicketContent);
            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_ticket), null, requireActivity());
        } else if (tabId == R.id.trip_detail_selection_my_destination) {

            selectTab(_tabMyDestination, _tabMyDestinationSelector, R.drawable.button_toggle_middle_active, _tabMyDestinationContent);

            // Weather is requested once; getWeather stores the forecast in _weather and fills the
            // tab itself, so later visits reuse the cached forecast with no network call.
            if (_weather == null) {
                getWeather(getActivity(), _rootView, _trip.getArrivalPlace().getLatitude(), _trip.getArrivalPlace().getLongitude());
            } else {
                populateMyDestination(_rootView);
            }
            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_destination), null, requireActivity());
        } else if (tabId == R.id.trip_detail_selection_my_location) {

            selectTab(_tabMyLocation, _tabMyLocationSelector, R.drawable.button_toggle_right_active, _tabMyLocationContent);
            populateMyLocation(_rootView);
            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_location), null, requireActivity());
        }

        // The location tab has the map outside the scroll view, so the scroll container is hidden
        // for that tab and shown for the other two.
        _scroll.setVisibility(tabId == R.id.trip_detail_selection_my_location ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets every tab except the one about to be selected, so exactly one tab looks active once
     * selectTab runs.
     */
    private void deselectTabs(int tabId) {
        if (tabId != R.id.trip_detail_selection_my_ticket) {
            deselectTab(_tabMyTicket, _tabMyTicketSelector, _tabMyTicketContent);
        }

        if (tabId != R.id.trip_detail_selection_my_destination) {
            deselectTab(_tabMyDestination, _tabMyDestinationSelector, _tabMyDestinationContent);
        }

        if (tabId != R.id.trip_detail_selection_my_location) {
            deselectTab(_tabMyLocation, _tabMyLocationSelector, _tabMyLocationContent);
        }
    }

    /**
     * Picks the inactive background from the button's id: left, middle or right toggle shape, with
     * the middle shape as fallback for an unknown id. Nothing changes when the fragment is
     * detached.
     */
    private void deselectTab(Button tabButton, TextView tabSelector, View tabContent) {
        int backgroundResId = tabButton.getId() == R.id.trip_detail_selection_my_ticket ? R.drawable.button_toggle_left :
                tabButton.getId() == R.id.trip_detail_selection_my_destination ? R.drawable.button_toggle_middle :
                        tabButton.getId() == R.id.trip_detail_selection_my_location ? R.drawable.button_toggle_right : R.drawable.button_toggle_middle;

        if (getActivity() != null) {
            tabButton.setTextColor(ContextCompat.getColor(getActivity().getBaseContext(), android.R.color.white));
            tabButton.setBackground(ResourcesCompat.getDrawable(getResources(), backgroundResId, null));
            tabSelector.setVisibility(View.INVISIBLE);
            tabContent.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of deselectTab: main-color text, the given active background, and the underline and
     * content made visible; skipped when detached.
     */
    private void selectTab(Button tabButton, TextView tabSelector, int backgroundResId, View tabContent) {

        if (getActivity() != null) {
            tabButton.setTextColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.main_color));
            tabButton.setBackground(ResourcesCompat.getDrawable(getResources(), backgroundResId, null));
            tabSelector.setVisibility(View.VISIBLE);
            tabContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the ticket tab from _trip and sets which actions are visible. Resend and schedule need
     * an approved trip whose departure is still ahead; refund also needs the trip's refund flag.
     * The QR, top message and recommendations button need isActive, which runs up to two hours
     * after arrival.
     */
    private void populateMyTicket(View rootView) {
        boolean mustShowTextAndButtons = isActive();
        boolean isBeforeDeparture = isBeforeDeparture();
        Button resendButton = rootView.findViewById(R.id.trip_detail_my_ticket_resend);
        resendButton.setVisibility(isBeforeDeparture ? View.VISIBLE : View.GONE);
        resendButton.setOnClickListener(v -> resendTickets());

        Button scheduleButton = rootView.findViewById(R.id.trip_detail_my_ticket_schedule);
        scheduleButton.setVisibility(isBeforeDeparture ? View.VISIBLE : View.GONE);
        scheduleButton.setOnClickListener(v -> scheduleTrip());

        boolean showRefundButton = isBeforeDeparture && _trip.getRefundEnabled();
        Button refundButton = rootView.findViewById(R.id.trip_detail_my_ticket_refund);
        refundButton.setVisibility(showRefundButton ? View.VISIBLE : View.GONE);
        refundButton.setOnClickListener(v -> {
            // With one active passenger the refund confirmation opens directly for that
            // passenger's ticket; with more, the passenger picker opens in refund mode so the user
            // chooses which ticket.
            if (_trip.getActivePassengers().size() == 1) {
                _flow.go(new TripsDetailRefundConfirmFragment(),
                        getString(R.string.trip_detail_refund_title), _trip, _trip.getActivePassengers().get(0).getTicketIdentifier());
            } else {
                _flow.go(new TripsDetailPassengersFragment(),
                        getString(R.string.trip_detail_refund_title), _trip, TripsDetailPassengersFragment.ACTION_REFUND);
            }
        });

        // The status box appears only for trips not in "Vendido" status, and it explains the
        // status text set just below.
        rootView.findViewById(R.id.trip_detail_my_ticket_status_container).setVisibility(isApproved() ? View.GONE : View.VISIBLE);
        if (!isActive()) {
            TextView ticketStatusTextView = rootView.findViewById(R.id.trip_detail_my_ticket_status);
            // The status description also depends on the arrival date, so an approved trip more
            // than two hours past arrival gets a text here too, though its container stays hidden.
            ticketStatusTextView.setText(TripsStatus.getTripStatusDescription(getContext(), _trip.getStatus(), _trip.getArrivalDate()));
        }

        TextView myTicketTopMessage = rootView.findViewById(R.id.trip_detail_my_ticket_top_message);
        // The message is HTML; LinkMovementMethod makes its links tappable.
        myTicketTopMessage.setText(Html.fromHtml(getString(R.string.trip_detail_my_ticket_top_message)));
        myTicketTopMessage.setMovementMethod(LinkMovementMethod.getInstance());
        myTicketTopMessage.setVisibility(mustShowTextAndButtons ? View.VISIBLE : View.GONE);

        Button bestRecomendationsButton = rootView.findViewById(R.id.trip_detail_recomendation_btn);
        bestRecomendationsButton.setTransformationMethod(null);
        bestRecomendationsButton.setVisibility(mustShowTextAndButtons ? View.VISIBLE : View.GONE);
        bestRecomendationsButton.setOnClickListener(v -> goToRecomendations());

        ImageView companyImageView = rootView.findViewById(R.id.trip_detail_my_ticket_company_img);
        TextView dateTextView = rootView.findViewById(R.id.trip_detail_my_ticket_departure_date);
        TextView departurePlaceTextView = rootView.findViewById(R.id.trip_detail_my_ticket_departure_place);
        TextView arrivalPlaceTextView = rootView.findViewById(R.id.trip_detail_my_ticket_arrive_place);
        TextView qualityTextView = rootView.findViewById(R.id.trip_detail_my_ticket_quality);
        TextView departureTimeTextView = rootView.findViewById(R.id.trip_detail_my_ticket_departure_time);
        TextView arriveTimeTextView = rootView.findViewById(R.id.trip_detail_my_ticket_arrive_time);
        TextView durationTextView = rootView.findViewById(R.id.trip_detail_my_ticket_duration);
        TextView mercadoPagoCodeTextView = rootView.findViewById(R.id.trip_detail_mp_code);
        LinearLayout mercadoPagoCodeContainer = rootView.findViewById(R.id.trip_detail_mp_code_container);
        ImageView qrImage = rootView.findViewById(R.id.trip_detail_qr_img);
        LinearLayout eticketTitle = rootView.findViewById(R.id.trips_detail_eticket_title);
        qrImage.setVisibility(isActive() ? View.VISIBLE : View.GONE);

        // The image loads asynchronously; a null result falls back to the trip's embedded company
        // image, and if that is also missing the ImageView gets null.
        ImageUtils.getServiceImage(_mainApp, _trip.getCompanyImageURL(), bitmap -> {
            // If null, fall back to the trip's company image
            if (bitmap == null && _trip.getCompanyImage() != null) {
                bitmap = _trip.getCompanyImage().getImage();
            }
            companyImageView.setImageBitmap(bitmap);
        });

        dateTextView.setText(DateUtils.formatDate(_trip.getDepartureDate()));
        departurePlaceTextView.setText(_trip.getDeparturePlace().getDescripcion());
        arrivalPlaceTextView.setText(_trip.getArrivalPlace().getDescripcion());
        qualityTextView.setText(_trip.getQuality());
        departureTimeTextView.setText(DateUtils.formatHours(_trip.getDepartureDate()));
        arriveTimeTextView.setText(DateUtils.formatHours(_trip.getArrivalDate()));
        durationTextView.setText(_trip.getDurationText());

        // Passenger rows are created once from the adapter and appended; no removeAllViews is
        // needed because this runs on a freshly inflated view in onCreateView.
        PassengerAdapter passengerAdapter = new PassengerAdapter(getActivity(), _trip.getPassengers(), _trip.getDepartureDate(), true);
        LinearLayout passengersLayout = rootView.findViewById(R.id.trips_detail_passengers_layout);
        int passengerCount = passengerAdapter.getCount();
        for (int i = 0; i < passengerCount; i++) {
            passengersLayout.addView(passengerAdapter.getView(i, null, null));
        }

        // show mercado pago code
        if (_trip.getMercadoPagoCode() != null && !_trip.getMercadoPagoCode().equals("")) {
            mercadoPagoCodeContainer.setVisibility(View.VISIBLE);
            mercadoPagoCodeTextView.setVisibility(View.VISIBLE);
            mercadoPagoCodeTextView.setText(_trip.getMercadoPagoCode());
        } else {
            mercadoPagoCodeContainer.setVisibility(View.GONE);
            mercadoPagoCodeTextView.setVisibility(View.GONE);
        }

        // QR
        if (mustShowTextAndButtons && _trip.getAcceptEticket()) {
            generateQR(qrImage);
            eticketTitle.setVisibility(View.VISIBLE);
            qrImage.setVisibility(View.VISIBLE);
        } else {
            qrImage.setVisibility(View.GONE);
            eticketTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the QR text: departure, arrival and "dd/MM/yyyy HH:mm" departure time on three lines,
     * then one block per passenger, each after a blank line. A passenger is added only if its
     * status equals "Vendido" exactly (case-sensitive, unlike isApproved) and the departure is
     * still in the future.
     */
    private String getQRContent() {
        String text = _trip.getDeparturePlace().getDescripcion() + "\n" +
                _trip.getArrivalPlace().getDescripcion() + "\n" +
                DateUtils.formatDate(_trip.getDepartureDate(), "dd/MM/yyyy HH:mm");

        List<TripPerson> listPersonJourney = _trip.getPassengers();

        for (int i = 0; i < listPersonJourney.size(); i++) {
            // Only passengers with sold status
            if (listPersonJourney.get(i).getStatus().equals("Vendido")) {
                // Only while the departure is still ahead
                Long diff = _trip.getDepartureDate().getTimeInMillis() - DateUtils.getActualDateTime().getTimeInMillis();
                if (diff > 0) {
                    String name = listPersonJourney.get(i).getFirstName() + " " + listPersonJourney.get(i).getLastName() + "\n" +
                            listPersonJourney.get(i).getDniTypeDescription() + " " + listPersonJourney.get(i).getDni() + "\n" +
                            listPersonJourney.get(i).getNationality() + "\n" +
                            getString(R.string.trip_detail_qr_ticket) + " " + listPersonJourney.get(i).getTicketIdentifier() + "\n" +
                            getString(R.string.trip_detail_qr_seat) + " " + listPersonJourney.get(i).getSeatNumber();
                    // Each block has name, document type and number, nationality, ticket and seat,
                    // each on its own line.
                    text += "\n\n" + name;
                }
            }
        }

        return text;
    }

    /**
     * Renders the QR at four fifths of the screen's smaller side. Example: a 1080 x 1920 screen
     * gives 1080 * 4 / 5 = 864 pixels. If the fragment is detached, or encoding throws
     * WriterException, the ImageView keeps whatever it held before.
     */
    private void generateQR(ImageView qrImage) {
        String qrInputText = getQRContent();

        // Find screen size
        if (getActivity() != null) {
            WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 4 / 5;
            // setup encoder
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrInputText, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            try {
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                qrImage.setImageBitmap(bitmap);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs _weather to be non-null; it is called only from onTabClick after a cached forecast
     * exists and from getWeather's success callback. Temperatures are rounded to whole degrees, so
     * 21.5 shows as 22°; the date uses the full weekday name and day of month.
     */
    private void populateMyDestination(View rootView) {
        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_place)).setText(_trip.getArrivalPlace().getDescripcion());
        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_today)).setText(
                DateUtils.formatDate(_weather.getDatetime(), "EEEE dd"));
        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_today_temperature)).setText(
                String.format("%d°", Math.round(_weather.getCurrentTemperature())));

        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_today_max_temp)).setText(
                String.format("%d°", Math.round(_weather.getMaxTemperature())));

        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_today_min_temp)).setText(
                String.format("%d°", Math.round(_weather.getMinTemperature())));

        ((TextView) rootView.findViewById(R.id.trip_detail_my_destination_today_weather_description)).setText(
                _weather.getWeatherDescription());

        ((ImageView)rootView.findViewById(R.id.trip_detail_my_destination_today_weather_icon)).setImageBitmap(_weather.getImg());

        ForecastAdapter adapter = new ForecastAdapter(getActivity(), _weather.getForecast());
        LinearLayout forecastContainer = rootView.findViewById(R.id.trip_detail_my_destination_forecast_container);
        int count = adapter.getCount();
        // Unlike the passenger list, this container can be filled more than once (every visit to
        // the tab), so old rows are cleared first.
        forecastContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            forecastContainer.addView(adapter.getView(i, null, null));
        }
    }

    /**
     * Asks the backend whether the ticket is currently travelling unless a previous answer was
     * true. A false answer is not cached, so the call repeats on each visit. A service error shows
     * the "not traveling" panel, the same as a false answer.
     */
    private void populateMyLocation(final View rootView) {
        if (_trip == null || !_inTravel) {
            _flow.showProgress(true);
            BusinessModel.getInstance(_flow, getActivity().getBaseContext()).
                    isTripInTravel(_mainApp, _trip.getTicketId(), new ModelServiceResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean inTravel) {
                    // Stored before showInTravel so later visits and the saved-instance bundle
                    // reuse it.
                    _inTravel = inTravel;
                    showInTravel(rootView, _inTravel);
                    _flow.showProgress(false);
                }

                @Override
                public void onError(String message) {
                    rootView.findViewById(R.id.trip_detail_my_location_not_traveling).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.trip_detail_my_location_layout).setVisibility(View.GONE);
                    _flow.showProgress(false);
                }
            });
        } else {
            showInTravel(rootView, _inTravel);
        }
    }

    /**
     * In travel: sets the destination and scheduled arrival labels, shows "-" for time and
     * distance until an ETA arrives, starts loading the map, and keeps the share button hidden and
     * disabled. Otherwise only the "not traveling" panel is shown.
     */
    private void showInTravel(View rootView, boolean inTravel) {
        if (inTravel) {
            _destinationPlace = rootView.findViewById(R.id.trip_detail_my_location_arrival_place);
            _arrivalTime = rootView.findViewById(R.id.trip_detail_my_location_arrival);
            _hsLeft = rootView.findViewById(R.id.trip_detail_my_location_hours_left);
            _kmLeft = rootView.findViewById(R.id.trip_detail_my_location_km_left);

            _destinationPlace.setText(String.format(getString(R.string.trip_detail_my_location_traveling_to), _trip.getArrivalPlace().getDescripcion()));
            _arrivalTime.setText(DateUtils.formatHours(_trip.getArrivalDate()));

            _hsLeft.setText("-");
            _kmLeft.setText("-");

            // The map loads asynchronously; the placeholders set above stay until the first
            // location fix produces an ETA.
            updateLocation();

            _shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
            // Hidden until updateMapLocations receives an ETA, so sharing cannot start without
            // time-left data.
            _shareButton.setEnabled(false);
            _shareButton.setVisibility(View.GONE);

            rootView.findViewById(R.id.trip_detail_my_location_not_traveling).setVisibility(View.GONE);
            rootView.findViewById(R.id.trip_detail_my_location_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.trip_detail_my_location_not_traveling).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.trip_detail_my_location_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Takes an asynchronous map snapshot and continues in doShareWithPermissions once the bitmap
     * is ready; the snapshot waits in _snapshot in case a storage permission prompt interrupts.
     */
    private void share() {
        if (_etaResponse != null) {
            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_share_eta), null, requireActivity());
            map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    _snapshot = bitmap;
                    doShareWithPermissions();
                }
            });
        }
    }

    /**
     * With storage permission, builds the share text from the time-left label, saves the snapshot
     * to the media store and opens a share chooser with text and image. Without it, asks for the
     * permission; onRequestPermissionsResult calls back here while _snapshot is still set.
     */
    private void doShareWithPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity().getBaseContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


            String hsLeftString = "";
            // The label has the form "HH:MM hs". Splitting on non-digits keeps the numbers: "01:05
            // hs" gives "01" and "05" (trailing empty parts are dropped), so hours 1 and minutes 5
            // use the hours-and-minutes text. "00:40 hs" gives hours 0 and uses the minutes-only
            // text.
            String[] hours_minutes_split = _hsLeft.getText().toString().split("\\D");

            // The "-" placeholder has no two numeric parts, so this is skipped and the time part
            // of the message stays empty.
            if (hours_minutes_split != null && hours_minutes_split.length > 1) {
                int hours = Integer.parseInt(hours_minutes_split[0]);
                int minutes = Integer.parseInt(hours_minutes_split[1]);
                hsLeftString = hours > 0 ?
                        String.format(getResources().getString(R.string.trip_detail_share_text_hs_mins), hours, minutes) :
                        String.format(getResources().getString(R.string.trip_detail_share_text_mins), minutes);
            }
            String body = String.format(getResources().getString(R.string.trip_detail_share_text),
                    _trip.getArrivalPlace().getDescripcion(), hsLeftString);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // insertImage stores the bitmap in the media store and returns its content URI as a
            // string, which is parsed and attached as the stream.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), _snapshot, "", body)));
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.trip_detail_share_using)));
            // Clearing it ends the pending share, so a later WRITE_PERMISSION result does not
            // trigger another one.
            _snapshot = null;
        } else {
            String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), permissions, WRITE_PERMISSION);
        }
    }

    /**
     * Returns true only when both fine and coarse location are granted and the network location
     * provider is on. Missing permission returns false with no prompt; a disabled provider shows a
     * dialog offering the location settings.
     */
    private boolean checkGPSEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(getActivity().getBaseContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity().getBaseContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            buildAlertMessageNoGps();
            return false;
        } else {
            return true;
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed by back or outside taps; "yes" opens the system location
        // settings and "no" just closes it.
        builder.setMessage(getString(R.string.trip_detail_gps_disabled))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    //Private MAP methods

    /**
     * Loads the map and sets up location tracking on it.
     */
    private void updateLocation() {
        // The map fragment is a child of this fragment, so it is looked up through the child
        // fragment manager; if the layout lacks it nothing happens.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.trip_detail_my_location_map);
        if (mapFragment != null) {
            // Order matters: permission state and the my-location layer first, then the last known
            // position to place the camera, then the destination marker, and finally the
            // continuous updates that drive ETA requests.
            mapFragment.getMapAsync(googleMap -> {
                map = googleMap;
                updateLocationUI();
                getPassengerCurrentLocation();
                addDestinationMarker();
                updatedLocationPermission();
            });
        }
    }

    /**
     * Updates the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI() {
        // Called before the map is ready (for example from onRequestPermissionsResult), where it
        // does nothing.
        if (map == null) {
            return;
        }

        try {
            // Without permission the my-location layer is turned off, the old position dropped,
            // and permission requested. If permission was in fact already granted,
            // getLocationPermission only sets the flag, and the next steps in the map callback use
            // it.
            if (locationPermissionGranted) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                lastKnownLocation = null;
                getLocationPermission();
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    private void getPassengerCurrentLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            // The layer is enabled again here because the flag may only have become true during
            // updateLocationUI's permission check, just after that method had disabled the layer.
            if (locationPermissionGranted && getActivity() != null) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);

                // getLastLocation can succeed with a null result when no fix is cached;
                // animateCameraToMiddleTrip then returns without moving the camera.
                Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {
                            // Set the map's camera position to the current location of the device.
                            lastKnownLocation = task.getResult();
                            animateCameraToMiddleTrip();
                        } else {
                            Log.d("TripsDetailFragment", "Current location is null. Using defaults.");
                            Log.e("TripsDetailFragment", "Exception: %s", task.getException());
                            // On failure the camera goes to defaultLocation at zoom 10, and the
                            // my-location button is hidden because there is no position to centre
                            // on.
                            map.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(defaultLocation, DEFAULT_ZOOM));
                            map.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }

    /**
     * Adds one fixed, non-draggable marker titled with the arrival place. Each time the map
     * callback runs it adds another marker at the same spot.
     */
    private void addDestinationMarker() {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setAllGesturesEnabled(true);

        MarkerOptions mOptions = new MarkerOptions();
        mOptions.position(destinyLocation);
        mOptions.draggable(false);
        mOptions.title(_trip.getArrivalPlace().getDescripcion());

        map.addMarker(mOptions);
    }

    /**
     * Prompts the user for permission to use the device location.
     */
    private void getLocationPermission() {
        // Checks only fine location. When already granted it sets the flag at once; otherwise the
        // system dialog opens and the answer arrives in onRequestPermissionsResult.
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted = true;
            } else {
                String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(getActivity(), permissions, LOCATION_PERMISSION);
            }
        }
    }

    /**
     * Handles the result of the request for location permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Reads the current permission state instead of grantResults, so the flag turns true only
        // if fine location is really granted now.
        if (requestCode == LOCATION_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getActivity().getBaseContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted = true;
            }
        } else if (requestCode == WRITE_PERMISSION && _snapshot != null) {
            // Resumes a share interrupted by the storage prompt; needs _snapshot to still hold the
            // map image.
            doShareWithPermissions();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Runs for every request code so the map's location layer follows the latest permission
        // state.
        updateLocationUI();
    }

    /**
     * Starts continuous location updates after the map is ready. It needs an attached fragment,
     * granted permission and checkGPSEnabled passing; then it frames the trip and registers
     * locationListener on the GPS provider if enabled, else on the network provider, with the
     * one-minute / 50-metre limits.
     */
    private void updatedLocationPermission() {
        if (getActivity() == null || getActivity().getBaseContext() == null || !locationPermissionGranted || !checkGPSEnabled()) {
            return;
        }

        animateCameraToMiddleTrip();

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    UPDATE_LOCATION_MIN_TIME_MS,
                    UPDATE_LOCATION_MIN_DISTANCE_M,
                    locationListener);
        } else {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    UPDATE_LOCATION_MIN_TIME_MS,
                    UPDATE_LOCATION_MIN_DISTANCE_M,
                    locationListener);
        }
    }

    /**
     * Runs on every accepted location fix: reframes the camera, then asks GoogleMatrixService for
     * travel time and distance from lastKnownLocation to the arrival place. The isAdded guard
     * protects the getActivity and resource calls.
     */
    private void updateMapLocations() {
        animateCameraToMiddleTrip();
        if (isAdded()) {

            ETARequest request = new ETARequest();
            // The API key comes from the environment manager, not from code.
            request.setApiKey(_mainApp.getEnvironmentManager().getResourceString(EnvironmentVariables.GoogleMatrixApiKey));
            request.setDepartureLatitude(lastKnownLocation.getLatitude());
            request.setDepartureLongitude(lastKnownLocation.getLongitude());
            request.setArriveLatitude(_trip.getArrivalPlace().getLatitude());
            request.setArriveLongitude(_trip.getArrivalPlace().getLongitude());
            request.setDepartureTime(_trip.getDepartureDate());

            GoogleMatrixService service = new GoogleMatrixService(getActivity().getBaseContext());
            // On success the response is cached for share(), the share button appears, and the
            // time and distance labels are filled. Errors only hide the progress indicator, so the
            // labels keep their previous values.
            service.execute(request, new BaseServiceResponse<ETAResponse>() {
                @Override
                public void onSuccess(ETAResponse response) {
                    _etaResponse = response;
                    _shareButton.setEnabled(true);
                    _shareButton.setVisibility(View.VISIBLE);
                    // Splits the duration into hours and remaining minutes. Example: 3900 s gives
                    // 1 hour and 65 - 60 = 5 minutes, shown as "01:05 hs", the format
                    // doShareWithPermissions parses back.
                    long hours = TimeUnit.SECONDS.toHours(response.getDurationSeconds());
                    long minutes = TimeUnit.SECONDS.toMinutes(response.getDurationSeconds()) - TimeUnit.HOURS.toMinutes(hours);
                    _hsLeft.setText(String.format("%02d:%02d hs", hours, minutes));
                    // Over 1000 metres the distance shows in whole kilometres (integer division,
                    // so 1500 m shows "1 km"); 1000 m or less shows in metres, so exactly 1000
                    // shows "1000 mts".
                    if (response.getDistanceMeters() > 1000) {
                        _kmLeft.setText(String.format("%d km", response.getDistanceMeters() / 1000));
                    } else {
                        _kmLeft.setText(String.format("%d mts", response.getDistanceMeters()));
                    }
                }

                @Override
                public void onError(String message) {
                    _flow.showProgress(false);
                }
            });
        }
    }

    /**
     * Fits the camera to the smallest box holding the device and the destination with MAP_PADDING
     * pixels of margin. Returns when no position is known yet; callers run only after map has been
     * set.
     */
    private void animateCameraToMiddleTrip() {
        if (lastKnownLocation == null || destinyLocation == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
        builder.include(new LatLng(destinyLocation.latitude, destinyLocation.longitude));
        LatLngBounds bounds = builder.build();

        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING));
    }


    /**
     * Opens a calendar insert screen, prefilled with departure and arrival times as start and end,
     * a title naming the arrival place (the same text as the description), and the departure place
     * as location.
     */
    private void scheduleTrip() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_schedule), null, requireActivity());
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", _trip.getDepartureDate().getTimeInMillis());
        intent.putExtra("allDay", false);
        intent.putExtra("endTime", _trip.getArrivalDate().getTimeInMillis());
        intent.putExtra("title", String.format(getString(R.string.trip_detail_schedule_title), _trip.getArrivalPlace().getDescripcion()));
        intent.putExtra("description", String.format(getString(R.string.trip_detail_schedule_title), _trip.getArrivalPlace().getDescripcion()));
        intent.putExtra("eventLocation", _trip.getDeparturePlace().getDescripcion());
        startActivity(intent);
    }

    private void goToRecomendations() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_advice), null, requireActivity());
        _flow.go(new RecomendationsFragment(), getString(R.string.recomendations_title));
    }

    /**
     * With exactly one passenger eligible for resend, the tickets are resent at once; with none or
     * several, the progress indicator is cleared and the passenger picker opens in resend mode.
     */
    private void resendTickets() {
        _flow.showProgress(true);
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_travel_detail_resend), null, requireActivity());
        if (_trip.getResendPassengers().size() == 1) {
            resendTickets(_flow, requireActivity().getBaseContext(), this, String.valueOf(_trip.getResendPassengers().get(0).getTicketIdentifier()));
        } else {
            _flow.showProgress(false);
            // 1 = resend flow
            _flow.go(
                    new TripsDetailPassengersFragment(),
                    getString(R.string.trip_detail_resend_title),
                    _trip, TripsDetailPassengersFragment.ACTION_RESEND);
        }
    }

    /**
     * Static so it needs only a flow, context and fragment, not this fragment's state. The ticket
     * identifier is sent to the backend, and a success or failure message is shown through
     * UIUtils.showError in either case; the progress indicator is hidden in both callbacks.
     */
    public static void resendTickets(BaseFlow flow, Context context, Fragment fragment, String ticketIdentifier) {
        flow.showProgress(true);

        BusinessModel.getInstance(flow, context)
                .resendTickets(ticketIdentifier, new ModelServiceResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean sendMsgStatus) {
                        // The backend can succeed with false, which is reported with the same
                        // error text as a failed call.
                        if (sendMsgStatus) {
                            UIUtils.showError(fragment, null, context.getResources().getString(R.string.trip_detail_resend_ok));
                        } else {
                            UIUtils.showError(fragment, null, context.getResources().getString(R.string.trip_detail_resend_error));
                        }
                        flow.showProgress(false);
                    }

                    @Override
                    public void onError(String message) {
                        UIUtils.showError(fragment, null, context.getResources().getString(R.string.trip_detail_resend_error));
                        flow.showProgress(false);
                    }
                });
    }

    /**
     * Fetches the forecast for the given coordinates; success caches it in _weather (so onTabClick
     * skips later requests) and fills the destination tab, error shows a message and leaves
     * _weather null so the next visit retries.
     */
    private void getWeather(Context context, View contentView, double lat, double lng) {
        _flow.showProgress(true);
        BusinessModel.getInstance(_flow, getActivity().getBaseContext())
                .getWeather(lat, lng, new ModelServiceResponse<Forecast>() {
                    @Override
                    public void onSuccess(Forecast forecast) {
                        _weather = forecast;
                        populateMyDestination(contentView);
                        _flow.showProgress(false);
                    }

                    @Override
                    public void onError(String message) {
                        UIUtils.showError(TripsDetailFragment.this,
                                null, context.getResources().getString(R.string.trip_detail_weather_request_error));
                        _flow.showProgress(false);
                    }
                });
    }

    /**
     * A coordinate of exactly 0 counts as "no location"; both latitude and longitude must be
     * non-zero for the map and weather tabs to open.
     */
    private boolean arrivalHasLocation() {
        Parada arrival = _trip.getArrivalPlace();
        return arrival.getLatitude() != 0 && arrival.getLongitude() != 0;
    }

    /**
     * Approval is the "Vendido" status compared case-insensitively.
     */
    private boolean isApproved() {
        return _trip.getStatus().equalsIgnoreCase("Vendido");
    }

    /**
     * An approved trip stays active until two hours after its arrival time. Example: arrival at
     * 10:00; at 11:30 the limit is 09:30 and the trip is active, at 12:30 the limit is 10:30 and
     * it is not.
     */
    private boolean isActive() {
        final Calendar limit = DateUtils.getActualDateTime();
        limit.add(Calendar.HOUR, -2);

        return isApproved() && _trip.getArrivalDate().after(limit);
    }

    /**
     * True only for approved trips whose departure is strictly after now; this controls the
     * resend, schedule and refund buttons.
     */
    private boolean isBeforeDeparture() {
        final Calendar now = DateUtils.getActualDateTime();

        return isApproved() && _trip.getDepartureDate().after(now);
    }


    /**
     * Location listener for updating the person's current location
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive while the fragment is not resumed are dropped entirely, so
            // lastKnownLocation is not updated and no ETA request is made.
            if (isResumed()) {
                lastKnownLocation = location;
                updateMapLocations();
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
