/*
 * Runs the trip search screen, where the user picks an origin and a destination stop, a departure
 * date, an optional return date and a passenger count, then starts a search through
 * SearchFragmentViewModel. onCreateView inflates the binding, creates a new view model, fills the
 * form from TemporalValues or the flow's SearchModel, and registers LiveData observers. Only when
 * no app update is required does it attach click listeners, load the stops and any trip in travel,
 * check for a message banner and listen for stop picks. The chosen stops live in the view model's
 * _selectedOrigin and _selectedDestiny, and the dates live in fromDate and toDate. The isOrigin
 * flag tells the shared stop picker dialog which side its result fills.
 */
package com.ralnotec.view.fragments.search;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.MainActivity;
import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.databinding.FragmentSearchBinding;
import com.ralnotec.dialogs.AlertDialogFragment;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.http.responses.BannerModel;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.view.components.DatePickerOnCancelButtonListener;
import com.ralnotec.view.components.DatePickerOnDateClearedListener;
import com.ralnotec.view.components.DatePickerOnDateSelectedListener;
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Receives the callbacks of both date pickers and the dismiss callback of dialogs. BuyFlow is
 * reached through _flow for navigation, progress and toolbar colour.
 */
public class SearchFragment extends BaseFragment<BuyFlow> implements DialogInterface.OnDismissListener,
        DatePickerOnDateSelectedListener,
        DatePickerOnCancelButtonListener,
        DatePickerOnDateClearedListener {

    private final static String TAG = "SearchFragment";

    /**
     * Replaced on every onCreateView, so selections held only here are lost when the view is
     * rebuilt.
     */
    private SearchFragmentViewModel viewModel;

    private FragmentSearchBinding binding;

    /**
     * Departure date. It is null only until setupView fills it from stored data, the flow model or
     * today's date.
     */
    @Nullable
    private Calendar fromDate;

    /**
     * Return date. It stays null while no return date is chosen or after it is cleared.
     */
    @Nullable
    private Calendar toDate;

    /**
     * Set when the stops fetch fails while the fragment is not resumed, so that onResume shows the
     * error dialog later.
     */
    private boolean mustShowInitError = false;

    /**
     * Set by the origin and destination click handlers before the picker opens, and read by the
     * result listener to decide which side to fill.
     */
    private Boolean isOrigin = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Keeps this instance across configuration changes, so fields such as fromDate and toDate
        // survive a rotation.
        setRetainInstance(true);
    }

    /**
     * Saves the stops and the trip in travel under the keys setupParadas reads, so a re-created
     * screen takes them from here instead of fetching them again. Nothing is saved before the
     * stops are loaded.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Skipping the save while the stops are empty makes setupParadas fetch them again on
        // re-creation.
        if (!TemporalValues.INSTANCE.getParadas().isEmpty()) {
            outState.putParcelableArrayList("paradas", new ArrayList<>(TemporalValues.INSTANCE.getParadas()));
            outState.putParcelable("trip", viewModel.get_tripInTravel());
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentSearchBinding.inflate(LayoutInflater.from(getContext()));

        viewModel = new SearchFragmentViewModel();

        setupView();

        setupObservers();

        // When checkUpdate returns true, no listeners are attached and nothing is loaded. The
        // app-update observer then routes the flow to the update screen.
        if(!viewModel.checkUpdate(TemporalValues.MODULE_APP)) {
            setupOnClickListener();

            setupParadas(savedInstanceState);

            viewModel.checkMessageBanner();

            setParadaSelectionListener();
        }

        return binding.getRoot();
    }

    @Override
    public NavigationManager.BackAction onBackAction() {

        // finishAffinity closes this activity and any below it in the same task, so back leaves
        // the app from this screen.
        requireActivity().finishAffinity();

        return NavigationManager.BackAction.Nothing;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after showing, so a deferred error dialog appears only once.
        if (mustShowInitError) {
            showInitError();
            mustShowInitError = false;
        }

    }

    private void setupView() {

        _flow.changeToolbarBackgroundColor(R.color.main_background_color,true);

        binding.searchPassengersSpinner.setItems(viewModel.getPassengersArray());

        // Data from TemporalValues takes priority, and the return date is restored only when
        // getArriveDateLoaded is true.
        if(TemporalValues.INSTANCE.getSearchDataLoaded()){
            setOrigin(TemporalValues.INSTANCE.getTripData().get_origin());
            setDestination(TemporalValues.INSTANCE.getTripData().get_destiny());

            fromDate = TemporalValues.INSTANCE.getTripData().get_arriveDate();
            if(TemporalValues.INSTANCE.getArriveDateLoaded())
                toDate = TemporalValues.INSTANCE.getTripData().get_returnDate();

            binding.searchPassengersSpinner.selectItemById(TemporalValues.INSTANCE.getTripData().get_ticketQuantity());
        }

        SearchModel searchModel = _flow.getModel();
        // The flow model fills fromDate only when nothing filled it already. Its ticket quantity
        // minus one is used as the spinner id, so 2 tickets selects item id 1. Its origin and
        // destiny always override the view model's selection.
        if(_flow.getModel() != null && _flow.getModel().get_arriveDate() != null) {
            if (searchModel != null) {
                if (fromDate == null && searchModel.get_arriveDate() != null){
                    fromDate = searchModel.get_arriveDate();
                    if (viewModel._selectedDestiny == null && searchModel.get_destiny() != null)
                        viewModel._selectedDestiny = searchModel.get_destiny();

                    binding.searchPassengersSpinner.selectItemById(searchModel.get_ticketQuantity() - 1);
                }

                viewModel._selectedOrigin = searchModel.get_origin();
                viewModel._selectedDestiny = searchModel.get_destiny();
            }
        }
        else{
            // Default departure is the current date with the time set to 00:00:00.000, and the
            // first passenger option is selected.
            if(fromDate == null){
                fromDate = DateUtils.getActualDateTime();
                fromDate.set(Calendar.HOUR_OF_DAY, 0);
                fromDate.set(Calendar.MINUTE, 0);
                fromDate.set(Calendar.SECOND, 0);
                fromDate.set(Calendar.MILLISECOND, 0);

                binding.searchPassengersSpinner.selectItemById(0);

            }
        }

        if (fromDate != null)
            binding.searchDeapertureDatePicker.setCustomText(
                    DateUtils.formatDate(fromDate,"dd/MM/yyyy"),
                    false);

        if (toDate != null)
            binding.SearchReturnDatePicker.setCustomText(
                    DateUtils.formatDate(toDate,"dd/MM/yyyy"),
                    true);

        // Each time the return picker opens, it gets the current departure date as its optional
        // date, and it opens on the chosen return date when one exists.
        binding.SearchReturnDatePicker.setOnClickListener(v -> {
            binding.SearchReturnDatePicker.setOptionalDate(fromDate);

            if (toDate != null)
                binding.SearchReturnDatePicker.setInitialDate(toDate);

            binding.SearchReturnDatePicker.showMaterialDatePicker();
        });

        binding.searchDeapertureDatePicker.setDateSelectedListener(this::onDateSelected);
        binding.SearchReturnDatePicker.setDateSelectedListener(this::onReturnDateSelected);
        binding.SearchReturnDatePicker.setDateCancelButtonTapedListener(this::onCancelButtonTaped);
        binding.SearchReturnDatePicker.setDateClearedListener(this::onDateCleared);

        // A label in black shows a chosen stop, while the placeholder text turns it purple.
        // Setting the placeholder through setDestination therefore recolours it.
        binding.selectDestinationDestinationLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals(getString(R.string.search_arrival))) {
                    binding.selectDestinationDestinationLabel.setTextColor(ContextCompat.getColor(requireActivity().getBaseContext(), android.R.color.black));
                } else {
                    binding.selectDestinationDestinationLabel.setTextColor(ContextCompat.getColor(requireActivity().getBaseContext(), R.color.purple_destination_label));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Same colouring rule for the origin label, keyed to the departure placeholder text.
        binding.selectDestinationOriginLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals(getString(R.string.search_departure))) {
                    binding.selectDestinationOriginLabel.setTextColor(ContextCompat.getColor(requireActivity().getBaseContext(), android.R.color.black));
                } else {
                    binding.selectDestinationOriginLabel.setTextColor(ContextCompat.getColor(requireActivity().getBaseContext(), R.color.purple_destination_label));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        if(viewModel._selectedOrigin!= null)
            binding.selectDestinationOriginLabel.setText(viewModel._selectedOrigin.getDescripcion());

        if(viewModel._selectedDestiny!= null)
            binding.selectDestinationDestinationLabel.setText(viewModel._selectedDestiny.getDescripcion());
    }

    @Override
    public void onCancelButtonTaped() {
    }

    private void setupOnClickListener(){

        // hideSelectionError clears the red frame, but label colours return to normal only when a
        // label's text changes and its watcher runs.
        binding.selectDestinationOriginLabel.setOnClickListener( v -> {
            hideSelectionError();
            isOrigin = true;
            goToSelectPointView(getString(R.string.search_departure),true);
        });

        binding.selectDestinationDestinationLabel.setOnClickListener( v -> {
            hideSelectionError();
            isOrigin = false;
            goToSelectPointView(getString(R.string.search_arrival),false);
        });

        binding.searchSearch.setOnClickListener( v -> {

            // The spinner's selected id is passed as the passenger value. requireNonNull throws
            // when no departure date is selected, while a null return date is passed through for a
            // one-way search.
            viewModel.search(
                    requireActivity().getBaseContext(),
                    (int) (binding.searchPassengersSpinner.getSelectedItemId()),
                    _flow,
                    Objects.requireNonNull(binding.searchDeapertureDatePicker.getSelectedDateAsCalendar()),
                    binding.SearchReturnDatePicker.getSelectedDateAsCalendar()
            );

        });

        binding.buttonChangeOrder.setOnClickListener( v -> {
            hideSelectionError();
            // Swapping also moves the labels, so an empty side becomes its placeholder.
            swapPlaces();
        });

    }

    private void setupObservers() {

        viewModel.getMessageLoadLiveData().observe(getViewLifecycleOwner(), it -> {
            if(it) {
                // A banner colour string is parsed with Color.parseColor and passed with false.
                // Without one, a colour resource id is passed with true, as in the other toolbar
                // calls.
                if (viewModel.getMessage().getBackGroundColor() != null)
                    _flow.changeToolbarBackgroundColor(Color.parseColor(viewModel.getMessage().getBackGroundColor()), false);
                else
                    _flow.changeToolbarBackgroundColor(R.color.disclaimer_banner_background, true);
                binding.bannerMessageView.setup(
                        new BannerModel(
                                viewModel.getMessage().getContent(),
                                viewModel.getMessage().getMessage(),
                                viewModel.getMessage().getBackGroundColor()
                        )
                );
                binding.bannerMessageView.setVisibility(View.VISIBLE);

                // Closing the banner puts the toolbar back to the screen's default colour.
                binding.bannerMessageView.setOnCloseBanner(() -> {
                    _flow.changeToolbarBackgroundColor(R.color.main_background_color, true);
                    return null;
                });
            }
        });

        viewModel.getAppUpdateLoadLiveData().observe(getViewLifecycleOwner(), it -> {
            if(it)
                _flow.goToUpdate();
        });

        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), it -> {
            _flow.showProgress(it);
        });

        // Unlike the observer above it, this one also hides the form while loading.
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::showProgress);

        viewModel.getShowInitErrorLiveData().observe(getViewLifecycleOwner(), it -> {
            if (it){
                showInitError();
            }
        });

        viewModel.getShowErrorLiveData().observe(getViewLifecycleOwner(), it -> {
            // An empty message means no error, so nothing is shown.
            if (!it.isEmpty()){
                showSelectionError(it);
            }
        });
    }

    private void showProgress(Boolean loading){

        _flow.showProgress(loading);
        binding.fragmentSearch.setVisibility(loading ? View.GONE : View.VISIBLE);

    }

    private void showSelectionError(String message){
        binding.selectDestinationErrorLabel.setText(message);
        binding.selectDestinationErrorLabel.setVisibility(View.VISIBLE);
        binding.selectDestinationSeparatorLine.setBackgroundColor(requireActivity().getBaseContext().getColor(R.color.error_line));
        binding.selectDestinationContainer.setBackground(requireActivity().getBaseContext().getDrawable(R.drawable.rounded_error_background));

        // Only the exact origin error text marks the origin label red, and every other message
        // marks the destination label.
        if(message.equals(getString(R.string.search_error_select_origin))){
            binding.selectDestinationOriginLabel.setTextColor(requireActivity().getBaseContext().getColor(R.color.error_destination_label));
        } else {
            binding.selectDestinationDestinationLabel.setTextColor(requireActivity().getBaseContext().getColor(R.color.error_destination_label));
        }
    }

    private void hideSelectionError(){
        binding.selectDestinationErrorLabel.setVisibility(View.GONE);
        binding.selectDestinationSeparatorLine.setBackgroundColor(requireActivity().getBaseContext().getColor(R.color.purple_line));
        binding.selectDestinationContainer.setBackground(requireActivity().getBaseContext().getDrawable(R.drawable.rounded_purple_background));
    }

    private void setupParadas(Bundle savedInstanceState) {

        // The keys match those written in onSaveInstanceState, so a re-created screen reuses the
        // saved stops and trip. Without them, the progress view is shown and both are fetched.
        if(savedInstanceState != null && savedInstanceState.containsKey("paradas")) {
            viewModel.setdeaperturePoints(Objects.requireNonNull(savedInstanceState.getParcelableArrayList("paradas")));
            viewModel.setTripInTravel(savedInstanceState.getParcelable("trip"));
        }else {
            showProgress(true);

            viewModel.fetchTripInTravel(
                    requireActivity().getBaseContext(),
                    _flow,
                    (MainApplication) requireActivity().getApplication()
            );
            viewModel.fetchParadas(requireActivity().getBaseContext(), _flow);
        }
    }

    private void showInitError() {

        // The dialog is shown only while resumed. Otherwise it is deferred through
        // mustShowInitError to onResume. Retry fetches the stops again but not the trip in travel.
        if (isResumed()) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                    getResources().getString(R.string.paradas_get_error),
                    getResources().getString(R.string.action_retry),
                    (v,id) -> { viewModel.fetchParadas( requireActivity().getBaseContext(), _flow); }
                    ,null);

            alertDialogFragment.show(getFragmentManager(), "no_paradas");
        } else {
            mustShowInitError = true;
        }
    }



    @Override
    public void inTravelSelected(){
        ((MainActivity) getActivity()).createTripsFlow(viewModel.get_tripInTravel());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Puts screen orientation back under sensor control when a dialog closes.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onDateSelected(Calendar date) {
        // The return picker gets a copy, so changes to its optional date leave fromDate unchanged.
        final Calendar optionalDate = (Calendar) date.clone();
        fromDate = date;
        binding.SearchReturnDatePicker.setOptionalDate(optionalDate);
    }

    @Override
    public void onReturnDateSelected(Calendar date) {
        toDate = date;
    }

    @Override
    public void onDateCleared() {
        // Clearing the return date turns the search one-way.
        toDate = null;
    }

    private void goToSelectPointView(String title, boolean isOrigin){

        // The picker reports back through the fragment result registered in
        // setParadaSelectionListener, and the isOrigin field decides where that result goes.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ParadaDialogFragment.newInstance(title).show(ft,"ParadaDialog");
    }

    private void setParadaSelectionListener() {
        // Escuchar el resultado del dialogo y actualizar el texto del botón
        getParentFragmentManager().setFragmentResultListener(ParadaDialogFragment.REQUEST_KEY, this, (requestKey, bundle) -> {
            // A result without a stop leaves both sides unchanged.
            Parada selectedParada = bundle.getParcelable(ParadaDialogFragment.SELECTED_PARADA);
            if (selectedParada != null) {
                if (isOrigin) {
                    setOrigin(selectedParada);
                }else {
                    setDestination(selectedParada);
                }
            }
        });
    }

    public void setOrigin(Parada parada) {
        // A null stop clears the selection and shows the departure placeholder.
        viewModel._selectedOrigin = parada;
        if (parada != null)
            binding.selectDestinationOriginLabel.setText(parada.getDescripcion());
        else
            binding.selectDestinationOriginLabel.setText(getString(R.string.search_departure));
    }

    public void setDestination(Parada parada) {
        // A null stop clears the selection and shows the arrival placeholder.
        viewModel._selectedDestiny = parada;
        if (parada != null)
            binding.selectDestinationDestinationLabel.setText(parada.getDescripcion());
        else
            binding.selectDestinationDestinationLabel.setText(getString(R.string.search_arrival));

    }

    private void swapPlaces() {
        // The origin is kept first because setOrigin overwrites _selectedOrigin before
        // setDestination runs.
        Parada tempOrigin = viewModel._selectedOrigin;
        setOrigin(viewModel._selectedDestiny);
        setDestination(tempOrigin);
    }

}
