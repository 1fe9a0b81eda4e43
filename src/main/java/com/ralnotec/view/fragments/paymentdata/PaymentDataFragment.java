/*
 * Collects each passenger's identity, birth date, gender and loyalty choice in an accordion of
 * forms, plus residence and tax data when any leg of the trip is international, then submits them
 * through the business model and advances the buy flow. The fragment fetches the manifest of
 * selectable values, and afterManifiesto then builds one inner handler per ticket. Each handler
 * binds one inflated form to a Pasajero, copies widget values into it with updateBatch and checks
 * it with isValid. Continue runs updateBatch and validation on every form, logs analytics and
 * sends the request; the reply either advances the flow or marks failing forms. The manifest, the
 * passengers and the open form index are saved to the instance bundle and rebuilt from it.
 */
package com.ralnotec.view.fragments.paymentdata;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.R;
import com.ralnotec.dialogs.AlertDialogFragment;
import com.ralnotec.dialogs.UnderageRequirementsDialog;
import com.ralnotec.entities.Manifiesto;
import com.ralnotec.entities.ManifiestoDetalle;
import com.ralnotec.entities.OptionButtonTag;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.entities.ServiceSeats;
import com.ralnotec.entities.ValidatedPasajero;
import com.ralnotec.entities.enums.PasajeroStatus;
import com.ralnotec.http.responses.PasajeroAgregarResponse;
import com.ralnotec.http.responses.PasajeroServiceResponse;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PaymentDataFragment extends BaseFragment<BuyFlow> {
    //region Variables
    private static String TAG = "PaymentData";
    /**
     * Id of the tax type whose description is "cuit", or 0 when there is none. It is shared by all
     * handlers, and each handler's constructor recomputes it from the same manifest. It decides
     * when the razon social field is shown and required.
     */
    private int _cuitId = 0;
    /**
     * True when the outbound or the return service is international. It is set in afterManifiesto
     * before any handler is built, and it decides which form sections are shown, read by
     * updateBatch and checked by isValid.
     */
    private boolean _internacional;
    /**
     * One handler per passenger, in ticket order, with _index starting at 1. Only afterManifiesto
     * adds to it.
     */
    private List<PassengerDataHandler> _data;
    private View _baseView;
    private LayoutInflater _inflater;
    private Button _continue;
    /**
     * 1-based index passed to the last showOrHide call that changed a form. It is saved in the
     * bundle so the same form can be reopened after a restore.
     */
    private int indexShown = 1;
    /**
     * Lists of selectable values that every handler constructor reads, so it must be set before
     * afterManifiesto runs. It is cleared after a successful submit.
     */
    private Manifiesto _manifiesto;
    /**
     * True means the next back press shows the leave confirmation instead of leaving.
     */
    boolean isFirstBack=true;
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields, _manifiesto included, across configuration changes;
        // the restore check further down relies on that.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held so that inflateDetailView can inflate each passenger's form later, from the handler
        // constructors.
        _inflater = inflater;

        View view = inflater.inflate(R.layout.fragment_payment_data, container, false);
        _baseView = view;

        TextView terms = (TextView)view.findViewById(R.id.payment_data_underage_link);
        // ORs the underline flag into the existing paint flags, so any flags already set are kept.
        terms.setPaintFlags(terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newInstance declares CloneNotSupportedException; if it is thrown, the error is
                // only logged and no dialog appears.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                try {
                    UnderageRequirementsDialog.newInstance().show(transaction, "ur");
                } catch (CloneNotSupportedException e) {
                    AppLog.e(TAG, "Error modal Underage requirements", e);
                }

                // The analytics event is logged on every tap, whether or not the dialog could be
                // shown.
                AnalyticsLog.INSTANCE.logEvent(PaymentDataFragment.this.getString(R.string.analytics_event_load_terms_and_conditions), null, PaymentDataFragment.this.getActivity());
            }
        });

        _continue = (Button)view.findViewById(R.id.payment_data_continue);
        _continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPaymentDataLoaded();
            }
        });

        // A new list on every view creation, so handlers bound to an earlier view are dropped
        // before afterManifiesto refills it.
        _data = new ArrayList<>();

        // On restore the manifest is still held or saved in the bundle, and onViewStateRestored
        // rebuilds the forms from the bundle, so no fetch happens here.
        if (savedInstanceState != null && (_manifiesto != null || savedInstanceState.getParcelable("manifiesto") != null))
            return view;

        // First load only: progress stays visible while the manifest is fetched; success builds
        // the forms with the first one open, failure hides progress and leaves the screen.
        _flow.showProgress(true);

        BusinessModel model = BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext());
        model.getManifiesto(_flow.getModel(), new ModelServiceResponse<Manifiesto>() {
            @Override
            public void onSuccess(Manifiesto manifiesto) {
                // Stored before afterManifiesto, because the handler constructors read its lists.
                _manifiesto = manifiesto;
                afterManifiesto(null);
                _flow.showProgress(false);
            }

            @Override
            public void onError(String error) {
                _flow.showProgress(false);
                _flow.goBack();
            }
        });

        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // The manifest must be restored before afterManifiesto, since each handler constructor
            // reads it.
            _manifiesto = savedInstanceState.getParcelable("manifiesto");
            // Rebuilds the forms from the saved passengers and reopens the saved index. A missing
            // list comes back as null, which makes afterManifiesto fall back to the model's
            // passengers.
            afterManifiesto(savedInstanceState.getParcelableArrayList("pasajeros"), savedInstanceState.getInt("indexShown"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("manifiesto", _manifiesto);

        // getPasajero runs updateBatch first, so the saved passengers carry what is typed in the
        // widgets right now.
        ArrayList<Pasajero> pasajeros = new ArrayList<>();

        if (_data != null) {
            for (PassengerDataHandler d : _data) {
                pasajeros.add(d.getPasajero());
            }

            // Stored only when handlers exist; otherwise the key is absent and the restore reads a
            // null list.
            outState.putParcelableArrayList("pasajeros", pasajeros);
        }

        outState.putInt("indexShown", indexShown);

        super.onSaveInstanceState(outState);
    }

    //endregion

    //region Utilities

    private void afterManifiesto(ArrayList<Pasajero> pasajeros) {
        // The default overload opens the first passenger form.
        afterManifiesto(pasajeros, 1);
    }

    /**
     * With no list given, the model's passengers are used. On first entry get_ticketQuantity blank
     * ones are created; for example, a quantity of 3 gives three new Pasajero objects. The copy
     * holds the same objects as the model's list, so edits made in the forms reach the passengers
     * that agregarPasajeros sends. Handlers get indexes 1..n, which must match the layout's
     * numbered headers and containers.
     */
    private void afterManifiesto(ArrayList<Pasajero> pasajeros, int index) {
        if (pasajeros == null)
        {
            if (_flow.getModel().getPasajeros() == null) {
                _flow.getModel().setPasajeros(new ArrayList<Pasajero>());

                for (int i = 1; i <= _flow.getModel().get_ticketQuantity(); i++) {
                    _flow.getModel().getPasajeros().add(new Pasajero());
                    pasajeros = new ArrayList<>(_flow.getModel().getPasajeros());
                }
            }
            else
                pasajeros = _flow.getModel().getPasajeros();
        }

        // International if either leg is; a trip without a selected return is judged on the
        // outbound leg alone.
        _internacional = (_flow.getModel().getSelectedArrive() != null && _flow.getModel().getSelectedArrive().isInternacional()
                        || _flow.getModel().getSelectedReturn() != null && _flow.getModel().getSelectedReturn().isInternacional());

        for (int i = 0; i < pasajeros.size(); i++) {
            _data.add(new PassengerDataHandler(i+1, _baseView, pasajeros.get(i)));
        }

        // Opens the requested form and closes any other open one.
        showOrHide(index);
    }

    private View inflateDetailView() {
        // A null root with attachToRoot false returns the bare item view, which the handler then
        // adds to its own container.
        return _inflater.inflate(R.layout.payment_data_item, null, false);
    }

    /**
     * Works as an accordion: it opens the form with the given index if it is closed and closes
     * every other open form. A form that is already open at that index stays open, so tapping its
     * own header does not collapse it. indexShown is updated whenever a form changes state.
     */
    private void showOrHide(int index) {
        for (PassengerDataHandler d : _data) {
            if (d._index == index && !d.shown) {
                d.show();
                indexShown = index;
            }
            else if (!(d._index == index) && d.shown) {
                d.show();
                indexShown = index;
            }
        }
    }

    //endregion

    //region Actions

    private boolean validPasajeros() {
        // Stops at the first invalid passenger, so each tap shows the message and error header of
        // only that passenger.
        for (PassengerDataHandler d : _data) {
            if (!d.isValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * updateBatch must run for every form first, because isValid and the request read the Pasajero
     * objects, not the widgets.
     */
    private void onPaymentDataLoaded() {
        for (PassengerDataHandler d : _data) {
            d.updateBatch();
        }

        if (!validPasajeros()) return;

        logPaymentDataAnalytics();

        _flow.showProgress(true);

        BusinessModel model = BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext());
        // Sends the model's passengers. The reply code picks the outcome, and progress is hidden
        // afterwards for every code.
        model.agregarPasajeros(_flow.getModel(), new PasajeroServiceResponse() {
            @Override
            public void onSuccess(PasajeroAgregarResponse response) {

                // The code arrives as a string and is parsed to choose a branch; any code not
                // listed below only hides the progress.
                int code = Integer.valueOf(response.getCode());

                switch (code)
                {
                    // Success drops the held manifest and moves on with the model's passengers.
                    case 0:
                        _manifiesto = null;
                        _flow.goNext(_flow.getModel().getPasajeros());
                        break;
                    // For these codes, every passenger whose status is not VALID is sorted into
                    // the blocked list or the rejected list. Each one has its form marked through
                    // showError and is numbered by its 1-based position in the reply.
                    case 1:
                    case 4:
                    case 9:
                        List<ValidatedPasajero> rejectedPasajeros = new ArrayList<>();
                        List<ValidatedPasajero> blockedPasajeros = new ArrayList<>();
                        List<ValidatedPasajero> passengers = response.getPassengers();

                        for (ValidatedPasajero p : passengers)
                        {
                            if (p.getPasajeroStatus() != PasajeroStatus.VALID)
                            {
                                if (p.getPasajeroStatus() == PasajeroStatus.BLOCKED)
                                    blockedPasajeros.add(p);
                                else
                                    rejectedPasajeros.add(p);
                            }
                        }

                        String result = "";

                        if (rejectedPasajeros.size() > 0) {
                            String passengerString = "";

                            // A single passenger gets the singular message, formatted with that
                            // one number.
                            if (rejectedPasajeros.size() == 1) {
                                showError(rejectedPasajeros.get(0));

                                String formatter = getString(R.string.payment_data_passenger_error);
                                result = String.format(formatter, Integer.valueOf(passengers.indexOf(rejectedPasajeros.get(0)) + 1));
                            } else {
                                // Several positions are joined as "a, b y c": the first one alone,
                                // the middle ones after commas, the last after " y ". For example,
                                // positions 2, 3 and 5 give "2, 3 y 5"; with only two, the loop
                                // does not run and the result is "2 y 5".
                                passengerString = String.valueOf(passengers.indexOf(rejectedPasajeros.get(0)) + 1);

                                showError(rejectedPasajeros.get(0));

                                for (int i2 = 1; i2< rejectedPasajeros.size() - 1; i2++) {
                                    showError(rejectedPasajeros.get(i2));
                                    passengerString += ", " + String.valueOf(passengers.indexOf(rejectedPasajeros.get(i2)) + 1);
                                }

                                showError(rejectedPasajeros.get(rejectedPasajeros.size() - 1));
                                passengerString += " y " + String.valueOf(passengers.indexOf(rejectedPasajeros.get(rejectedPasajeros.size() - 1)) + 1);

                                String formatter = getString(R.string.payment_data_passengers_error);
                                result = String.format(formatter, passengerString);
                            }


                        }

                        String resultBlocked = "";

                        // Blocked passengers are joined by the same scheme, but with the blocked
                        // messages.
                        if (blockedPasajeros.size() > 0) {
                            String passengerString = "";

                            if (blockedPasajeros.size() == 1) {
                                showError(blockedPasajeros.get(0));

                                String formatter = getString(R.string.payment_data_passenger_blocked_error);
                                resultBlocked = String.format(formatter, Integer.valueOf(passengers.indexOf(blockedPasajeros.get(0)) + 1));
                            } else {
                                passengerString = String.valueOf(passengers.indexOf(blockedPasajeros.get(0)) + 1);

                                showError(blockedPasajeros.get(0));

                                for (int i2 = 1; i2< blockedPasajeros.size() - 1; i2++) {
                                    showError(blockedPasajeros.get(i2));
                                    passengerString += ", " + String.valueOf(passengers.indexOf(blockedPasajeros.get(i2)) + 1);
                                }

                                showError(blockedPasajeros.get(blockedPasajeros.size() - 1));
                                passengerString += " y " + String.valueOf(passengers.indexOf(blockedPasajeros.get(blockedPasajeros.size() - 1)) + 1);

                                String formatter = getString(R.string.payment_data_passengers_blocked_error);
                                resultBlocked = String.format(formatter, passengerString);
                            }

                        }

                        // When a rejected message exists, the blocked text is appended after a
                        // space; otherwise the blocked text is shown alone.
                        result = result != "" ? result + " " + resultBlocked : resultBlocked;

                        UIUtils.showError(PaymentDataFragment.this, null, result, true);
                        break;
                    // Shows one generic duplicated-passengers message and marks no form.
                    case 97:
                        UIUtils.showError(PaymentDataFragment.this, null, getString(R.string.payment_data_passengers_duplicated_error), true);
                        break;

                }

                _flow.showProgress(false);
            }

            @Override
            public void onError(Pasajero pasajero) {
                // showError returns at once on null, so only a passenger that comes back with the
                // error marks a form.
                showError(pasajero);

                _flow.showProgress(false);
            }
        });
    }

    /**
     * Builds one analytics bundle with keys numbered from 1, such as pasajero_2_lastname for the
     * second form. Values are read straight from the widgets.
     */
    private void logPaymentDataAnalytics() {
        Bundle analyticParams = new Bundle();

        for (int i = 1; i <= _data.size(); i++) {
            PassengerDataHandler c = _data.get(i - 1);

            analyticParams.putString(String.format("pasajero_%d_firstname", i), c._name.getText().toString());
            analyticParams.putString(String.format("pasajero_%d_lastname", i), c._lastName.getText().toString());

            analyticParams.putLong(String.format("pasajero_%d_doctype_id", i), c._dniType.getSelectedItemId());
            analyticParams.putString(String.format("pasajero_%d_doctype_desc", i), c._dniType.getSelectedItem().toString());
            analyticParams.putString(String.format("pasajero_%d_docnumber", i), c._dni.getText().toString());

            // Stays -1 when neither option is selected; otherwise it takes the manifest id held in
            // the selected option's tag.
            int gender = -1;

            if (((OptionButtonTag)c._maleOption.getTag()).getSelected()) {
                gender = ((OptionButtonTag)c._maleOption.getTag()).getValue();
            } else if (((OptionButtonTag)c._femaleOption.getTag()).getSelected()) {
                gender = ((OptionButtonTag)c._femaleOption.getTag()).getValue();
            }

            analyticParams.putInt(String.format("pasajero_%d_gender", i), gender);
        }

        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_passengers_data_continue), analyticParams, getActivity());
    }

    /**
     * Matches a form by document number, comparing with equals on the given passenger's getDni.
     * Only the first matching form is marked, so two forms with the same number mark only the
     * earlier one.
     */
    private void showError(Pasajero pasajero) {
        if (pasajero == null)
            return;

        for (PassengerDataHandler p : _data) {
            if (pasajero.getDni().equals(p._p.getDni())) {
                p.showError();
                return;
            }
        }
    }

    /**
     * The first back press shows a confirmation and returns Nothing, so the flow stays. Yes clears
     * the seats of both legs, as empty lists keyed by service id, sets the flag false and calls
     * goBack; the next call to this method then returns Flow and re-arms the flag. No keeps the
     * flag true.
     */
    @Override
    public NavigationManager.BackAction onBackAction() {
        if (isFirstBack) {
            AlertDialogFragment dialor=new AlertDialogFragment(null,getResources().getString(R.string.payment_data_back_warning),getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isFirstBack=false;
                    _flow.getModel().set_seatsGoing(new ServiceSeats(String.valueOf(_flow.getModel().getSelectedArrive().getId()), new ArrayList<>()));
                    if (_flow.getModel().getSelectedReturn() != null) {
                        _flow.getModel().set_seatsReturn(new ServiceSeats(String.valueOf(_flow.getModel().getSelectedReturn().getId()), new ArrayList<>()));
                    }
                    _flow.goBack();
                }
            },getResources().getString(R.string.action_no),null,null);
            dialor.show(getFragmentManager(),"back_to_seats_confirmation");
            return NavigationManager.BackAction.Nothing;
        }
        isFirstBack=true;
        return NavigationManager.BackAction.Flow;
    }

    /**
     * Returns the twelve month names. A hint inserted at position 0 shifts them so that the month
     * number equals the spinner position, for example March at 3; updateBatch and setPasajeroData
     * rely on this.
     */
    private ArrayList<String> getMonths(String hint) {
        ArrayList<String> months = new ArrayList<String>(Arrays.asList(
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
                getString(R.string.month_december)));

        if (hint != null) {
            months.add(0, hint);
        }

        return  months;
    }
    //endregion

    private class PassengerDataHandler {
        /**
         * 1-based position. It selects the layout ids payment_data_<n> and
         * payment_data_<n>_container and is the key that showOrHide compares.
         */
        private final int _index;
        LinearLayout container;
        Button button;

        /**
         * Passenger this form edits. updateBatch writes into it, and the fragment reads it to save
         * and submit.
         */
        private Pasajero _p;
        /**
         * Mirrors the container's visibility and is toggled only by show().
         */
        private boolean shown;

        EditText _name;
        EditText _lastName;
        Spinner _dniType;
        EditText _dni;
        ImageButton _maleOption;
        TextView _maleLabel;
        ImageButton _femaleOption;
        TextView _femaleLabel;
        Spinner _estadoCivil;
        Spinner _pais;
        Spinner _nacionalidad;
        EditText _birthdayDay;
        Spinner _birthdayMonth;
        EditText _birthdayYear;
        EditText _cuit;
        EditText _razonSocial;
        Spinner _tributaria;
        Spinner _impositiva;
        View _razonSocialSeparator;
        View _razonSocialContainer;
        private LinearLayout fidelizationContainer;
        private ImageButton fidelizationCheck;
        /**
         * Header text color captured before any error styling, so clearError can restore it.
         */
        int _defaultTextColor;

        final int OPTION_SELECTED = 1;
        final int OPTION_VALUE = 2;

        /**
         * Order matters: widgets, adapters and listeners are set up before setPasajeroData,
         * because the selections it restores index into those adapters. Each form starts
         * collapsed.
         */
        public PassengerDataHandler(int index, View view, Pasajero p) {
            _index = index;
            _p = p;

            // Finds the header and container by resource name. Locale.US keeps the digits ASCII,
            // so a name such as payment_data_2_container matches.
            button = (Button)getView(view, String.format(Locale.US, "payment_data_%d", _index));
            container = (LinearLayout)getView(view, String.format(Locale.US, "payment_data_%d_container", _index));
            // Removes any earlier form, so a rebuild does not stack two forms in the same
            // container.
            container.removeAllViews();
            container.addView(inflateDetailView());

            fidelizationContainer = (LinearLayout)container.findViewById(R.id.payment_data_fidelization_container);

            // The loyalty checkbox appears only when the model's bloqueo data offers a program.
            // Otherwise fidelizationCheck stays null and setFidelizationChecked does nothing.
            if (_flow.getModel().getBloqueoDatos() != null && _flow.getModel().getBloqueoDatos().tieneProgramaFidelizacion()) {
                fidelizationContainer.setVisibility(View.VISIBLE);

                fidelizationCheck = (ImageButton) container.findViewById(R.id.payment_data_fidelization);
                TextView fidelizationLabel = (TextView) container.findViewById(R.id.payment_data_fidelization_label);
                String formatter = getString(R.string.payment_data_fidelization_display_format);
                fidelizationLabel.setText(String.format(formatter, _flow.getModel().getBloqueoDatos().getNombreProgramaFidelizacion()));

                // Starts unchecked, so the tag holds a Boolean before the click handlers read and
                // negate it.
                setFidelizationChecked(false);
                fidelizationCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFidelizationChecked(!((Boolean)fidelizationCheck.getTag()).booleanValue());
                    }
                });

                fidelizationLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFidelizationChecked(!((Boolean)fidelizationCheck.getTag()).booleanValue());
                    }
                });
            }

            _name = (EditText)container.findViewById(R.id.payment_data_name);
            _lastName = (EditText)container.findViewById(R.id.payment_data_lastname);
            _dniType = (Spinner)container.findViewById(R.id.payment_data_dnitype);
            _dni = (EditText)container.findViewById(R.id.payment_data_dni);
            _maleOption = (ImageButton)container.findViewById(R.id.payment_data_male_option);
            _maleLabel = (TextView) container.findViewById(R.id.payment_data_male_text);
            _femaleOption = (ImageButton)container.findViewById(R.id.payment_data_female_option);
            _femaleLabel = (TextView) container.findViewById(R.id.payment_data_female_text);
            _estadoCivil = (Spinner) container.findViewById(R.id.payment_data_civil);
            _pais = (Spinner)container.findViewById(R.id.payment_data_pais);
            _nacionalidad = (Spinner)container.findViewById(R.id.payment_data_nacionalidad);
            _birthdayDay = (EditText)container.findViewById(R.id.payment_data_birthdate_day);
            _birthdayMonth = (Spinner)container.findViewById(R.id.payment_data_birthdate_month);
            _birthdayYear = (EditText)container.findViewById(R.id.payment_data_birthdate_year);
            _cuit = (EditText)container.findViewById(R.id.payment_data_cuit);
            _razonSocial = (EditText)container.findViewById(R.id.payment_data_razon_social);
            _tributaria = (Spinner)container.findViewById(R.id.payment_data_tributaria);
            _impositiva = (Spinner)container.findViewById(R.id.payment_data_impositiva);

            ArrayList<ManifiestoDetalle> tributarias = _manifiesto.getTributarias();

            _cuitId = 0;

            // Compares descriptions case-insensitively; when several match, the last id wins.
            for (ManifiestoDetalle tr : tributarias) {
                if (tr.getDescripcion().toLowerCase().equals("cuit")) {
                    _cuitId = tr.getId();
                }
            }

            // Civil status, country, CUIT, tax type and VAT sections show only on international
            // trips, while nationality shows in both cases.
            container.findViewById(R.id.payment_data_civil_container).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_civil_separator).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_pais_container).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_pais_separator).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_nacionalidad_container).setVisibility(_internacional ? View.VISIBLE : View.VISIBLE);
            container.findViewById(R.id.payment_data_nacionalidad_separator).setVisibility(_internacional ? View.VISIBLE : View.VISIBLE);
            container.findViewById(R.id.payment_data_cuit_separator).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_cuit_container).setVisibility(_internacional ? View.VISIBLE : View.GONE);

            _razonSocialSeparator = container.findViewById(R.id.payment_data_razon_social_separator);
            _razonSocialContainer = container.findViewById(R.id.payment_data_razon_social_container);

            int tributariaID = p.getIdTributaria();

            // Razon social starts visible only when a CUIT type exists and the passenger's stored
            // tax type is that type.
            _razonSocialSeparator.setVisibility(_cuitId != 0 && tributariaID == _cuitId ? View.VISIBLE : View.GONE);
            _razonSocialContainer.setVisibility(_cuitId != 0 && tributariaID == _cuitId ? View.VISIBLE : View.GONE);

            container.findViewById(R.id.payment_data_tributaria_container).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_tributaria_separator).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_impositiva_container).setVisibility(_internacional ? View.VISIBLE : View.GONE);
            container.findViewById(R.id.payment_data_impositiva_separator).setVisibility(_internacional ? View.VISIBLE : View.GONE);

            // Each gender option carries an OptionButtonTag holding its manifest id and selected
            // state; updateBatch, setPasajeroData and the analytics read these tags.
            OptionButtonTag maleTag = new OptionButtonTag();
            _maleOption.setTag(maleTag);
            _maleOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMale();
                }
            });

            _maleLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMale();
                }
            });

            OptionButtonTag femaleTag = new OptionButtonTag();
            _femaleOption.setTag(femaleTag);
            _femaleOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFemale();
                }
            });

            _femaleLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFemale();
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrHide(_index);
                }
            });

            // Next on the day field closes the keyboard and opens the month spinner. The listener
            // returns true for every action, so other editor actions on this field do nothing.
            _birthdayDay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        hideKeyboard();

                        v.clearFocus();

                        _birthdayMonth.requestFocus();
                        _birthdayMonth.performClick();
                    }

                    return true;
                }
            });

            // Next on the year field opens civil status on international trips and nationality
            // otherwise, matching which sections are visible.
            _birthdayYear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        hideKeyboard();

                        v.clearFocus();

                        if (_internacional) {
                            _estadoCivil.requestFocus();
                            _estadoCivil.performClick();
                        } else {
                            _nacionalidad.requestFocus();
                            _nacionalidad.performClick();
                        }
                    }

                    return true;
                }
            });

            // Each form starts collapsed with a down chevron; show() switches both the visibility
            // and the chevron.
            container.setVisibility(View.GONE);
            button.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.chevron_down_gray, 0);
            button.setVisibility(View.VISIBLE);

            _defaultTextColor = button.getCurrentTextColor();

            shown = false;

            // Every sex entry not described as "masculino" or "hombre" is bound to the female
            // option, and the rest to the male one. When several entries fall on one side, the
            // last one wins.
            for (ManifiestoDetalle sexo : _manifiesto.getSexos()) {
                if ((!sexo.getDescripcion().toLowerCase().equals("masculino")) &&
                        (!sexo.getDescripcion().toLowerCase().equals("hombre"))) {
                    _femaleLabel.setText(sexo.getDescripcion());
                    ((OptionButtonTag)_femaleOption.getTag()).setValue(sexo.getId());
                }
                else {
                    _maleLabel.setText(sexo.getDescripcion());
                    ((OptionButtonTag)_maleOption.getTag()).setValue(sexo.getId());
                }
            }

            // Document types get no hint item, so a real type is selected whenever the list is
            // non-empty.
            _dniType.setAdapter(makeAdapter(_manifiesto.getTipoDocumentos()));
            _nacionalidad.setAdapter(makeAdapter(_manifiesto.getNacionalidades(), getResources().getString(R.string.payment_data_nacionalidad_hint)));

            // Built from getMonths with a hint, so position 0 means that no month is chosen.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.spinner_mask_item, getMonths(getString(R.string.month)));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            _birthdayMonth.setAdapter(adapter);
            _birthdayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
                    // ArrayAdapter item ids equal positions, so id > 0 skips the hint. Choosing a
                    // real month moves focus to the year field and raises the keyboard.
                    if (id > 0) {
                        _birthdayYear.requestFocus();
                        _birthdayYear.performClick();
                        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
                        imm.showSoftInput(_birthdayYear, imm.SHOW_IMPLICIT);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            // The civil status, country, tax type and VAT adapters exist only on international
            // trips, and updateBatch reads those spinners only in that case.
            if (_internacional) {
                _estadoCivil.setAdapter(makeAdapter(_manifiesto.getEstadosCiviles(), getResources().getString(R.string.payment_data_civil_hint)));
                _pais.setAdapter(makeAdapter(_manifiesto.getPaisesResidencia(!isDNI((ManifiestoDetalle)_dniType.getSelectedItem())), getResources().getString(R.string.payment_data_pais_hint)));
                _tributaria.setAdapter(makeAdapter(tributarias, getResources().getString(R.string.payment_data_tributaria_hint)));
                _tributaria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Starts from the stored tax type, so restoring that selection does not clear
                    // a saved razon social.
                    private int _lastTributariaId = _p.getIdTributaria();

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        int selectedId = ((ManifiestoDetalle)_tributaria.getSelectedItem()).getId();

                        boolean cuit = _cuitId != 0 && selectedId == _cuitId;

                        _razonSocialSeparator.setVisibility(cuit ? View.VISIBLE : View.GONE);
                        _razonSocialContainer.setVisibility(cuit ? View.VISIBLE : View.GONE);

                        // Clears razon social only when switching into the CUIT type from a
                        // different type.
                        if (cuit && selectedId != _lastTributariaId) {
                            _razonSocial.setText("");
                        }
                        _lastTributariaId = selectedId;

                        // Picking a real tax type, not the hint, moves focus to the CUIT number
                        // field and shows the keyboard.
                        if (id > 0) {
                            _cuit.requestFocus();
                            _cuit.performClick();
                            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
                            imm.showSoftInput(_cuit, imm.SHOW_IMPLICIT);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        _razonSocialSeparator.setVisibility(View.GONE);
                        _razonSocialContainer.setVisibility(View.GONE);
                    }
                });

                _impositiva.setAdapter(makeAdapter(_manifiesto.getTipoIvas(), getResources().getString(R.string.payment_data_impositiva_hint)));

                // Next on the CUIT field opens the VAT type spinner.
                _cuit.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        hideKeyboard();

                        v.clearFocus();

                        _impositiva.requestFocus();
                        _impositiva.performClick();
                    }

                    return true;
                });
            }

            _dniType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Starts from the stored document type, so the first selection made by
                // setPasajeroData keeps the saved number.
                private int _lastDniTypeId = _p.getTipoDNI();

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
                    // Runs on every selection, the programmatic ones included, and clears the
                    // document number when the type differs from the last one.
                    ManifiestoDetalle selection = (ManifiestoDetalle)parent.getItemAtPosition(position);

                    hideKeyboard();
                    if (selection.getId() != _lastDniTypeId) _dni.setText("");
                    _lastDniTypeId = selection.getId();

                    // A DNI gets digits only, at most 8 characters, and visible tax fields. Any
                    // other type gets free text up to 30 characters, and its CUIT, razon social,
                    // tax and VAT fields are emptied and hidden.
                    int maxLength = 8;

                    if (isDNI(selection)) {
                        _dni.setInputType(InputType.TYPE_CLASS_NUMBER);
                        _cuit.setVisibility(View.VISIBLE);
                        _razonSocial.setVisibility(View.VISIBLE);
                        _tributaria.setVisibility(View.VISIBLE);
                        _impositiva.setVisibility(View.VISIBLE);
                    } else {
                        _dni.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        _cuit.setText("");
                        _cuit.setVisibility(View.GONE);
                        _razonSocial.setText("");
                        _razonSocial.setVisibility(View.GONE);
                        _tributaria.setSelection(-1);
                        _tributaria.setVisibility(View.GONE);
                        _impositiva.setSelection(-1);
                        _impositiva.setVisibility(View.GONE);

                        maxLength = 30;
                    }

                    // Replaces every earlier filter with the new length limit, so switching type
                    // resets both the limit and the input type.
                    _dni.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

                    // The residence countries depend on whether the selected type is a DNI, so the
                    // adapter is rebuilt on each change and the saved country is reselected
                    // through getIndexOnList.
                    _pais.setAdapter(makeAdapter(new ArrayList<>(_manifiesto.getPaisesResidencia(!isDNI((ManifiestoDetalle)_dniType.getSelectedItem()))), getResources().getString(R.string.payment_data_pais_hint)));

                    if (_p != null && _p.getIdPaisResidencia() > 0) _pais.setSelection(getIndexOnList(_manifiesto.getPaisesResidencia(!isDNI((ManifiestoDetalle)_dniType.getSelectedItem())), _p.getIdPaisResidencia()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            setPasajeroData();
        }

        private View getView(View v, String id) {
            // Resolves the id by name in the app's package; getIdentifier returns 0 when the name
            // does not exist.
            return v.findViewById(getResources().getIdentifier(id, "id", getLifecycleActivity().getBaseContext().getApplicationInfo().packageName));
        }

        public Pasajero getPasajero() {
            // Syncs from the widgets first, so callers get the current input.
            updateBatch();
            return _p;
        }

        private void setFidelizationChecked(boolean select) {
            if (fidelizationCheck == null)
                return;

            // The Boolean tag is the state that the click handlers and updateBatch read; the image
            // only shows it.
            fidelizationCheck.setTag(new Boolean(select));
            fidelizationCheck.setImageResource(select ? R.drawable.check_on : R.drawable.check_off);
        }

        /**
         * Selecting one option deselects the other in both image and tag, so at most one of them
         * is ever selected.
         */
        private void selectMale() {
            OptionButtonTag male = (OptionButtonTag)_maleOption.getTag();
            OptionButtonTag female = (OptionButtonTag)_femaleOption.getTag();

            _maleOption.setImageResource(R.drawable.option_selected);
            male.setSelected(true);

            _femaleOption.setImageResource(R.drawable.option_deselected);
            female.setSelected(false);
        }

        private void selectFemale() {
            OptionButtonTag male = (OptionButtonTag)_maleOption.getTag();
            OptionButtonTag female = (OptionButtonTag)_femaleOption.getTag();

            _femaleOption.setImageResource(R.drawable.option_selected);
            female.setSelected(true);

            _maleOption.setImageResource(R.drawable.option_deselected);
            male.setSelected(false);
        }

        private void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);

            if (imm != null && getLifecycleActivity() != null && getLifecycleActivity().getCurrentFocus() != null && getLifecycleActivity().getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getLifecycleActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        private void showKeyboard() {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);

            if (imm != null && getLifecycleActivity() != null && getLifecycleActivity().getCurrentFocus() != null && getLifecycleActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getLifecycleActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        private ArrayAdapter<ManifiestoDetalle> makeAdapter(ArrayList<ManifiestoDetalle> objects) {
            return makeAdapter(objects, null);
        }

        /**
         * Copies the list, so the hint item never enters the manifest's own list. The hint item
         * has id -1 and an empty code, and it is not added again when the first item already has
         * the hint text. For example, [A, B] with hint H becomes [H, A, B].
         */
        private ArrayAdapter<ManifiestoDetalle> makeAdapter(ArrayList<ManifiestoDetalle> objects, String hint) {
            ArrayList<ManifiestoDetalle> dataArray = new ArrayList<>(objects);

            if (hint != null) {
                if (dataArray.size() == 0 || (!dataArray.get(0).getDescripcion().equals(hint))) {
                    ManifiestoDetalle hintItem = new ManifiestoDetalle();

                    hintItem.setDescripcion(hint);
                    hintItem.setCodigo("");
                    hintItem.setId(-1);

                    dataArray.add(0, hintItem);
                }
            }

            ArrayAdapter<ManifiestoDetalle> adapter = new ArrayAdapter<>(getLifecycleActivity().getBaseContext(), R.layout.spinner_mask_item, dataArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            return adapter;
        }

        /**
         * Copies the stored passenger values into the widgets. Null strings and ids of 0 or less
         * leave the widget as it is.
         */
        private void setPasajeroData() {
            if (_p.getNombre() != null) {
                _name.setText(_p.getNombre());
            }

            if (_p.getApellido() != null) {
                _lastName.setText(_p.getApellido());
            }

            if (_p.getDni() != null) {
                _dni.setText(_p.getDni());
            }

            // Selects the document type whose id matches; with no match, the adapter's first type
            // stays selected.
            for(int i = 0; i < _dniType.getCount(); i++){
                if(((ManifiestoDetalle) _dniType.getItemAtPosition(i)).getId() == _p.getTipoDNI()){
                    _dniType.setSelection(i);
                    break;
                }
            }

            // Gender is restored only if the stored id equals one of the tag values set from the
            // manifest.
            if (_p.getIdSexo() > 0) {
                OptionButtonTag maleTag = (OptionButtonTag)_maleOption.getTag();
                OptionButtonTag femaleTag = (OptionButtonTag)_femaleOption.getTag();

                if (_p.getIdSexo() == maleTag.getValue()) {
                    maleTag.setSelected(true);
                    _maleOption.setImageResource(R.drawable.option_selected);
                }
                else if (_p.getIdSexo() == femaleTag.getValue()) {
                    femaleTag.setSelected(true);
                    _femaleOption.setImageResource(R.drawable.option_selected);
                }
            }

            if (_p.getFrecuente() != null) {
                setFidelizationChecked(_p.getFrecuente().equals("1"));
            }

            // The birth date is stored as MM-DD-YYYY, and the month part is the spinner position.
            // For example, "03-07-1990" selects March, day 07 and year 1990; strings without three
            // parts are ignored.
            if (_p.getFechaNacimiento() != null) {
                String[] dateParts = _p.getFechaNacimiento().split("-");

                if (dateParts.length == 3) {
                    _birthdayMonth.setSelection(Integer.parseInt(dateParts[0]));
                    _birthdayDay.setText(dateParts[1]);
                    _birthdayYear.setText(dateParts[2]);
                }
            }

            if (_p.getIdNacionalidad() > 0) {
                _nacionalidad.setSelection(getIndexOnList(_manifiesto.getNacionalidades(), _p.getIdNacionalidad()));
            } else {
                // With no stored nationality, the entry whose description matches the default
                // country string (ignoring case) is preselected.
                _nacionalidad.setSelection(getIndexOnList(_manifiesto.getNacionalidades(), getString(R.string.payment_data_contry_default)));
            }

            if (_internacional) {
                if (_p.getIdEstadoCivil() > 0) {
                    _estadoCivil.setSelection(getIndexOnList(_manifiesto.getEstadosCiviles(), _p.getIdEstadoCivil()));
                }

                if (_p.getIdPaisResidencia() > 0) {
                    _pais.setSelection(getIndexOnList(_manifiesto.getPaisesResidencia(!isDNI((ManifiestoDetalle)_dniType.getSelectedItem())), _p.getIdPaisResidencia()));
                }

                if (_p.getIdTipoIva() > 0) {
                    _impositiva.setSelection(getIndexOnList(_manifiesto.getTipoIvas(), _p.getIdTipoIva()));
                }

                if (_p.getIdTributaria() > 0) {
                    _tributaria.setSelection(getIndexOnList(_manifiesto.getTributarias(), _p.getIdTributaria()));
                }

                // The CUIT number is restored only when the stored tax type description is set.
                if (_p.getTributaria() != null) {
                    _cuit.setText(_p.getNroTributaria());
                }

                if (_p.getRazonSocial() != null) {
                    _razonSocial.setText(_p.getRazonSocial());
                }
            }
        }

        // Spinner position; +1 accounts for the hint item at position 0
        private int getIndexOnList(List<ManifiestoDetalle> list, int id) {
            for (int i = 0; i < list.size(); i++) {
                if (id == list.get(i).getId()) {
                    return i + 1;
                }
            }

            // Returns -1 when no item has the id.
            return -1;
        }

        /**
         * Same position rule as above, but matched by description with case ignored; returns -1
         * when nothing matches.
         */
        private int getIndexOnList(List<ManifiestoDetalle> list, String description) {
            description = description.toLowerCase();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDescripcion().toLowerCase().equals(description)) {
                    return i + 1;
                }
            }

            return -1;
        }

        /**
         * Treats a type as a DNI when its id is 1 or when its code or description is "dni",
         * ignoring case.
         */
        private boolean isDNI(ManifiestoDetalle dni) {
            return (dni.getId() == 1 || dni.getCodigo().toLowerCase().equals("dni") || dni.getDescripcion().toLowerCase().equals("dni"));
        }

        /**
         * Checks the Pasajero as updateBatch last wrote it, not the widgets. The checks run in a
         * fixed order and each is skipped once one has failed, so only the first problem is
         * reported; an empty name plus a bad date shows only the name message. On failure the
         * header turns into an error header and the form is opened.
         */
        public boolean isValid() {
            clearError();

            boolean error = false;

            if (_p.getNombre() == null || _p.getNombre().equals("")) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_name_error));
            }

            if (!error && (_p.getApellido() == null || _p.getApellido().equals(""))) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_surname_error));
            }

            if (!error && (_p.getDni() == null || _p.getDni().equals(""))) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_dni_empty));
            }

            if (!error && !DateUtils.validateFromString(_p.getFechaNacimiento())) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_birthday_error));
            }

            if (!error && _p.getIdNacionalidad() <= 0) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_nacionalidad_error));
            }

            if (_internacional) {
                if (!error && _p.getIdEstadoCivil() <= 0) {
                    error = true;
                    UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_civil_error));
                }

                if (!error && _p.getIdPaisResidencia() <= 0) {
                    error = true;
                    UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_pais_error));
                }

                // The tax checks apply only to international trips whose document is a DNI; other
                // document types skip them.
                if (isDNI((ManifiestoDetalle) _dniType.getSelectedItem())) {
                    if (!error && _p.getIdTributaria() <= 0) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_tributaria_error));
                    }

                    if (!error && (_p.getNroTributaria() == null || _p.getNroTributaria().equals(""))) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_cuit_error));
                    }
                    else if (!error && _p.getNroTributaria().length() < 11) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_cuit_length_error));
                    }
                    else if (!error && !validarNroTributaria(_p.getNroTributaria())) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_cuit_validation_error));
                    }

                    // Razon social is required only when the chosen tax type is the CUIT type.
                    if (!error && _p.getIdTributaria() == _cuitId && (_p.getRazonSocial() == null || _p.getRazonSocial().equals(""))) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_razon_social_error));
                    }

                    if (!error && _p.getIdTipoIva() <= 0) {
                        error = true;
                        UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_impositiva_error));
                    }
                }
            }

            ManifiestoDetalle idType = (ManifiestoDetalle)_dniType.getSelectedItem();

            // Checks the number against the type it was entered for: a DNI needs 7 to 9 digits,
            // and any other type needs one or more letters, digits or underscores.
            if (!error && _p.getTipoDNI() == idType.getId()) {
                boolean dni = isDNI(idType);

                Pattern pattern = Pattern.compile(dni ? "^\\d{7,9}$" : "^[\\w\\d]+$");
                if (!pattern.matcher(_p.getDni()).matches()) {
                    error = true;

                    UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(dni ? R.string.payment_data_dni_invalid_error : R.string.payment_data_passport_error));
                }
            }

            if (!error && _p.getIdSexo() <= 0) {
                error = true;
                UIUtils.showError(PaymentDataFragment.this, null, getContext().getString(R.string.payment_data_sex_error));
            }

            if (error) {
                showError();
            }

            return !error;
        }

        /**
         * Computes a weighted mod 11 check digit. The first ten digits are multiplied by
         * 5,4,3,2,7,6,5,4,3,2 and summed, dig is 11 minus the sum mod 11, 11 becomes 0 and 10
         * becomes 9, and dig must equal the eleventh digit. For example, "11111111113" gives a sum
         * of 41, 41 mod 11 is 8, and 11 - 8 = 3 matches. Non-digits or a short string end in the
         * catch and return false, and characters after the eleventh are not read.
         */
        private boolean validarNroTributaria(String cuit) {
            //Declaramos e inicializamos las variables
            int x = 0, y = 0, d1 = 5, d2 = 4, d3 = 3, d4 = 2, d5 = 7, d6 = 6, d7 = 5, d8 = 4, d9 = 3, d10 = 2, mod = 11, dig = 0;

            try{
                x = x + Integer.parseInt(String.valueOf(cuit.substring(0, 1))) * d1;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(1, 2))) * d2;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(2, 3))) * d3;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(3, 4))) * d4;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(4, 5))) * d5;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(5, 6))) * d6;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(6, 7))) * d7;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(7, 8))) * d8;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(8, 9))) * d9;
                x = x + Integer.parseInt(String.valueOf(cuit.substring(9, 10))) * d10;

                y = Integer.parseInt(String.valueOf(cuit.substring(10, 11)));
                dig = mod - (x % mod);
                dig = (dig == mod) ? 0 : dig;
                if (dig == 10) {
                    dig = 9;
                }

                if (dig != y)
                    return false;
                else
                    return true;
            }
            catch (Exception ex)
            {
                return false;
            }

        }

        /**
         * Turns the header background to the error drawable and the text white, then opens this
         * form through showOrHide, which closes the others.
         */
        public void showError() {
            button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.accordion_background_top_error, null));
            button.setTextColor(ContextCompat.getColor(getLifecycleActivity().getBaseContext(), android.R.color.white));
            showOrHide(_index);
        }

        /**
         * Restores the normal header; isValid calls it before checking.
         */
        public void clearError() {
            button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.accordion_background_top, null));
            button.setTextColor(_defaultTextColor);
        }

        /**
         * Copies widget state into the Pasajero. A spinner with nothing selected gives -1 and an
         * empty or null description. It must run before isValid, because that method reads only
         * the Pasajero.
         */
        public void updateBatch() {
            _p.setNombre(_name.getText().toString());
            _p.setApellido(_lastName.getText().toString());

            ManifiestoDetalle idType = (ManifiestoDetalle)_dniType.getSelectedItem();
            _p.setTipoDNI(idType == null ? -1 : idType.getId());
            _p.setTipoDNIDescription(idType == null ? "" : idType.getDescripcion());
            _p.setDni(_dni.getText().toString());

            ManifiestoDetalle nacionalidad = (ManifiestoDetalle)_nacionalidad.getSelectedItem();
            _p.setIdNacionalidad(nacionalidad != null ? nacionalidad.getId() : -1);
            _p.setNacionalidad(nacionalidad != null ? nacionalidad.getDescripcion() : null);

            // The day is padded to two digits, and the month is the spinner position as two
            // digits, or "00" when nothing is selected. For example, day "7", March and "1990"
            // give "03-07-1990".
            String day = StringUtils.leftPad(_birthdayDay.getText().toString(), 2, '0');
            String month = _birthdayMonth.getSelectedItem() != null ? String.format("%02d", _birthdayMonth.getSelectedItemPosition()) : "00";
            _p.setFechaNacimiento(month + "-" + day + "-" + _birthdayYear.getText().toString());

            if (_flow.getModel().getBloqueoDatos() != null && _flow.getModel().getBloqueoDatos().tieneProgramaFidelizacion()) {
                // The loyalty flag is "1" only when a program is offered and its box is checked,
                // and "0" in every other case.
                _p.setFrecuente((fidelizationCheck.getTag() != null && ((Boolean)fidelizationCheck.getTag()).booleanValue()) ? "1" : "0");
            } else {
                _p.setFrecuente("0");
            }

            if (_internacional) {
                ManifiestoDetalle estadoCivil = (ManifiestoDetalle)_estadoCivil.getSelectedItem();
                _p.setIdEstadoCivil(estadoCivil != null ? estadoCivil.getId() : -1);
                _p.setEstadoCivil(estadoCivil != null ? estadoCivil.getDescripcion() : null);

                ManifiestoDetalle pais = (ManifiestoDetalle)_pais.getSelectedItem();
                _p.setIdPaisResidencia(pais != null ? pais.getId() : -1);
                _p.setPaisResidencia(pais != null ? pais.getDescripcion() : null);

                ManifiestoDetalle tipoIva = (ManifiestoDetalle)_impositiva.getSelectedItem();
                _p.setIdTipoIva(tipoIva != null ? tipoIva.getId() : -1);
                _p.setTipoIva(tipoIva != null ? tipoIva.getDescripcion() : null);

                _p.setNroTributaria(_cuit.getText().toString());

                ManifiestoDetalle tributaria = (ManifiestoDetalle)_tributaria.getSelectedItem();
                _p.setIdTributaria(tributaria != null ? tributaria.getId() : -1);
                _p.setTributaria(tributaria != null ? tributaria.getDescripcion() : null);

                // A DNI with the CUIT tax type sends the typed razon social, a DNI with another
                // tax type sends "name lastname", and any other document type sends an empty
                // string.
                if (isDNI(idType)) {
                    if (_cuitId != 0 && tributaria.getId() == _cuitId) {
                        _p.setRazonSocial(_razonSocial.getText().toString());
                    } else {
                        _p.setRazonSocial(_name.getText() + " " + _lastName.getText());
                    }
                } else {
                    _p.setRazonSocial("");
                }
            }

            // The sex id comes from the selected option's tag, with male checked first, and is -1
            // when neither is selected.
            _p.setIdSexo(((OptionButtonTag)_maleOption.getTag()).getSelected() ?
                    ((OptionButtonTag)_maleOption.getTag()).getValue()
                    : ((OptionButtonTag)_femaleOption.getTag()).getSelected() ?
                        ((OptionButtonTag)_femaleOption.getTag()).getValue() :
                        -1);
        }

        /**
         * Toggles the container and the chevron and returns the new state. Opening a form moves
         * focus to its first-name field.
         */
        public boolean show() {
            if (shown) {
                container.setVisibility(View.GONE);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_down_gray, 0);

                shown = false;
            } else {
                container.setVisibility(View.VISIBLE);
                button.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.chevron_up_gray,0);

                _name.requestFocus();
                showKeyboard();

                shown = true;
            }

            return shown;
        }
    }
}
