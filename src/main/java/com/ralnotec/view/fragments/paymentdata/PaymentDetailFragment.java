/*
 * Shows the purchase summary step of the ticket buying flow: it collects the buyer's email and
 * phone, applies community and coupon discounts, and hands off to an external checkout page. On
 * view creation it restores the last contact data from StoredPreferences, asks BusinessModel for a
 * PreVenta and renders its fare lines and discount rows in showPreventa. Picking a community goes
 * either to CommunityValidator or to a PromotionsDialogFragment, and results come back through the
 * listener callbacks, which replace _preventa and redraw. A coupon entered in DiscountCouponDialog
 * reloads the whole PreVenta with that coupon text. buy validates the form, writes the contact
 * data into the shared SearchModel and asks the view model to register the sale; the LiveData
 * observer then opens the returned checkout URL in a Custom Tab or a browser.
 */
package com.ralnotec.view.fragments.paymentdata;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.databinding.FragmentPaymentDetailBinding;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.dialogs.AlertDialogFragment;
import com.ralnotec.dialogs.DiscountCouponDialog;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.DescuentoDelorean;
import com.ralnotec.entities.PreVenta;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.TarifaPromo;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.CommunityValidator;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.EmailValidator;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.utils.dto.VerificarComunidadRequestBuilderDTO;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.paymentdata.dialog.TermsAndConditionsDialog;
import com.ralnotec.view.fragments.serviceselection.ServiceInformationDialog;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * Acts as the spinner listener for the community spinner and as the CommunityValidator dialog
 * listener. It shares _flow (the BuyFlow and its SearchModel) with the rest of the purchase steps.
 */
public class PaymentDetailFragment extends BaseFragment<BuyFlow> implements AdapterView.OnItemSelectedListener, CommunityValidator.CommunitiesFieldsDialogListener {
    /**
     * Anchored pattern that accepts only ASCII digits. It also matches the empty string, so the
     * validators check length separately.
     */
    private static final String REGEX_ONLY_NUMBERS = "^[0-9]*$";
    private static String TAG = "PaymentDetail";
    private FragmentPaymentDetailBinding binding;
    private PaymentDetailFragmentViewModel viewModel;
    private LayoutInflater _inflater;
    /**
     * Communities taken from the last loaded PreVenta. Spinner position i maps to index i - 1,
     * because position 0 is the no-community entry.
     */
    private ArrayList<Comunidad> communities;
    /**
     * PreVenta currently on screen. It is replaced by a fresh server result, by a community
     * validation, or by the undiscounted copy on reset.
     */
    private PreVenta _preventa;
    private AlertDialogFragment _retryDialog;
    /**
     * True while a community discount is shown, so that selecting spinner position 0 knows it must
     * restore the undiscounted PreVenta.
     */
    private boolean _discountApplied;
    /**
     * Tarifa total captured in showPreventa. buy sends it to registerPreSaleData and logs it as
     * the purchase amount.
     */
    private double _totalPrice;
    /**
     * PreVenta as last returned by the server. resetPreVenta falls back to it when a community
     * discount is removed.
     */
    private PreVenta _preventaSinDescuento;
    private int actualYear = 0;
    /**
     * Coupon text sent with every presale request. setupSpecialDiscount clears it when the server
     * does not accept the coupon.
     */
    private String userCouponInput = "";
    /**
     * Result of the last coupon check. It decides whether showPreventa adds a coupon row and
     * whether analytics gets the coupon code.
     */
    private boolean isValidSpecialCoupon = false;
    /**
     * Compared against the country code spinner's selected text to choose the 10-digit phone
     * length limit over the 15-digit one.
     */
    private final String AR_PHONE = "Argentina (+54)";
    private static final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Community fields dialog that is open for communities whose discount is not per passenger. It
     * is dismissed on validation or on timeout.
     */
    private PromotionsDialogFragment dialog;
    private CommunityValidator communityValidator;
    private Comunidad selectedCommunity;
    /**
     * Tracks the expanded state of the two collapsible sections. The Boolean fields start as
     * false, so both sections begin collapsed.
     */
    private boolean _commutiesLoaded = false;
    private Boolean isPassengerCaretExpanded = false;
    private Boolean isPromotionCaretExpanded = false;
    /**
     * Set when the coupon dialog submits a code. It makes the next presale success run the coupon
     * check exactly once.
     */
    private Boolean isCouponCharged = false;

