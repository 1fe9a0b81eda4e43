/*
 * Shows the user's trip list loaded through BusinessModel, with an optional message banner at the
 * top and an optional prompt to turn on notifications. onCreateView builds the binding,
 * preferences and view model and registers the banner observer. It then calls init, which starts
 * the banner check, the trip load and the update check. The trip result either fills a
 * TripsAdapter, shows an empty-state view with an error, or, when the application holds a pending
 * refund trip, skips the list and opens that trip's detail. Navigation, the progress indicator and
 * the toolbar color all go through the shared _flow.
 */
package com.ralnotec.view.fragments.triplist;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.adapters.TripsAdapter;
import com.ralnotec.databinding.FragmentTripBinding;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.Trip;
import com.ralnotec.http.responses.BannerModel;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TripsFragment extends BaseFragment<SimpleFlow> {
    private FragmentTripBinding binding;
    private TripFragmentViewModel viewModel;
    /**
     * Trips from the last successful load. It stays null until the first onSuccess, and showTrips
     * treats null as empty.
     */
    private ArrayList<Trip> _list;
    private StoredPreferences storedPreferences;
    /**
     * Request code sent with the POST_NOTIFICATIONS request.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always retain the fragment
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTripBinding.inflate(LayoutInflater.from(this.getContext()));
        storedPreferences = new StoredPreferences(requireContext());
        viewModel = new TripFragmentViewModel();
        // The observer is registered before init so it is in place when checkMessageBanner reports
        // its result.
        setupObservable();

        super.showToolBar(true);
        init();

        return binding.getRoot();
    }

    @Override
    public NavigationManager.BackAction onBackAction() {
        // Back on this screen closes the activity together with the activities below it in the
        // task that share its affinity. BackAction.Nothing keeps the navigation manager from
        // popping anything itself.
        requireActivity().finishAffinity();
        return NavigationManager.BackAction.Nothing;
    }

    private void init(){
        viewModel.checkMessageBanner();
        // The top message is HTML, and LinkMovementMethod on the next line makes its links
        // tappable.
        binding.tripsListTopMessage.setText(Html.fromHtml(getString(R.string.trip_list_top_message)));
        binding.tripsListTopMessage.setMovementMethod(LinkMovementMethod.getInstance());
        setupFlow();

        // The trip load started just above is already in flight when an update is required.
        // goToUpdate navigates away anyway.
        if (viewModel.checkForUpdate()){
            _flow.goToUpdate();
        }

        // GoToTrip is a one-shot flag. It is cleared before the prompt, so the notification check
        // runs once each time the flag is set.
        if (TemporalValues.INSTANCE.getGoToTrip()){
            TemporalValues.INSTANCE.setGoToTrip(false);
            requestNotificationPermissionDialog();
        }
    }

    private void requestNotificationPermissionDialog(){
        Integer requestCounter = storedPreferences.getNotificationRequestCounter();
        // A stored counter limits the prompt: values 0, 1 and 2 allow a check, and from 3 on
        // nothing happens. The counter goes up whenever the check runs, even if permission is
        // already granted and no dialog appears, so the three attempts are spent by visits, not by
        // dialogs shown.
        if (requestCounter < 3) {
            // From API 33 notifications need the POST_NOTIFICATIONS runtime permission; below that
            // only the app-level notification switch is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (
                        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                                !=
                                PackageManager.PERMISSION_GRANTED
                ) {
                    showRequest(requestCounter);
                }
            } else {
                if (!areNotificationsEnabled()) {
                    showRequest(requestCounter);
                }
            }
            storedPreferences.incrementNotificationRequestCounter();
        }
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    /**
     * Opens the system notification settings page for this package, where the user can turn
     * notifications on by hand.
     */
    private void showRequestToSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        startActivity(intent);
    }

    /**
     * requestCounter is the value read before this visit's increment, so it tells the click
     * handler which attempt this is.
     */
    private void showRequest(Integer requestCounter) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_notification_permission);
        dialog.setCancelable(true);

        // A transparent window background lets the dialog layout's own background show instead of
        // the default window frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        PrimaryButtonComponent activate = dialog.findViewById(R.id.btn_activate);
        activate.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On the third attempt (counter 2) the settings page opens instead of the system
                // permission request; counters 0 and 1 ask through requestPermissions.
                if (requestCounter >= 2) {
                    showRequestToSettings();
                } else {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{
                            Manifest.permission.POST_NOTIFICATIONS},
                            REQUEST_CODE_POST_NOTIFICATIONS
                    );
                }
            } else {
                showRequestToSettings();
            }
            dialog.dismiss();
        });

        Button later = dialog.findViewById(R.id.btn_remind_later);
        later.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * The progress indicator is switched on here and switched off at the end of both callbacks.
     * The false argument goes to getTrips unchanged.
     */
    private void setupFlow() {
        _flow.showProgress(true);
        BusinessModel
                .getInstance(
                        _flow,
                        requireActivity().getBaseContext()
                )
                .getTrips(
                        (MainApplication) requireActivity().getApplication(),
                        false,
                        new ModelServiceResponse<List<Trip>>() {
                            @Override
                            public void onSuccess(List<Trip> list) {
                                // A refund trip stored on the application takes priority over the
                                // list. It is cleared first so it is opened only once, and the
                                // fragment goes straight to its detail without filling the list.
                                Trip refund = ((MainApplication) requireActivity().getApplication()).getRefundTrip();
                                if (refund != null) {
                                    ((MainApplication) requireActivity().getApplication()).setRefundTrip(null);
                                    selectTrip(refund);
                                } else {
                                    if (list != null) {
                                        _list = new ArrayList<>(list);
                                        showTrips();
                                    } else {
                                        // A null list counts as a service failure, so the empty
                                        // state is shown along with the error.
                                        _list = new ArrayList<>();
                                        showTrips();
                                        UIUtils.showError(TripsFragment.this,  null, getString(R.string.trip_list_service_error));
                                    }
                                }
                                _flow.showProgress(false);
                            }

                            @Override
                            public void onError(String s) {
                                UIUtils.showError(TripsFragment.this,  null, getString(R.string.trip_list_service_error));
                                // On error _list keeps its previous value, because the retained
                                // fragment keeps its fields. A later failure therefore still shows
                                // the old trips, while a first-time failure shows the empty state.
                                showTrips();
                                _flow.showProgress(false);
                            }
                        }
                );

    }

    /**
     * When the view model reports the banner as loaded, the toolbar takes the banner color. That
     * is either a parsed color string (flag false) or, if none is given, the disclaimer color
     * resource (flag true). Closing the banner resets the toolbar to the main background resource.
     * A false value leaves the banner hidden.
     */
    private void setupObservable(){
        viewModel.getMessageLoadLiveData().observe(
                getViewLifecycleOwner(),
                loaded -> {
                    if (loaded) {
                        if (viewModel.getMessage().getBackGroundColor() != null) {
                            // Color.parseColor throws IllegalArgumentException if the string is
                            // not a color format it recognises.
                            _flow.changeToolbarBackgroundColor(Color.parseColor(viewModel.getMessage().getBackGroundColor()), false);
                        } else {
                            _flow.changeToolbarBackgroundColor(R.color.disclaimer_banner_background, true);
                        }

                        BannerModel bannerModel = new BannerModel(
                                viewModel.getMessage().getContent(),
                                viewModel.getMessage().getMessage(),
                                viewModel.getMessage().getBackGroundColor()
                        );

                        binding.bannerMessageView.setup(bannerModel);
                        binding.bannerMessageView.setOnCloseBanner(() -> {
                            _flow.changeToolbarBackgroundColor(R.color.main_background_color, true);
                            return null;
                        });
                        binding.bannerMessageView.setVisibility(View.VISIBLE);
                    }

                }
        );
    }

    /**
     * A non-empty list gets a fresh adapter that receives this fragment. Otherwise the list is
     * hidden, the container background changes and the no-trips view is shown.
     */
    private void showTrips() {
        if (_list != null && !_list.isEmpty()) {
            binding.tripsList.setAdapter(new TripsAdapter(requireActivity(), _list, this));
            binding.tripsList.setVisibility(View.VISIBLE);
            binding.tripsListNoTrips.setVisibility(View.GONE);
        } else {
            binding.tripsList.setVisibility(View.GONE);
            binding.tripsListMainContainer.setBackgroundResource(R.color.form_field_background);
            binding.tripsListNoTrips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, so code holding this fragment can open a trip's detail; setupFlow also uses it for
     * the refund trip.
     */
    public void selectTrip(Trip trip) {
        _flow.go(new TripsDetailFragment(),getString(R.string.trip_detail_title), trip);
    }
}
