/*
 * Collects passenger details one passenger at a time during a ticket purchase and sends the
 * finished list to the backend. On creation it fetches the manifest (lists of civil states, tax
 * types and VAT conditions), adds placeholder entries, then builds a national or international
 * form for the current passenger. Each Continue press validates the form, then adds or updates
 * that passenger in the view model and either moves to the next page or, once the view model
 * reports its limit, submits everything through the business model. The submit response either
 * advances the flow or shows which numbered passengers were rejected or blocked.
 */
package com.ralnotec.view.fragments.loadpassengerdata;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.R;
import com.ralnotec.databinding.FragmentPaymentDataBinding;
import com.ralnotec.dialogs.AlertDialogFragment;
import com.ralnotec.entities.Manifiesto;
import com.ralnotec.entities.ManifiestoDetalle;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.entities.ServiceSeats;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.ValidatedPasajero;
import com.ralnotec.entities.enums.PasajeroStatus;
import com.ralnotec.http.responses.PasajeroAgregarResponse;
import com.ralnotec.http.responses.PasajeroServiceResponse;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.loadpassengerdata.dialog.AgeDisclaimerDialog;
import com.ralnotec.view.fragments.loadpassengerdata.international.InternationalCustomerDataFragment;
import com.ralnotec.view.fragments.loadpassengerdata.national.NationalCustomerDataFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Keeps the page number, the fetched manifest and the national/international choice as fields that
 * the form, submit and back handlers all read.
 */
public class PaymentDataFragment extends BaseFragment<BuyFlow> {

    private static final String TAG = "PaymentData";

    private FragmentPaymentDataBinding binding;
    private CustomerDataInterface passengerDataView;
    private Manifiesto _manifiesto;
    /**
     * One-based number of the passenger being shown; subtracting one gives the index into the view
     * model's list.
     */
    private int passengerNumber = 1;
    private PaymentDataViewModel viewModel;
    /**
     * Fixed when the view model is built: true means the list already met its limit, so pages
     * update existing passengers instead of appending new ones.
     */
    private boolean editModeOn = false;