    /**
     * Handles a pick in the community spinner. Position 0 undoes any applied community discount.
     * Any other position selects communities.get(i - 1); for example, position 3 selects index 2.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            if (_discountApplied)
                resetPreVenta();
            return;
        }
        selectedCommunity = communities.get(i - 1);
        // Per-passenger discounts are checked directly by a lazily created CommunityValidator.
        // Other discount types first open PromotionsDialogFragment, passing it the community and
        // the request data, with this fragment as the target for its result.
        if (selectedCommunity.getTipoDescuento() == Comunidad.TipoDescuento.PorPasajero) {
            if (communityValidator == null)
                communityValidator = new CommunityValidator(this, getContext());
            communityValidator.validate(setUpVcrData());
        } else {
            FragmentTransaction ft = requireFragmentManager().beginTransaction();
            Bundle b = new Bundle();
            b.putParcelable("community", selectedCommunity);
            b.putParcelable("builderData", setUpVcrData());
            dialog = new PromotionsDialogFragment();
            dialog.setArguments(b);
            dialog.setTargetFragment(PaymentDetailFragment.this, 0);
            dialog.show(ft, "communityFields");
        }
    }

    /**
     * Called when a community discount is confirmed. It adopts the returned PreVenta and turns a
     * nonzero per-person discount into an extra row named after the selected spinner text, which
     * showPreventa then lists among the discount rows.
     */
    @Override
    public void onCommunityValidated(PreVenta updatedPreVenta) {
        _preventa = updatedPreVenta;

        if(_preventa.getTarifa().getDescuentoPersona() != 0) {
            DescuentoDelorean discountFromApi = new DescuentoDelorean();
            discountFromApi.setName(binding.paymentDetailCommunitySpinner.getSelectedItemText());
            discountFromApi.setValue(_preventa.getTarifa().getDescuentoPersona());
            _preventa.getDescuentosDelorean().add(discountFromApi);
        }

        _discountApplied = true;
        showPreventa();
        // Closes the community fields dialog if one was used, then hides the progress shown by
        // onCommunityValidating.
        if (dialog != null)
            dialog.dismiss();

        _flow.showProgress(false);
    }

    @Override
    public void onCommunityValidating() {
        _flow.showProgress(true);
    }

    /**
     * Builds the community check request from the selected community and from the passengers and
     * session id in the flow's SearchModel. It needs selectedCommunity to be set first, which
     * onItemSelected does.
     */
    private VerificarComunidadRequestBuilderDTO setUpVcrData() {
        VerificarComunidadRequestBuilderDTO vcrData = new VerificarComunidadRequestBuilderDTO();
        vcrData.setComunnity(selectedCommunity);
        vcrData.setPasajeros(_flow.getModel().getPasajeros());
        vcrData.setIdComunidad(selectedCommunity.getId());
        vcrData.setUsuarioSessionId(_flow.getModel().getSessionId());
        return vcrData;
    }

    /**
     * Cancelling the community dialog puts the spinner back on the no-community entry and restores
     * the undiscounted sale.
     */
    @Override
    public void onCancel() {
        binding.paymentDetailCommunitySpinner.setSelection(0);
        resetPreVenta();
        _flow.showProgress(false);
    }

    /**
     * Restores the PreVenta saved by the last loadPaymentDetails success and redraws the summary
     * without the community discount.
     */
    private void resetPreVenta() {
        _preventa = _preventaSinDescuento;
        _discountApplied = false;
        showPreventa();
    }