    /**
     * Two-step back flag: true shows the confirmation dialog, false lets the next back action go
     * to the flow.
     */
    boolean isFirstBack = true;
    private static final int indexShown = 1;
    private boolean isInternational;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained instance keeps fields such as the manifest across configuration changes,
        // which lets initView skip the fetch when a manifest is already held.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPaymentDataBinding.inflate(getLayoutInflater());
        // Must run before initView, because the manifest callback builds forms that read the view
        // model and editModeOn.
        initPassengersList();
        initView(savedInstanceState);
        setOnClickListener();
        return binding.getRoot();
    }

    private void initPassengersList() {
        // Ensures the model has a list before the view model wraps it.
        if(_flow.getModel().getPasajeros() == null) {
            _flow.getModel().setPasajeros(new ArrayList<>());
        }
        viewModel = new PaymentDataViewModel(_flow.getModel().getPasajeros(), _flow.getModel().get_ticketQuantity());
        editModeOn = viewModel.isLimitReached();
    }

    private void initView(Bundle savedInstanceState) {
        // Every fresh view starts again at the first passenger.
        passengerNumber = 1;

        binding.paymentDataDisclaimerText.setPaintFlags(binding.paymentDataDisclaimerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Fetches only on a first creation or when no manifest survived; otherwise
        // onViewStateRestored rebuilds the page from the saved one.
        if(savedInstanceState == null || _manifiesto == null)
            getManifesto();

        binding.paymentDataDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.payment_data_description),0));
        binding.paymentDataDisclaimerText.setPaintFlags(binding.paymentDataDisclaimerText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onTimeOut() {
        // Records a failed purchase with reason "timeout" when the flow's timer expires.
        Bundle args = new Bundle();
        args.putString("reason", "timeout");
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_purchase_failed), args, requireActivity());
    }


    private void getManifesto() {
        // The form stays hidden until the manifest arrives, and the scroll view is shown again
        // only on success.
        binding.customerDataScrollview.setVisibility(View.GONE);

        _flow.showProgress(true);

        BusinessModel.getInstance(_flow, requireActivity().getBaseContext()).getManifiesto(_flow.getModel(), new ModelServiceResponse<Manifiesto>() {
            @Override
            public void onSuccess(Manifiesto manifiesto){
                _manifiesto = manifiesto;
                // Each list gets a first option with id 0, so index 0 of every drop-down is a
                // prompt rather than a real value.
                _manifiesto.getEstadosCiviles().add(0, new ManifiestoDetalle(0,"0","Estado Civil"));
                _manifiesto.getTributarias().add(0, new ManifiestoDetalle(0,"0","Tipo"));
                _manifiesto.getTipoIvas().add(0, new ManifiestoDetalle(0,"0","Condición impositiva"));

                // With a null list, afterManifesto creates one empty Pasajero per ticket if the
                // model has no list, then refreshes the page label and form.
                afterManifiesto(null);
                loadPassengerData();
                _flow.showProgress(false);
                binding.customerDataScrollview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorText){
                _flow.showProgress(false);
                // Without a manifest the form cannot be built, so a failure hides the progress
                // indicator and leaves the screen.
                _flow.goBack();
            }
        });
    }

    private void setOnClickListener() {
        binding.paymentDataDisclaimerText.setOnClickListener(view -> {
            // Tapping the disclaimer opens the age disclaimer dialog and logs a
            // terms-and-conditions event.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            AgeDisclaimerDialog.Companion
                    .newInstance()
                    .show(transaction, "ur");

            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_load_terms_and_conditions), null, requireActivity());
        });

        binding.paymentDataContinue.setOnClickListener(view -> onPaymentDataLoaded());
    }

    /**
     * Rebuilds the form for passengerNumber from scratch each time; in edit mode it is pre-filled
     * with that passenger's stored data, otherwise it starts empty.
     */
    private void loadPassengerData() {
        if(isInternational) {
            initInternationalView();
        } else {
            initNationalView();
        }

        // The month list puts its prompt at index 0, matching the placeholder convention of the
        // manifest lists.
        passengerDataView.setManifiesto(_manifiesto,
                getMonths(),
                editModeOn ? viewModel.getPassenger(passengerNumber - 1) : null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The container holds at most one form, so the previous passenger's form is removed before
        // the new one is added.
        if (binding.paymentDataContainer.getChildCount() > 0)
            binding.paymentDataContainer.removeAllViews();

        // Both form classes are constructed from a Context and are added here as Views; the cast
        // requires every CustomerDataInterface used here to be a View.
        binding.paymentDataContainer.addView((View) passengerDataView, params);
        binding.paymentDataContainer.setVisibility(View.VISIBLE);
        // Each new page starts scrolled to the top.
        binding.customerDataScrollview.scrollTo(0, 0);
    }

    private void initInternationalView() {
        passengerDataView = new InternationalCustomerDataFragment(requireContext(), getViewLifecycleOwner());
    }

    private void initNationalView() {
        passengerDataView = new NationalCustomerDataFragment(requireContext());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(savedInstanceState != null) {
            // Restores the manifest saved in onSaveInstanceState, then rebuilds the page through
            // afterManifesto.
            _manifiesto = savedInstanceState.getParcelable("manifiesto");

            ArrayList<Pasajero> list = savedInstanceState.getParcelableArrayList("pasajeros");

            afterManifiesto(list, savedInstanceState.getInt("indexShown"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("manifiesto", _manifiesto);
        // indexShown is a constant, so the saved value is always 1.
        outState.putInt("indexShown", indexShown);

        super.onSaveInstanceState(outState);
    }

    private void afterManifiesto(ArrayList<Pasajero> list) {
        afterManifiesto(list, 1);
    }

    private void afterManifiesto(ArrayList<Pasajero> list, int index) {
        // Creates blank passengers only when no list was passed and the model has none, so
        // existing entries are never overwritten.
        if(list == null && _flow.getModel().getPasajeros() == null) {
            int quantity = _flow.getModel().get_ticketQuantity();
            _flow.getModel().setPasajeros((ArrayList<Pasajero>) IntStream.range(0, quantity)
                    .mapToObj(idx -> new Pasajero())
                    .collect(Collectors.toList()));
        }

        // Read before the form is built because loadPassengerData picks the form class from this
        // flag.
        isInternational = _flow.getModel().isInternational();
        updatePassengerPageNumber();
    }

    private void updatePassengerPageNumber() {
        // Formats the label from the current number and the ticket count, for example "2" and "3"
        // for the second of three passengers, then rebuilds the form for that passenger.
        binding.passengersQuantityLabel.setText(String.format(getResources().getString(R.string.payment_data_passenger_number), String.valueOf(passengerNumber), String.valueOf(_flow.getModel().get_ticketQuantity())));
        loadPassengerData();
    }

    private int validPasajeros() {
        // The form returns null or 0 when its data is valid; any other value is a string resource
        // id that showError(int) displays.
        return Objects.requireNonNullElse(passengerDataView.itsPassengerDataOk(), 0);
    }

    private void onPaymentDataLoaded() {
        int err = validPasajeros();

        if(err == 0) {
            // In edit mode the page overwrites the stored passenger at its index; otherwise the
            // form's passenger is appended, and each branch submits once its view model limit
            // check passes or else moves to the next page.
            if(editModeOn) {
                viewModel.updatePassenger(passengerNumber - 1, passengerDataView.getPassenger());
                if(viewModel.isEditLimitReached()) {
                    sendData();
                } else {
                    passengerNumber++;
                    updatePassengerPageNumber();
                }
            } else {
                viewModel.addPassenger(passengerDataView.getPassenger());
                if(viewModel.isLimitReached()) {
                    sendData();
                } else {
                    passengerNumber++;
                    updatePassengerPageNumber();
                }
            }
        } else {
            showError(err);
        }
    }

    private void sendData() {
        // Analytics reads the model's list for indexes 0 to ticketQuantity-1, so that list must
        // hold at least that many passengers or get(i) throws.
        logPaymentDataAnalytics();
        _flow.showProgress(true);
        // A copy of the view model's list replaces the model's list so the request is built from
        // the collected passengers.
        _flow.getModel().setPasajeros(new ArrayList<>(viewModel.getPassengerList()));

        BusinessModel.getInstance(_flow, requireActivity().getBaseContext()).agregarPasajeros(_flow.getModel(), new PasajeroServiceResponse() {
            @Override
            public void onSuccess(PasajeroAgregarResponse pasajeroAgregarResponse){
                // The code string must be numeric or parseInt throws; codes other than 0, 1, 4, 9
                // and 97 only hide the progress indicator.
                switch (Integer.parseInt(pasajeroAgregarResponse.getCode())) {
                    case 0:
                        // Clearing the manifest means a later return to this screen fetches it
                        // again.
                        _manifiesto = null;

                        _flow.goNext(_flow.getModel().getPasajeros());
                        break;

                    // Some passengers were rejected or blocked; report their positions
                    case 1:
                    case 4:
                    case 9:
                        List<ValidatedPasajero> errorPassengers = new ArrayList<>();
                        List<ValidatedPasajero> someBlockedPasengers = new ArrayList<>();

                        List<ValidatedPasajero> passengers = pasajeroAgregarResponse.getPassengers();
                        for(ValidatedPasajero validPassenger : passengers) {

                            // Valid passengers are ignored; blocked ones and any other non-valid
                            // status go to separate lists so each gets its own message.
                            if(validPassenger.getPasajeroStatus() != PasajeroStatus.VALID) {
                                if(validPassenger.getPasajeroStatus() == PasajeroStatus.BLOCKED) {
                                    someBlockedPasengers.add(validPassenger);
                                } else {
                                    errorPassengers.add(validPassenger);
                                }
                            }
                        }

                        int index;
                        String indexList = "";

                        String faultyPassengersMessage = "";
                        if(!errorPassengers.isEmpty()) {

                            if(errorPassengers.size() == 1) {
                                // Positions shown to the user are the first matching index in the
                                // response list plus one.
                                index = passengers.indexOf(errorPassengers.get(0));
                                faultyPassengersMessage = String.format(getString(R.string.payment_data_passenger_error), index + 1);
                            } else {
                                // Builds a one-based position list joined with commas and a final
                                // " y ": for error passengers at indexes 0, 2 and 3 the head gives
                                // "1", the loop adds ", 3", the tail adds " y 4", giving "1, 3 y
                                // 4"; with two passengers the loop does not run, giving "1 y 4".
                                index = passengers.indexOf(errorPassengers.get(0));
                                indexList += index + 1;

                                showError(errorPassengers.get(0));
                                for(int i = 1; i < errorPassengers.size() -1; i++) {
                                    showError(errorPassengers.get(i));
                                    indexList += ", " + (passengers.indexOf(errorPassengers.get(i)) + 1);
                                }

                                indexList += " y " + (passengers.indexOf(errorPassengers.get(errorPassengers.size() - 1)) + 1);
                                faultyPassengersMessage = String.format(getString(R.string.payment_data_passengers_error), indexList);
                            }
                        }

                        // The position list is reset so blocked positions are formatted
                        // independently of the error ones.
                        indexList = "";
                        String blockedPassengersMessage = "";
                        if(!someBlockedPasengers.isEmpty()) {

                            if(someBlockedPasengers.size() == 1) {
                                index = passengers.indexOf(someBlockedPasengers.get(0));
                                blockedPassengersMessage = String.format(getString(R.string.payment_data_passenger_blocked_error), index + 1);
                            } else {
                                // Uses the same "1, 3 y 4" joining scheme as the error list above.
                                index = passengers.indexOf(someBlockedPasengers.get(0));
                                indexList += index + 1;

                                showError(someBlockedPasengers.get(0));
                                for(int i = 1; i < someBlockedPasengers.size() -1; i++) {
                                    indexList += ", " + (passengers.indexOf(someBlockedPasengers.get(i)) + 1);
                                }

                                indexList += " y " + (passengers.indexOf(someBlockedPasengers.get(someBlockedPasengers.size() - 1)) + 1);
                                blockedPassengersMessage = String.format(getString(R.string.payment_data_passengers_blocked_error), indexList);
                            }
                        }

                        // When both messages exist they are joined with a space; otherwise the
                        // blocked message alone is used, which is empty if no passenger was
                        // blocked.
                        faultyPassengersMessage = !faultyPassengersMessage.isEmpty() ? faultyPassengersMessage + " " + blockedPassengersMessage : blockedPassengersMessage;
                        UIUtils.showError(PaymentDataFragment.this, null, faultyPassengersMessage, true);
                        break;

                    case 97:
                        // Code 97 shows a fixed duplicated-passenger message without per-passenger
                        // positions.
                        UIUtils.showError(PaymentDataFragment.this, null, getString(R.string.payment_data_passengers_duplicated_error), true);
                        break;
                }

                _flow.showProgress(false);
            }

            @Override
            public void onError(Pasajero pasajero){
                // A null passenger shows nothing here, because showError(Pasajero) returns early
                // for null.
                showError(pasajero);
                _flow.showProgress(false);
            }
        });
    }

    private void logPaymentDataAnalytics() {
        Bundle params = new Bundle();

        // Keys are indexed from zero, for example pasajero_0_firstname for the first passenger;
        // Locale.US keeps the digits in ASCII whatever the device locale.
        for (int i = 0; i < _flow.getModel().get_ticketQuantity(); i++) {
            Pasajero current = _flow.getModel().getPasajeros().get(i);
            params.putString(String.format(Locale.US, "pasajero_%d_firstname", i), current.getNombre());
            params.putString(String.format(Locale.US, "pasajero_%d_lastname", i), current.getApellido());
            params.putLong(String.format(Locale.US, "pasajero_%d_doctype_id", i), current.getTipoDNI());
            params.putString(String.format(Locale.US, "pasajero_%d_doctype_desc", i), current.getTipoDNIDescription());
            params.putString(String.format(Locale.US, "pasajero_%d_docnumber", i), current.getDni());
            params.putInt(String.format(Locale.US, "pasajero_%d_gender", i), current.getIdSexo());
        }

        params.putLong("origin_place_id_selected", _flow.getModel().get_origin().getId());
        params.putString("origin_place_code_select", _flow.getModel().get_origin().getCodigo());
        // The readable place name comes from TemporalValues by id, alongside the id and code from
        // the model.
        params.putString("origin_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(_flow.getModel().get_origin().getId()));
        params.putLong("arrive_place_id_selected", _flow.getModel().get_destiny().getId());
        params.putString("arrive_place_code_select", _flow.getModel().get_destiny().getCodigo());
        params.putString("arrive_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(_flow.getModel().get_destiny().getId()));
        params.putInt("passengers_quantity", _flow.getModel().get_ticketQuantity());

        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_passengers_data_continue), params, requireActivity());
    }

    private void showError(int message) {
        // message is a string resource id, the non-zero result of validPasajeros.
        UIUtils.showError(this, null, requireContext().getString(message));
    }

    private void showError(Pasajero pasajero) {
        // The business model already showed a toast, so a null passenger needs nothing more.
        if (pasajero == null) return; // the business model already showed a toast
        UIUtils.showError(this, null, requireContext().getString(R.string.payment_data_name_error));
    }

    @Override
    public NavigationManager.BackAction onBackAction() {
        // The first back press returns Nothing so navigation waits for the dialog; choosing yes
        // clears both seat selections and goes back, while no leaves the flag set.
        if(isFirstBack) {
            AlertDialogFragment dialog = new AlertDialogFragment(
                    null,
                    getResources().getString(R.string.payment_data_back_warning),
                    getResources().getString(R.string.action_yes),
                    (dialogInterface, i) -> {
                        isFirstBack = false;
                        // Seat selections are replaced with empty lists for the chosen outbound
                        // and, if present, return service, so seats must be picked again after
                        // going back.
                        _flow.getModel().set_seatsGoing(new ServiceSeats(String.valueOf(_flow.getModel().getSelectedArrive().getId()), new ArrayList<>()));
                        if(_flow.getModel().getSelectedReturn() != null) {
                            _flow.getModel().set_seatsReturn(new ServiceSeats(String.valueOf(_flow.getModel().getSelectedReturn().getId()), new ArrayList<>()));
                        }

                        _flow.goBack();
                    },
                    getResources().getString(R.string.action_no),
                    null,
                    null);
            dialog.show(getFragmentManager(), "back_to_seats_confirmation");
            return NavigationManager.BackAction.Nothing;
        } else {
            // With the flag cleared the flow handles this back action, and the flag is reset so a
            // later visit asks again.
            isFirstBack = true;
            return NavigationManager.BackAction.Flow;
        }
    }

    private ArrayList<String> getMonths() {
        // Thirteen entries: a "Mes" prompt at index 0, so month n (January = 1) sits at index n.
        return new ArrayList<String>(Arrays.asList(
                    "Mes",
                    getString(R.string.month_january),
                    getString(R.string.month_february),
                    getString(R.string.month_march),
                    getString(R.string.month_april),
                    getString(R.string.month_may),
                    getString(R.string.month_june),
                    getString(R.string.month_july),
                    getString(R.string.month_august),
                    getString(R.string.month_september),
                    getString(R.string.month_october),
                    getString(R.string.month_november),
                    getString(R.string.month_december)
        ));
    }
}