    /**
     * Logs a purchase-failed analytics event with reason "timeout" and closes any open community
     * fields dialog.
     */
    @Override
    public void onTimeOut() {
        Bundle bundle = new Bundle();
        bundle.putString("reason", "timeout");
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_purchase_failed), bundle, requireActivity());
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Order matters: the view model must exist before setupObserver and setupUI use it, and
     * _inflater must be set before loadPreSale, because a successful load reaches
     * getDeloreanDiscountView, which inflates discount rows with it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentDetailBinding.inflate(getLayoutInflater());
        viewModel = new PaymentDetailFragmentViewModel(requireContext(), _flow);
        _inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setupObserver();
        setupUI();
        handleOnClick();
        loadPreSale();

        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_load_purchase_detail_passengers), null, requireActivity());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as _preventa
        // and userCouponInput survive.
        setRetainInstance( true );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the main content hidden until showPreventa has data. It pre-fills the last used email,
     * fills the country code spinner only once, and starts with Continue disabled until the terms
     * checkbox is ticked.
     */
    private void setupUI() {
        showMainContainer(false);

        StoredPreferences storedPreferences = new StoredPreferences(requireActivity());
        String lastEmail = storedPreferences.getLastEmailPurchase();
        if (!TextUtils.isNullOrEmpty(lastEmail)) {
            binding.paymentDetailEmail.setText(lastEmail);
        }

        viewModel.getPaymentMethodStatus();

        if (!binding.paymentDetailPhoneNumberCountryCode.hasItems()) {
            binding.paymentDetailPhoneNumberCountryCode.setItems(viewModel.getCountryCodes(requireContext()));
        }

        binding.paymentDetailCommunitySpinner.setOnItemSelectedListener(this);
        binding.paymentDetailPhoneNumberCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The phone number field gets whatever digits the area code leaves free. For
                // example, Argentina with area code "11" allows 10 - 2 = 8 digits, and another
                // country with a 4-digit area code allows 15 - 4 = 11 digits.
                binding.paymentDetailPhoneNumber.setMaxLength((checkSpinnerSelectedIsAr() ? 10 : 15) - binding.paymentDetailPhoneNumberAreaCode.getText().trim().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.paymentDetailPhoneNumberAreaCode.setMaxLength(4);
        binding.paymentDetailPhoneNumberAreaCode.addCustomTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes the phone number limit as the area code is typed, using the same 10-or-15
            // total as the country listener.
            @Override
            public void afterTextChanged(Editable s) {
                int maxLength;
                if (checkSpinnerSelectedIsAr())
                    maxLength = 10 - s.length();
                else
                    maxLength = 15 - s.length();
                binding.paymentDetailPhoneNumber.setMaxLength(maxLength);
            }
        });

        // Sets the initial phone number limit from whatever area code and country are present when
        // the UI is first built.
        int maxLength;
        if (checkSpinnerSelectedIsAr())
            maxLength = 10 - binding.paymentDetailPhoneNumberAreaCode.getText().trim().length();
        else
            maxLength = 15 - binding.paymentDetailPhoneNumberAreaCode.getText().trim().length();
        binding.paymentDetailPhoneNumber.setMaxLength(maxLength);

        binding.paymentDetailContinue.enableButton(false);

        // On each scroll, checks whether the fixed total price container has its top edge on
        // screen (y strictly between 0 and the screen height). The floating total is hidden while
        // that container is visible and shown otherwise. The check is skipped once the fragment is
        // detached.
        binding.paymentDetailMainScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (!isAdded() || getContext() == null) {
                return;
            }

            View fixedPriceView = binding.totalPriceContainer;
            View viewToControl = binding.paymentDetailSummaryTotalPriceContainer;

            int[] location = new int[2];
            fixedPriceView.getLocationOnScreen(location);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int elementPosition = location[1];

            // Hide the floating total while the fixed total is on screen
            if (elementPosition > 0 && elementPosition < screenHeight) {
                viewToControl.setVisibility(View.GONE);
            } else {
                viewToControl.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Treats the keyboard as open when the root view is more than 200 dp taller than the given
     * view. The method returns false while the fragment is not attached.
     */
    private boolean isKeyboardVisible(View rootView) {
        if (!isAdded()) {
            return false;
        }

        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        int threshold = dpToPx(200);

        return heightDiff > threshold;
    }

    /**
     * Converts dp to whole pixels by truncating dp times the display density; for example, 200 dp
     * at density 2.75 gives 550 px. Without a context it returns the dp value unchanged.
     */
    private int dpToPx(int dp) {
        Context context = getContext();
        if (context == null) {
            return dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density);
    }


    private void setupObserver() {
        // A non-empty URL stores the flow in TemporalValues before the app leaves for the external
        // checkout page, so the purchase status can be picked up on return. No URL means the
        // checkout could not be prepared: the paused timer runs again and the error shows.
        viewModel.getCheckoutProLiveData().observe(getViewLifecycleOwner(), checkOutUrl -> {
            if(!TextUtils.isNullOrEmpty(checkOutUrl)){
                _flow.showProgress(false);
                TemporalValues.INSTANCE.setFlow(_flow);
                super.showToolBar(false);
                openUrl(checkOutUrl);
                AnalyticsLog.INSTANCE.logEvent( requireContext().getString(R.string.analytics_event_load_checking_purchase_status), null, requireActivity());
            } else {
                _flow.showProgress(false);
                _flow.startTimer();
                UIUtils.showError(this, null, getString(R.string.generic_service_error));
            }
        });
    }

    /**
     * Prefers a Custom Tab in the package chosen by getPackageNameToUse. Without one it tries a
     * specific browser package and, if that does not resolve, sends a plain view intent to the
     * system so any browser can handle it.
     */
    private void openUrl(String url) {
        String packageNameToUse = getPackageNameToUse(requireContext());

        if(packageNameToUse != null){
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.setPackage(packageNameToUse);
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is added to the tab intent before launching it from the
            // application context.
            customTabsIntent.launchUrl(requireContext(), Uri.parse(url));
        }
        else {
            // Fallback para abrir en el navegador predeterminado
            Intent samsungBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            samsungBrowserIntent.setPackage("com.sec.android.app.sbrowser"); // Navegador de Samsung
            // Verificar si el navegador Samsung está disponible y abrir la URL
            if (samsungBrowserIntent.resolveActivity(requireContext().getPackageManager()) != null)
                startActivity(samsungBrowserIntent);
            else {
                samsungBrowserIntent.setPackage(null); // Remover el explorador específico para seleccionar uno alternativo
                startActivity(samsungBrowserIntent);
            }
        }
    }

    /**
     * Picks the browser package for Custom Tabs. It lists every activity that handles a generic
     * http view intent, then keeps those whose package also resolves the Custom Tabs service
     * action. With none it returns null; with one it returns that one; with several it returns the
     * first listed well-known package that is present, or else the first one found.
     */
    private String getPackageNameToUse(Context context) {
        // Lista de paquetes que soportan Custom Tabs
        List<String> supportedPackages = Arrays.asList(
                "com.android.chrome",
                "com.chrome.beta",
                "com.chrome.dev",
                "com.google.android.apps.chrome"
        );

        PackageManager pm = context.getPackageManager();

        // Buscar aplicaciones que soporten Custom Tabs
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);

        List<String> otherSupportedPackages = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);

            if (pm.resolveService(serviceIntent, 0) != null) {
                otherSupportedPackages.add(info.activityInfo.packageName);
            }
        }

        // Si no se encuentran paquetes que soporten Custom Tabs
        if (otherSupportedPackages.isEmpty()) {
            return null;
        }
        // Preferir grandes paquetes conocidos primero
        if (otherSupportedPackages.size() == 1) {
            return otherSupportedPackages.get(0);
        }
        for (String supportedPackage : supportedPackages) {
            if (otherSupportedPackages.contains(supportedPackage)) {
                return supportedPackage;
            }
        }
        // Si ninguno de los grandes navegadores están presentes, elegir el primer paquete disponible
        return otherSupportedPackages.get(0);
    }

    enum DiscountCodeTypes {GOING, RETURN, DISCOUNT_365}

    /**
     * Wires every click on the screen. Continue runs buy, and the terms checkbox is the only thing
     * that enables Continue.
     */
    private void handleOnClick() {
        binding.paymentDetailContinue.setOnClickListener(view -> buy());
        binding.passengersInfoContainer.setOnClickListener(view -> {
        // wasExpanded holds the state before this click. The passenger list adapter is created only
        // on the first expand. The caret is at 270 when collapsed and at 0 when expanded.
        boolean wasExpanded = isPassengerCaretExpanded;
        isPassengerCaretExpanded = !isPassengerCaretExpanded;
        // On the first expand the passenger list gets its layout manager and an adapter over the
        // flow's passengers. Later expands reuse that adapter.
        if(!wasExpanded && binding.paymentDetailPassengersRecycler.getAdapter() == null) {
            binding.paymentDetailPassengersRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.paymentDetailPassengersRecycler.setAdapter(new PassengerAdapter(_flow.getModel().getPasajeros()));
        }
        binding.paymentDetailExpandPassengersCaret.setRotation(wasExpanded ? 270 : 0);
        binding.paymentDetailPassengersRecycler.setVisibility(wasExpanded ? View.GONE : View.VISIBLE);
        });
        // Same toggle pattern for promotions. The community spinner is filled from the view model
        // only on the first expand when it has no items yet; the caret turns from 270 to 0 when
        // opening.
        binding.paymentDetailPromotionsContainer.setOnClickListener(view -> {
            boolean wasExpanded = isPromotionCaretExpanded;
            isPromotionCaretExpanded = !isPromotionCaretExpanded;
            if(!wasExpanded && !binding.paymentDetailCommunitySpinner.hasItems())
                binding.paymentDetailCommunitySpinner.setItems(viewModel.getPromotionsArray());
            binding.paymentDetailExpandPromotionsCaret.setRotation(wasExpanded ? 270 : 0);
            binding.paymentDetailCommunitySpinner.setVisibility(wasExpanded ? View.GONE : View.VISIBLE);
        });
        // Opens the coupon dialog pre-filled with the last coupon text. Submitting stores the
        // text, marks a coupon check as pending and reloads the presale, which sends the coupon to
        // the server.
        binding.paymentDetailDiscountsContainer.setOnClickListener(view -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DiscountCouponDialog dialog = new DiscountCouponDialog(
                   userCoupon -> {
                       userCouponInput = userCoupon;
                       isCouponCharged = true;
                       loadPaymentDetails();
                   },
                   userCouponInput
                );
                dialog.show(transaction, "discount_coupon_dialog");
            }
        });

        binding.paymentDetailTyc.setOnCheckedChangeListener((compoundButton, b) -> binding.paymentDetailContinue.enableButton(b));
        setupTyCLabel();

        // The info icons open the service details of the outbound or the return trip. The boolean
        // argument is true only for the return trip.
        binding.paymentDetailInfoTripIcon.setOnClickListener(view -> {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ServiceInformationDialog.Companion.newInstance(_flow, _flow.getModel().getSelectedArrive().getService(), false).show(ft, "serviceInfo");
        });
        binding.paymentDetailReturnTripIcon.setOnClickListener(view -> {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ServiceInformationDialog.Companion.newInstance(_flow, _flow.getModel().getSelectedReturn().getService(), true).show(ft, "serviceInfo");

        });
    }

    /**
     * Renders the terms label from an HTML string resource. Color and underline spans are applied
     * only when the exact phrase "Términos y condiciones" is found in the rendered text; otherwise
     * it shows unstyled. The whole label opens the terms dialog and logs an analytics event.
     */
    private void setupTyCLabel() {
        String tycLabel = getString(R.string.payment_detail_tyc_link);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(HtmlCompat.fromHtml(tycLabel, 0));
        int startIndex = spannableString.toString().indexOf("Términos y condiciones");
        int endIndex = startIndex + "Términos y condiciones".length();

        if (startIndex != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#872191"));
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.paymentDetailTycLabel.setText(spannableString);

        binding.paymentDetailTycLabel.setOnClickListener(view -> {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            TermsAndConditionsDialog.Companion.newInstance().show(ft, "tyc");
            AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_load_terms_and_conditions), null, requireActivity());
        });
    }

    /**
     * Restores the last used phone country, area code and number from StoredPreferences, setting
     * each only when a value was stored, then starts the presale load.
     */
    private void loadPreSale() {
        StoredPreferences storedPreferences = new StoredPreferences(requireActivity());
        String lastPhoneCountryCode = storedPreferences.getLastPhoneCountryCodePurchase();
        String lastPhoneAreaCode = storedPreferences.getLastPhoneAreaCodePurchase();
        String lastPhoneNumber = storedPreferences.getLastPhonePurchase();

        if (lastPhoneNumber != null)
            binding.paymentDetailPhoneNumber.setText(lastPhoneNumber);

        if (lastPhoneCountryCode != null) {
            binding.paymentDetailPhoneNumberCountryCode.selectItemByText(lastPhoneCountryCode);
        }

        if (lastPhoneAreaCode != null)
            binding.paymentDetailPhoneNumberAreaCode.setText(lastPhoneAreaCode);

        loadPaymentDetails();
        UIUtils.hideSoftKeyboard(requireActivity());
    }

    /**
     * True when the country code spinner's selected text equals AR_PHONE exactly.
     */
    private boolean checkSpinnerSelectedIsAr() {
        binding.paymentDetailPhoneNumberCountryCode.getSelectedItemText();
        return binding.paymentDetailPhoneNumberCountryCode.getSelectedItemText().equals(AR_PHONE);
    }

    private void showMainContainer(Boolean visible) {
        binding.paymentDetailMainContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only after a coupon submission. The coupon counts as valid when the returned coupon
     * state equals "validado", ignoring case. An invalid coupon clears userCouponInput so later
     * reloads stop sending it, and a fixed toast is shown; a valid one shows the server's message.
     * The flag is then cleared so later reloads skip the check.
     */
    private void setupSpecialDiscount() {
        if (isCouponCharged) {
            isValidSpecialCoupon = _preventa.getCoupon().getState().equalsIgnoreCase("validado");
            if (!isValidSpecialCoupon) {
                userCouponInput = "";
                Toast.makeText(getActivity(), "El cupón ingresado no es válido", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), _preventa.getCoupon().getMessage(), Toast.LENGTH_LONG).show();
            }
            isCouponCharged = false;
        }
    }

    /**
     * Requests the presale from BusinessModel for the current SearchModel and coupon text. On
     * success it refreshes the communities, the view model and the summary. On error it offers a
     * retry, which calls this method again, or a cancel, which ends the flow with
     * CANNOT_GET_PURCHASE_PREVIEW.
     */
    private void loadPaymentDetails() {
        _flow.showProgress(true);
        BusinessModel.getInstance(_flow, requireActivity().getBaseContext()).getPreSellInfo(_flow.getModel(), new ModelServiceResponse<PreVenta>() {
            @Override
            public void onSuccess(PreVenta value) {
                _preventa = value;
                // Both fields receive the same server result, so a later reset returns to exactly
                // what the server sent.
                _preventaSinDescuento = value;

                communities = _preventa.getComunidades();

                viewModel.setPreventa(_preventa);

                // The coupon check has to run before showPreventa, because it sets
                // isValidSpecialCoupon, which decides whether the coupon row is drawn.
                setupSpecialDiscount();

                showPreventa();

                _flow.showProgress(false);
            }

            @Override
            public void onError(String message) {
                AppLog.e(TAG, message);
                _flow.showProgress(false);
                _retryDialog = new AlertDialogFragment(null,
                        getResources().getString(R.string.payment_detail_failure_message),
                        getResources().getString(R.string.action_retry),
                        (dialog, which) -> loadPaymentDetails(),
                        getResources().getString(R.string.action_cancel),
                        (dialog, which) -> _flow.clean(PurchaseFailedReasons.CANNOT_GET_PURCHASE_PREVIEW),
                        android.R.drawable.ic_dialog_alert);
                _retryDialog.show(getFragmentManager(), "payment_detail_retry_confirmation");
            }
        }, userCouponInput);
    }

    /**
     * Fills the trip and price summary from _preventa and the flow's SearchModel. The return trip
     * block and its info icon appear only when a return is selected. The main container becomes
     * visible at the end even when _preventa is null.
     */
    private void showPreventa() {
        if (_preventa != null) {
            SearchModel model = _flow.getModel();

            binding.paymentDetailPromotionsContainer.setVisibility(viewModel.havePromotions() ? View.VISIBLE : View.GONE);

            binding.paymentDetailOriginFrom.setText(model.get_origin().getDescripcion());
            binding.paymentDetailOriginTo.setText(model.get_destiny().getDescripcion());
            binding.paymentDetailDeapertureResume.setText(String.format(getString(R.string.payment_detail_deaperture_date_time), DateUtils.formatDateToString(model.getSelectedArrive().getSale()), DateUtils.formatHours(model.getSelectedArrive().getSale())));
            binding.paymentDetailArrivalResume.setText(String.format(getString(R.string.payment_detail_arrive_date_time), DateUtils.formatDateToString(model.getSelectedArrive().getLlega()), DateUtils.formatHours(model.getSelectedArrive().getLlega())));

            if (model.getSelectedReturn() != null) {
                binding.paymentDetailTripReturnContainer.setVisibility(View.VISIBLE);
                binding.paymentDetailReturnOriginFrom.setText(model.get_destiny().getDescripcion());
                binding.paymentDetailReturnOriginTo.setText(model.get_origin().getDescripcion());
                binding.paymentDetailReturnDeapertureResume.setText(String.format(getString(R.string.payment_detail_deaperture_date_time), DateUtils.formatDateToString(model.getSelectedReturn().getSale()), DateUtils.formatHours(model.getSelectedReturn().getSale())));
                binding.paymentDetailReturnArrivalResume.setText(String.format(getString(R.string.payment_detail_arrive_date_time), DateUtils.formatDateToString(model.getSelectedReturn().getLlega()), DateUtils.formatHours(model.getSelectedReturn().getLlega())));
            } else {
                binding.paymentDetailTripReturnContainer.setVisibility(View.GONE);
                binding.paymentDetailReturnTripIcon.setVisibility(View.GONE);
            }

            // The service charge, the RG3819 line, the ticket value and the total all use the "$ "
            // prefix and TextUtils.formatCurrency.
            String formattedAmount = "$ " + com.ralnotec.utils.TextUtils.formatCurrency(
                    Float.parseFloat(String.valueOf(_preventa.getTarifa().getCargoPorTransaccion()))
            );
            binding.paymentDetailSummaryServicePrice.setText(formattedAmount);

            double val = 0D;
            val += _preventa != null ? _preventa.getTarifa().getRG3819() : 0D;
            String valFormated = String.valueOf(val).isEmpty() ? "0.0" : String.valueOf(val);
            String rgPrice = "$ " + com.ralnotec.utils.TextUtils.formatCurrency(
                    Float.parseFloat(valFormated)
            );
            binding.paymentDetailSummaryRgPrice.setText(rgPrice);

            // The RG3819 row, its label and its currency label are shown only when that amount is
            // greater than zero.
            if (Float.parseFloat(valFormated) > 0) {
                binding.paymentDetailSummaryRgLabel.setVisibility(View.VISIBLE);
                binding.paymentDetailSummaryRgCurrencyLabel.setVisibility(View.VISIBLE);
                binding.paymentDetailSummaryRgPrice.setVisibility(View.VISIBLE);
            } else {
                binding.paymentDetailSummaryRgLabel.setVisibility(View.GONE);
                binding.paymentDetailSummaryRgCurrencyLabel.setVisibility(View.GONE);
                binding.paymentDetailSummaryRgPrice.setVisibility(View.GONE);
            }

            String ttPrice = "$ " + com.ralnotec.utils.TextUtils.formatCurrency(
                    (float) _preventa.getTarifa().getValorPasajes()
            );
            binding.paymentDetailSummaryTicketsPrice.setText(ttPrice);

            String totalPrice = "$ " + com.ralnotec.utils.TextUtils.formatCurrency(
                    (float) _preventa.getTarifa().getTotal()
            );
            binding.paymentDetailSummaryTotalPrice.setText(totalPrice);

            String totalPriceRef = "$ " + com.ralnotec.utils.TextUtils.formatCurrency(
                    (float) _preventa.getTarifa().getTotal()
            );
            binding.paymentDetailSummaryTotalPriceRef.setText(totalPriceRef);

            boolean containerIsVisible = false;

            // Promo rows are built only when the promo list is non-empty and its first entry has a
            // nonzero id. Each promo becomes a "Cupón " + description row.
            Optional<List<TarifaPromo>> optionalPromoList = Optional.ofNullable(_preventa)
                    .map(PreVenta::getPromo)
                    .filter(list -> !list.isEmpty() && list.get(0).getId() != 0);

            if (optionalPromoList.isPresent()) {
                containerIsVisible = true;

                for (int i = 0; i < _preventa.getPromo().size(); i++) {
                    DescuentoDelorean discount = new DescuentoDelorean();
                    String cuponName = "Cupón " + _preventa.getPromo().get(i).getDescripcion();
                    discount.setName(cuponName);
                    discount.setValue((double) _preventa.getPromo().get(i).getDescuento());

                    View discountView = getDeloreanDiscountView(discount);
                    binding.paymentDetailSummaryDeloreanDiscountsContainer.addView(discountView);
                }
            }

            // _totalPrice is the server total as it stands, so discounts already reflected in
            // getTotal are not subtracted again here.
            double subTotal = 0D;
            subTotal += _preventa != null ? _preventa.getTarifa().getTotal() : 0D;
            _totalPrice = subTotal;

            // Clears the discount rows so that repeated calls, for example after a community
            // change or a coupon reload, redraw the list instead of appending to it.
            binding.paymentDetailSummaryDeloreanDiscountsContainer.removeAllViews();

            // Rows are added in order: coupon, quantity discount, promo code value, then the
            // per-community entries in getDescuentosDelorean. Zero-valued amounts are skipped, and
            // the container is shown only if at least one case set containerIsVisible.
            if (isValidSpecialCoupon) {
                containerIsVisible = true;
                DescuentoDelorean discount = new DescuentoDelorean();
                String cuponName = "Cupón " + userCouponInput;
                discount.setName(cuponName);
                discount.setValue(_preventa.getTarifa().getDescuentoEspecial());
                View discountView = getDeloreanDiscountView(discount);
                binding.paymentDetailSummaryDeloreanDiscountsContainer.addView(discountView);
            }

            if (_preventa.getTarifa().getDescuentoCantidad() != 0) {
                containerIsVisible = true;
                DescuentoDelorean discount = new DescuentoDelorean();
                discount.setName(getResources().getString(R.string.payment_detail_discount_quantity));
                discount.setValue(_preventa.getTarifa().getDescuentoCantidad());
                View discountView = getDeloreanDiscountView(discount);
                binding.paymentDetailSummaryDeloreanDiscountsContainer.addView(discountView);
            }

            if (_preventa.getTarifa().getDescuentoPromoValor() != 0) {
                containerIsVisible = true;
                DescuentoDelorean discount = new DescuentoDelorean();
                discount.setName(getResources().getString(R.string.payment_detail_discount_code));
                discount.setValue(_preventa.getTarifa().getDescuentoPromoValor());
                View discountView = getDeloreanDiscountView(discount);
                binding.paymentDetailSummaryDeloreanDiscountsContainer.addView(discountView);
            }

            if (_preventa.getDescuentosDelorean() != null && !_preventa.getDescuentosDelorean().isEmpty()) {
                for (int j = 0; j < _preventa.getDescuentosDelorean().size(); j++) {
                    if (_preventa.getDescuentosDelorean().get(j).getValue() != 0) {
                        View deloreanView = getDeloreanDiscountView(_preventa.getDescuentosDelorean().get(j));
                        binding.paymentDetailSummaryDeloreanDiscountsContainer.addView(deloreanView);

                    }
                }
                containerIsVisible = true;
            }

            binding.paymentDetailSummaryDeloreanDiscountsContainer.setVisibility(
                    containerIsVisible ? View.VISIBLE : View.GONE
            );
        }

        showMainContainer(true);
    }

    /**
     * Inflates one discount row with no parent and fills its name and signed amount. The caller
     * adds it to the discounts container.
     */
    private View getDeloreanDiscountView(DescuentoDelorean element) {
        ConstraintLayout newCustomView = (ConstraintLayout) _inflater.inflate(R.layout.delorean_discount_item, null);
        TextView discountName = newCustomView.findViewById(R.id.delorean_discount_text);
        TextView discountValue = newCustomView.findViewById(R.id.delorean_discount_value);

        discountName.setText(element.getName());
        discountValue.setText(formatPrice(element.getValue()));

        return newCustomView;
    }

    /**
     * Negative amounts move the sign before the currency symbol; for example, -150.5 becomes "-$ "
     * followed by the formatted 150.5.
     */
    private String formatPrice(double value) {
        if (value >= 0) {
            return "$ " + com.ralnotec.utils.TextUtils.formatCurrency(value);
        } else {
            double positiveValue = Math.abs(value);
            return "-$ " + com.ralnotec.utils.TextUtils.formatCurrency(positiveValue);
        }
    }


    /**
     * Validates email, then area code, then phone number, showing the first error and stopping.
     * Once all pass, it saves the contact data for next time, copies it into the SearchModel,
     * sends the email to CleverTap, logs analytics and asks the view model to register the sale
     * with the agency code and _totalPrice. The checkout URL is handled by the observer set up in
     * setupObserver.
     */
    private void buy() {
        String areaCode = binding.paymentDetailPhoneNumberAreaCode.getText();
        String phone = binding.paymentDetailPhoneNumber.getText();
        String email = binding.paymentDetailEmail.getText();

        if (!EmailValidator.validate(email)) {
            UIUtils.showError(this, null, getString(R.string.payment_detail_email_error));
            return;
        }

        if (!isValidPhoneAreaCode(areaCode)) {
            UIUtils.showError(this, null, getString(R.string.payment_detail_phone_area_code_error));
            return;
        }

        if (!isValidPhoneNumber(phone)) {
            UIUtils.showError(this, null, getString(R.string.payment_detail_phone_number_error));
            return;
        }

        if (getActivity() != null) {
            new StoredPreferences(getActivity()).setLastEmailPurchase(email);
            new StoredPreferences(getActivity()).setLastPhonePurchase(
                    binding.paymentDetailPhoneNumberCountryCode.getSelectedItemText(),
                    binding.paymentDetailPhoneNumberAreaCode.getText(),
                    binding.paymentDetailPhoneNumber.getText()
            );
        }

        _flow.getModel().setClientEmail(email);
        _flow.getModel().setClientPhone(phone);
        // The model keeps the country prefix joined with the area code (see getAreaCodeFormatted),
        // while the phone number is stored without them.
        _flow.getModel().setAreaCode(getAreaCodeFormatted(areaCode));
        saveCTUserEmail(email);
        logBuyAnalytics(email, (getAreaCodeFormatted(areaCode) + phone));

        _flow.showProgress(true);


        // start payment
        String agencyCode = ((MainApplication) requireActivity().getApplication()).getEnvironmentManager().getResourceString(EnvironmentVariables.AgencyName);

        viewModel.registerPreSaleData(agencyCode, _totalPrice);
    }

    /**
     * Pushes the email to the default CleverTap profile when the SDK returns an instance;
     * otherwise nothing is sent.
     */
    private void saveCTUserEmail(String email) {

        CleverTapAPI clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(getContext());

        if (clevertapDefaultInstance != null) {
            HashMap<String, Object> profileUpdate = new HashMap<>();
            profileUpdate.put("Email", email);

            clevertapDefaultInstance.pushProfile(profileUpdate);
        }
    }

    /**
     * Takes the text from one character before "(" in the selected country, drops the parentheses
     * and trims it, then appends the area code. For example, "Argentina (+54)" with "11" gives
     * "+5411". The selected text needs a "(" at index 1 or later for the substring to be valid.
     */
    private String getAreaCodeFormatted(String areaCode) {
        return binding.paymentDetailPhoneNumberCountryCode.getSelectedItemText().substring(binding.paymentDetailPhoneNumberCountryCode.getSelectedItemText().indexOf("(") - 1).replace("(", "").replace(")", "").trim() +
                areaCode;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Accepts 1 to 6 digits.
     */
    private boolean isValidPhoneAreaCode(String areaCode) {
        return areaCode.length() > 0 && areaCode.length() <= 6 && areaCode.matches(REGEX_ONLY_NUMBERS);
    }

    /**
     * Accepts 6 to 16 digits.
     */
    private boolean isValidPhoneNumber(String phone) {
        return phone.length() > 5 && phone.length() <= 16 && phone.matches(REGEX_ONLY_NUMBERS);
    }

    /**
     * Sends the purchase-continue event with the amount, contact data, terms acceptance, selected
     * community code, accepted coupon, origin and destination ids, codes and short names, and
     * ticket count. Empty strings stand in for an absent community or coupon.
     */
    private void logBuyAnalytics(String email, String phone) {
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", _totalPrice);
        bundle.putString("email", email);
        bundle.putBoolean("accept_tyc", binding.paymentDetailTyc.isChecked());
        bundle.putString("communities_promotion", selectedCommunity != null ? selectedCommunity.getCodigo() : "");
        bundle.putString("cupon_code", isValidSpecialCoupon ? userCouponInput : "");
        bundle.putString("telephone", phone);
        bundle.putLong("origin_place_id_selected", _flow.getModel().get_origin().getId());
        bundle.putString("origin_place_code_select", _flow.getModel().get_origin().getCodigo());
        bundle.putString("origin_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(_flow.getModel().get_origin().getId()));
        bundle.putLong("arrive_place_id_selected", _flow.getModel().get_destiny().getId());
        bundle.putString("arrive_place_code_select", _flow.getModel().get_destiny().getCodigo());
        bundle.putString("arrive_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(_flow.getModel().get_destiny().getId()));
        bundle.putInt("passengers_quantity", _flow.getModel().get_ticketQuantity());
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_purchase_detail_continue), bundle, requireActivity());
    }

    /**
     * Lets the flow timer finish, closing the retry dialog first if it is showing so it does not
     * stay open after the timeout.
     */
    @Override
    public boolean canFinishTimer() {
        if (_retryDialog != null && _retryDialog.isShowing()) {
            _retryDialog.dismiss();
        }
        return true;
    }

    // region Update Android Version Flujo

    int MY_REQUEST_CODE = 101;

    /**
     * Asks Play Core for update info. When an update is available it starts an immediate update
     * flow with request code MY_REQUEST_CODE (101); otherwise it only writes a debug log. A failed
     * intent send is printed and not retried.
     */
    private void checkUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(requireContext());

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                //Notificar que no se requiere actualización
                Log.d("NO UPDATE", "NO UPDATE");
            }
        });
    }

    //endregion Update Android Version Flujo
}
