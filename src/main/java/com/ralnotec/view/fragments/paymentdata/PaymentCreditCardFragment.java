/*
 * Drives the credit-card payment step of the buy flow. It asks the backend for a checkout
 * preference, launches the MercadoPago checkout, and on an approved payment registers the travel,
 * polls the sale status through PaymentRunnable, then confirms the travel and logs the purchase.
 * The screen switches between a buying/retry, checking-sale, success, timeout and failed panel,
 * and every show method sets the visibility of each panel. The flags those methods set are saved
 * in onSaveInstanceState and read back in setupPaymentProcess, so a recreated fragment returns to
 * the same panel instead of charging again. The flow timer is paused while the preference is
 * requested, its remaining seconds bound the checkout, and it is cleared once a payment is
 * approved.
 */
package com.ralnotec.view.fragments.paymentdata;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.databinding.FragmentPaymentCreditCardBinding;
import com.ralnotec.entities.PaymentRunnable;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.http.AddTravel;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.ConfirmTravel;
import com.ralnotec.http.GenerarCheckOutPreference;
import com.ralnotec.http.requests.AddTravelRequest;
import com.ralnotec.http.requests.BaseSessionData;
import com.ralnotec.http.requests.ConfirmTravelRequest;
import com.ralnotec.http.requests.GenerarCheckOutPreferenceRequest;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.DeviceUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mercadopago.android.px.core.MercadoPagoCheckout;
import com.mercadopago.android.px.model.Payment;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;

public class PaymentCreditCardFragment extends BaseFragment<BuyFlow> implements PaymentRunnable.PaymentRunnableCallback {

    private static final String TAG = "PaymentCreditCardFragment";

    /**
     * Passed to startPayment and matched in onActivityResult to recognise the checkout's result.
     */
    private static final int CHECKOUT_REQUEST_CODE = 7;
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    private FragmentPaymentCreditCardBinding binding;
    private MainApplication app;
    /**
     * Set by a delayed handler when the seconds left on the buy timer run out during checkout;
     * onActivityResult tests it before the request code, so a result arriving late shows the
     * timeout panel.
     */
    private boolean _timerTimeOutMP = false;
    /**
     * Runs from 1 to 0 and moves the loading stripes in showCheckingSale; the field outlives the
     * view, so onDestroyView cancels it and drops its listeners.
     */
    private final ValueAnimator _animator = ValueAnimator.ofFloat(1.0f, 0.0f);

    /**
     * Saved and restored so that a recreated fragment resumes polling instead of starting a new
     * payment.
     */
    private boolean isPollingTicket = false;
    /**
     * Reference of the approved payment; PaymentRunnable polls with it and postConfirmation
     * reports it as the voucher number.
     */
    private String _externalReference = null;
    private boolean retryIsShown = false;
    private boolean hasFailed = false;
    private boolean successfullSale = false;
    /**
     * Cleared when Continue is tapped, so canFinishTimer() reports false while the review flow
     * runs.
     */
    private boolean canFinishTimer = true;
    private boolean timeoutTriggered = false;
    private SearchModel _model = null;
    /**
     * Id returned by AddTravel, which postConfirmation needs to confirm the travel; kept across
     * recreation through the saved bundle.
     */
    private Long travelId = null;

    /**
     * Reports true once the purchase has an outcome of its own: an approved payment stored its
     * reference, the timeout panel was shown, or the failed panel was shown.
     */
    public boolean avoidLogFlowChanged() {
        return _externalReference != null
                || timeoutTriggered
                || hasFailed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentCreditCardBinding.inflate(LayoutInflater.from(getContext()));
        app = (MainApplication) getLifecycleActivity().getApplication();
        setupView();
        handleOnClickEvent();
        // Runs after the binding exists and the listeners are set, because the restore branches
        // call show methods that touch every panel of the binding.
        setupPaymentProcess(savedInstanceState);
        setupInAppReview();
        return binding.getRoot();
    }

    //region setup view
    private void setupView() {
        // Stays disabled until showSuccess enables it, so Continue can only be used after a
        // successful sale.
        binding.paymentCreditCardContinue.setEnabled(false);
    }
    //endregion

    private void handleOnClickEvent() {
        binding.paymentCreditCardRetry.setOnClickListener(v -> startPaymentProcess());
        // Continue ends the flow with clean(true) through showRateApp, while the timeout and
        // failed actions below end it with clean(false).
        binding.paymentCreditCardContinue.setOnClickListener(v -> {
            canFinishTimer = false;
            showRateApp();
        });
        binding.paymentCreditCardTimeoutAction.setOnClickListener(v -> _flow.clean(false));
        binding.paymentCreditCardPaymentFailedAction.setOnClickListener(v -> _flow.clean(false));
    }

    /**
     * Branches are checked in a fixed order: a saved failure wins over a saved success, which wins
     * over an active poll. With a bundle where none of the three is true, only the buying/retry
     * panel is restored and no new payment starts; only a null bundle, a first creation, starts
     * the payment process.
     */
    private void setupPaymentProcess(Bundle savedInstanceState) {
        // Restored before the branches so that a resumed poll can still confirm the travel when it
        // succeeds.
        travelId = savedInstanceState != null && savedInstanceState.containsKey("travelId") ? savedInstanceState.getLong("travelId") : null;
        if (savedInstanceState != null && savedInstanceState.containsKey("hasFailed") && savedInstanceState.getBoolean("hasFailed")) {
            showFailed();
        } else if (savedInstanceState != null && savedInstanceState.containsKey("successfullSale") && savedInstanceState.getBoolean("successfullSale")) {
            showSuccess(false);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("isPollingTicket") && savedInstanceState.getBoolean("isPollingTicket")) {
            isPollingTicket = savedInstanceState.getBoolean("isPollingTicket");
            _externalReference = savedInstanceState.getString("externalReference");
            showCheckingSale();
            checkSaleStatus();
        } else if (savedInstanceState != null) {
            // getBoolean returns false for a missing key, so a bundle without it shows the buying
            // message with no retry button.
            Boolean savedStateRetryIsShown = savedInstanceState.getBoolean("retryIsShown");
            if (savedStateRetryIsShown != null) {
                showRetry(savedStateRetryIsShown);
            }
        } else {
            startPaymentProcess();
        }
    }

    /**
     * Requests review info up front so it is ready when Continue is tapped; if the request fails
     * or has not finished, reviewInfo stays null and showRateApp skips the review.
     */
    private void setupInAppReview() {
        if (getContext() != null) {
            reviewManager = ReviewManagerFactory.create(getContext());
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                } else {
                    AppLog.e(TAG, "Error requesting review flow");
                }
            });
        }
    }

    /**
     * Both paths end in clean(true); with review info, cleaning waits until the review flow
     * completes, whether or not it succeeded.
     */
    public void showRateApp() {
        if (reviewInfo == null || getLifecycleActivity() == null) {
            _flow.clean(true);
            return;
        }
        reviewManager.launchReviewFlow(getLifecycleActivity(), reviewInfo).addOnCompleteListener(task -> {
            _flow.clean(true);
        });
    }

    /**
     * False while the fragment is hidden or after Continue was tapped.
     */
    @Override
    public boolean canFinishTimer() {
        return isVisible() && canFinishTimer;
    }

    /**
     * Puts the screen back in the buying state, builds the preference request from the flow model
     * and the stored session, and pauses the buy timer while the request runs. On error the timer
     * restarts and the retry button appears; on success the checkout opens with the seconds still
     * left.
     */
    private void startPaymentProcess() {
        showRetry(false);
        BaseSessionData sessionData = new BaseSessionData(getContext());
        GenerarCheckOutPreferenceRequest req = new GenerarCheckOutPreferenceRequest();
        req.setIdServicioIda(_flow.getModel().getSelectedArrive().getId());
        // A one-way trip has no selected return, so the return service id is sent as 0.
        req.setIdServicioVta(_flow.getModel().getSelectedReturn() == null ? 0L : _flow.getModel().getSelectedReturn().getId());
        req.setEmailAddress(_flow.getModel().getClientEmail());
        req.setUsuarioSessionId(_flow.getModel().getSessionId());
        req.setIdCelular(DeviceUtils.getDevivceId(getContext()));
        req.setIdAgencia(sessionData.getIdAgencia());
        req.setIdUsuario(sessionData.getIdUsuario());
        req.setPassword(sessionData.getPassword());
        req.setCodigoSeguridad(sessionData.getCodigoSeguridad());
        req.setTelefono(_flow.getModel().getClientPhone());
        _flow.pauseTimer();
        GenerarCheckOutPreference ws = new GenerarCheckOutPreference(getContext());
        ws.execute(req, new BaseServiceResponse<CustomCheckoutPreference>() {
            @Override
            public void onSuccess(CustomCheckoutPreference result) {
                // Remaining time is the timer value minus the time since its last tick, both in
                // whole seconds. Example: 600500 ms gives 600 s; a last tick 45 s ago gives 45;
                // the checkout gets 555 s.
                long timer = _flow.getTimerInMillis() / 1000;
                Calendar timeFromTick = DateUtils.getDateFromMillis(_flow.getLastTimerUpdate());
                long timeElapsed = (DateUtils.getActualDateTime().getTimeInMillis() - timeFromTick.getTimeInMillis()) / 1000;

                startCheckoutActivity(result, timer - timeElapsed);
                // Shown under the checkout so the user can start over on returning without a
                // result.
                binding.paymentCreditCardRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                _flow.startTimer();
                showRetry(true);
                //Log error
                final String ErrorMsg = "Error GenerarCheckOutPreference.execute: " + (msg != null ? "Error=" + msg : "");
                AppLog.e(TAG, ErrorMsg, null);
            }
        });
    }

    /**
     * The flag is set by a handler on the calling thread's looper. A zero or negative interval
     * makes the delayed task run as soon as the loop is free, so the result of that checkout is
     * treated as a timeout.
     */
    public void startCheckoutActivity(CustomCheckoutPreference preference, long secondsInterval) {
        // Resets the timeout flag for this checkout attempt and sets it once the remaining time ends.
        _timerTimeOutMP = false;
        new Handler().postDelayed(() -> _timerTimeOutMP = true, secondsInterval * 1000);
        new MercadoPagoCheckout.Builder(app.getEnvironmentManager().getResourceString(EnvironmentVariables.MPPublicKey), preference.getId())
                .build()
                .startPayment(getContext(), CHECKOUT_REQUEST_CODE);
    }

    @Override
    public NavigationManager.BackAction onBackAction() {
        //Overriding base class behavior to keep the user on this screen on pressing back button
        return NavigationManager.BackAction.Nothing;
    }

    /**
     * The timeout test comes first, so once the time ran out any result, even an approved payment,
     * shows the timeout panel and logs TIMEOUT.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (_timerTimeOutMP) {
            showTimeout();
            _flow.logPuchaseFailed(PurchaseFailedReasons.TIMEOUT);
        } else if (requestCode == CHECKOUT_REQUEST_CODE) {
            processCheckoutRequest(resultCode, data);
        }
    }

    /**
     * Handles the result returned by the MercadoPago checkout.
     */
    private void processCheckoutRequest(int resultCode, Intent data) {

        // Only result code 7 carries a payment; any other code is logged as MERCADO_PAGO_ERROR and
        // shows the failed panel.
        if (resultCode == 7) {
            final Payment payment = (Payment) data.getSerializableExtra("EXTRA_PAYMENT_RESULT");

            // Status is compared in lower case, so "APPROVED" also passes; any other status counts
            // as a rejected payment.
            if (payment.getPaymentStatus().toLowerCase().equals("approved")) {
                // The buy timer is cleared first so it cannot end the flow while the sale is
                // checked. The reference is stored before preConfirmation and checkSaleStatus
                // because polling and the purchase log use it. AddTravel runs asynchronously, so
                // travelId may still be null when polling ends, and then postConfirmation skips
                // ConfirmTravel.
                _flow.cleanTimer();
                showCheckingSale();
                _externalReference = payment.getExternalReference();
                preConfirmation();
                checkSaleStatus();
            } else {
                showFailed();
                _flow.logPuchaseFailed(PurchaseFailedReasons.PAYMENT_REJECTED);
            }

        } else {
            _flow.logPuchaseFailed(PurchaseFailedReasons.MERCADO_PAGO_ERROR);
            showFailed();
        }
    }

    /**
     * Builds a PaymentRunnable with a handler on the current thread, the flow, the payment
     * reference and this fragment as its callback, then starts it with runCode.
     */
    private void checkSaleStatus() {
        Handler h = new Handler();
        new PaymentRunnable(getLifecycleActivity().getBaseContext(), h, _flow, _externalReference, this).runCode();
        // Set so that onSaveInstanceState records an active poll.
        isPollingTicket = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        _animator.cancel();
        _animator.removeAllUpdateListeners();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Tells the flow to persist a reduced bundle before this fragment writes its own state.
        _flow.setReducedBundlePersist(true);
        outState.putBoolean("isPollingTicket", isPollingTicket);
        outState.putString("externalReference", _externalReference);
        outState.putBoolean("retryIsShown", retryIsShown);
        outState.putBoolean("hasFailed", hasFailed);
        outState.putBoolean("successfullSale", successfullSale);
        // travelId is a nullable Long, so it is written only when set; setupPaymentProcess reads
        // it only when the key exists.
        if (travelId != null) {
            outState.putLong("travelId", travelId);
        }
        super.onSaveInstanceState(outState);
        AppLog.d("PaymentCreditCardFragment onSaveInstanceState", bundle2string(outState));
    }

    /**
     * Renders each key and value for logging. Example: a bundle holding hasFailed=false gives
     * "Bundle{ hasFailed => false; }Bundle"; an empty bundle gives "Bundle{ }Bundle"; null gives
     * null.
     */
    public static String bundle2string(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }

    /**
     * Registers the travel with the backend as soon as the payment is approved. Return-trip fields
     * are null for a one-way trip, and sale dates are sent as ISO date-times with zone offset. A
     * null result or an error is only logged and leaves travelId unchanged.
     */
    private void preConfirmation() {
        String deviceId = DeviceUtils.getDevivceId(getContext());
        AddTravelRequest req;
        req = new AddTravelRequest(app.getEnvironmentManager().getResourceString(EnvironmentVariables.AgencyName),
                (short) 1,
                deviceId,
                _flow.getModel().getClientEmail(),
                _flow.getModel().get_origin().getCodigo(),
                _flow.getModel().get_destiny().getCodigo(),
                DateUtils.formatDate(_flow.getModel().getSelectedArrive().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ"),
                _flow.getModel().getSelectedReturn() == null ? null : DateUtils.formatDate(_flow.getModel().getSelectedReturn().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ"),
                1,
                _flow.getModel().getSelectedArrive().getServiceCode(),
                _flow.getModel().getSelectedReturn() == null ? null : _flow.getModel().getSelectedReturn().getServiceCode(),
                _flow.getModel().get_ticketQuantity());

        AddTravel addTravelRequest = new AddTravel(getLifecycleActivity().getBaseContext());
        addTravelRequest.execute(req, new BaseServiceResponse<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (result == null) {
                    AppLog.e(TAG, "Error sending travel");
                } else {
                    travelId = result.longValue();
                    AppLog.d(TAG, "Sucessfuly sent travel");
                }
            }

            @Override
            public void onError(String msg) {
                AppLog.e(TAG, "Error sending travel");
            }
        });
    }

    /**
     * Confirms the travel only when AddTravel has returned an id. The purchase event and the
     * success analytics are logged either way.
     */
    private void postConfirmation() {
        AppEventsLogger logger = AppEventsLogger.newLogger(getLifecycleActivity());
        if (travelId != null) {
            ConfirmTravelRequest req = new ConfirmTravelRequest(travelId);
            ConfirmTravel confirmTravelRequest = new ConfirmTravel(getLifecycleActivity().getBaseContext());
            confirmTravelRequest.execute(req, new BaseServiceResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        AppLog.d(TAG, "Sucessfuly Confirmed travel");
                    } else {
                        AppLog.e(TAG, "Error Confirmating travel");
                    }
                }

                @Override
                public void onError(String msg) {
                    AppLog.e(TAG, "Error Confirmating travel");
                }
            });
        }
        Bundle fbParams = new Bundle();
        // Route text is origin code, " -> ", destiny code; it is also sent as the search string.
        String route = String.format("%s -> %s", _flow.getModel().get_origin().getCodigo(), _flow.getModel().get_destiny().getCodigo());
        // The return part carries its own " | " prefix and is empty for a one-way trip, so the
        // description is route, outbound date, then the return date when there is one.
        String fb_description = String.format("%s | %s %s", route, DateUtils.formatDate(_flow.getModel().getSelectedArrive().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ")
                , (_flow.getModel().getSelectedReturn() == null ? "" :
                        String.format(" | %s", DateUtils.formatDate(_flow.getModel().getSelectedReturn().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ"))));
        fbParams.putString("origin", _flow.getModel().get_origin().getCodigo());
        fbParams.putString("destiny", _flow.getModel().get_destiny().getCodigo());
        fbParams.putString("date_going", DateUtils.formatDate(_flow.getModel().getSelectedArrive().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        fbParams.putString("date_return", _flow.getModel().getSelectedReturn() == null ? "" : DateUtils.formatDate(_flow.getModel().getSelectedReturn().getSale(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        fbParams.putString("fb_description", fb_description);
        fbParams.putString("mp_voucher_number", _externalReference != null ? _externalReference : "");
        // Counts one item per ticket and leg: 3 tickets on a round trip give 6, on a one-way trip
        // 3.
        fbParams.putString("fb_num_items", String.valueOf(_flow.getModel().get_ticketQuantity() * (_flow.getModel().getSelectedReturn() == null ? 1 : 2)));
        fbParams.putString("fb_search_string", route);
        fbParams.putString("fb_success", "1");
        // The total goes through doubleValue into a BigDecimal; the currency is fixed to ARS.
        BigDecimal priceBigDecimal = new BigDecimal(_flow.getModel().getTotalPrice().doubleValue());
        Currency currency = Currency.getInstance("ARS");
        logger.logPurchase(priceBigDecimal, currency, fbParams);
        logSuccessAnalytics();
    }

    /**
     * Confirmation runs only when showConfirmation is true; the restore path passes false so a
     * recreated fragment does not confirm or log the purchase again.
     */
    public void showSuccess(boolean showConfirmation) {
        successfullSale = true;
        if (showConfirmation) postConfirmation();
        retryIsShown = false;
        binding.paymentCreditCardSuccess.setVisibility(View.VISIBLE);
        binding.paymentCreditCardBuying.setVisibility(View.GONE);
        binding.paymentCreditCardTimeout.setVisibility(View.GONE);
        binding.paymentCreditCardPaymentFailed.setVisibility(View.GONE);
        binding.paymentCreditCardCheckingSale.setVisibility(View.GONE);
        binding.paymentCreditCardIconContainer.setVisibility(View.VISIBLE);
        binding.paymentCreditCardLoadingAnimationContainer.setVisibility(View.GONE);
        binding.paymentCreditCardRetry.setVisibility(View.GONE);
        // The message is parsed as HTML and LinkMovementMethod makes its links clickable.
        binding.paymentCreditCardSuccessMessage2.setText(Html.fromHtml(getString(R.string.payment_credit_card_success_msg2)));
        binding.paymentCreditCardSuccessMessage2.setMovementMethod(LinkMovementMethod.getInstance());
        binding.paymentCreditCardContinue.setEnabled(true);
    }

    /**
     * Keeps the buying panel either way: false shows the buying message without a retry button,
     * true shows the failed title with the retry button.
     */
    private void showRetry(boolean retry) {
        binding.paymentCreditCardSuccess.setVisibility(View.GONE);
        binding.paymentCreditCardBuying.setVisibility(View.VISIBLE);
        binding.paymentCreditCardTimeout.setVisibility(View.GONE);
        binding.paymentCreditCardPaymentFailed.setVisibility(View.GONE);
        binding.paymentCreditCardCheckingSale.setVisibility(View.GONE);
        binding.paymentCreditCardIconContainer.setVisibility(View.VISIBLE);
        binding.paymentCreditCardLoadingAnimationContainer.setVisibility(View.GONE);
        binding.paymentCreditCardRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
        binding.paymentCreditCardBuyingMessage.setText(getString(retry ? R.string.payment_credit_card_payment_failed_title : R.string.payment_credit_card_buying));
        retryIsShown = retry;
    }

    /**
     * Sets timeoutTriggered, which avoidLogFlowChanged reads, and logs the timeout to analytics.
     */
    private void showTimeout() {
        timeoutTriggered = true;
        retryIsShown = false;
        binding.paymentCreditCardImage.setImageResource(R.drawable.error_image);
        binding.paymentCreditCardSuccess.setVisibility(View.GONE);
        binding.paymentCreditCardBuying.setVisibility(View.GONE);
        binding.paymentCreditCardTimeout.setVisibility(View.VISIBLE);
        binding.paymentCreditCardPaymentFailed.setVisibility(View.GONE);
        binding.paymentCreditCardCheckingSale.setVisibility(View.GONE);
        binding.paymentCreditCardIconContainer.setVisibility(View.VISIBLE);
        binding.paymentCreditCardLoadingAnimationContainer.setVisibility(View.GONE);
        binding.paymentCreditCardRetry.setVisibility(View.GONE);
        logTimeoutAnalytics();
    }

    /**
     * Callback path used when polling finds the sale; it always confirms the travel and logs the
     * purchase.
     */
    @Override
    public void showSuccess() {
        showSuccess(true);
    }

    /**
     * Used by the checkout result and by the polling callback; hasFailed is saved and is the first
     * state restored.
     */
    @Override
    public void showFailed() {
        retryIsShown = false;
        hasFailed = true;
        binding.paymentCreditCardImage.setImageResource(R.drawable.error_image);
        binding.paymentCreditCardSuccess.setVisibility(View.GONE);
        binding.paymentCreditCardBuying.setVisibility(View.GONE);
        binding.paymentCreditCardTimeout.setVisibility(View.GONE);
        binding.paymentCreditCardPaymentFailed.setVisibility(View.VISIBLE);
        binding.paymentCreditCardCheckingSale.setVisibility(View.GONE);
        binding.paymentCreditCardIconContainer.setVisibility(View.VISIBLE);
        binding.paymentCreditCardLoadingAnimationContainer.setVisibility(View.GONE);
        binding.paymentCreditCardRetry.setVisibility(View.GONE);
        logFailedAnalytics();
    }

    /**
     * Lets the status check run only while the fragment is resumed.
     */
    @Override
    public boolean canRunPaymentCheck() {
        return isResumed();
    }

    /**
     * Shows the checking panel and loops the animator from 1 to 0 every 2500 ms with a linear
     * pace. Listeners are removed before one is added, so repeated calls do not stack them.
     */
    private void showCheckingSale() {
        binding.paymentCreditCardSuccess.setVisibility(View.GONE);
        binding.paymentCreditCardBuying.setVisibility(View.GONE);
        binding.paymentCreditCardTimeout.setVisibility(View.GONE);
        binding.paymentCreditCardPaymentFailed.setVisibility(View.GONE);
        binding.paymentCreditCardCheckingSale.setVisibility(View.VISIBLE);
        binding.paymentCreditCardIconContainer.setVisibility(View.GONE);
        binding.paymentCreditCardLoadingAnimationContainer.setVisibility(View.VISIBLE);
        binding.paymentCreditCardRetry.setVisibility(View.GONE);

        _animator.setRepeatCount(ValueAnimator.INFINITE);
        _animator.setInterpolator(new LinearInterpolator());
        _animator.setDuration(2500);
        _animator.removeAllUpdateListeners();
        _animator.addUpdateListener(valueAnimator -> {
            // Skip when the loading view is not available
            if (binding.paymentCreditCardLoadingBg == null) return;
            float value = (float) valueAnimator.getAnimatedValue();
            // Example: a width of 300 px and a value of 0.5 put the first stripe at 150 and the
            // second at 150 - 300 + 10 = -140, so the second trails one width behind with 10 px of
            // overlap. Before layout the width is 0 and the stripes stay in place.
            float targetX1 = binding.paymentCreditCardLoadingBg.getWidth();
            float translationX1 = value * targetX1;

            binding.paymentCreditCardLoadingBg.setTranslationX(translationX1);
            if (binding.paymentCreditCardLoadingBg2 != null) {
                float targetX2 = translationX1 - targetX1 + 10f;
                binding.paymentCreditCardLoadingBg2.setTranslationX(targetX2);
            }

        });
        _animator.start();
    }

    /**
     * Sends the purchase success event with price, contact, passenger count and route, then stores
     * the route and email as user properties.
     */
    private void logSuccessAnalytics() {
        Bundle params = new Bundle();
        SearchModel model = _flow.getModel();
        params.putDouble("currency", 2131951918);
        params.putDouble("amount", model.getTotalPrice());
        params.putString("email", model.getClientEmail());
        params.putString("platform", "Android");
        params.putInt("passengers_quantity", model.get_ticketQuantity());

        // The offer description is added only when the model holds an offer.
        if (model.getOffer() != null) {
            params.putString("offer_description", model.getOffer().getDescription());
        }
        params.putString("going_origin_place_desc", model.get_origin().getDescripcion());
        params.putString("going_origin_place_code", model.get_origin().getCodigo());
        params.putLong("going_origin_place_id", model.get_origin().getId());
        params.putString("going_arrive_place_desc", model.get_destiny().getDescripcion());
        params.putString("going_arrive_place_code", model.get_destiny().getCodigo());
        // The going date comes from the model's arrive date while the back date comes from the
        // selected return's sale date, both as yyyy-MM-dd.
        params.putString("going_date", DateUtils.formatDate(model.get_arriveDate(), "yyyy-MM-dd"));
        if (model.getSelectedReturn() != null) {
            params.putString("back_date", DateUtils.formatDate(model.getSelectedReturn().getSale(), "yyyy-MM-dd"));
        }
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_purchase_success), params, getActivity());

        HashMap<String, Object> userProperties = new HashMap<>();
        // Ids are stored as strings in the user properties.
        userProperties.put("purchase_origin_id", String.valueOf(model.get_origin().getId()));
        userProperties.put("purchase_origin_code", model.get_origin().getCodigo());
        userProperties.put("purchase_origin_desc", model.get_origin().getDescripcion());
        userProperties.put("purchase_arrive_id", String.valueOf(model.get_destiny().getId()));
        userProperties.put("purchase_arrive_code", model.get_destiny().getCodigo());
        userProperties.put("purchase_arrive_desc", model.get_destiny().getDescripcion());
        userProperties.put("purchase_email", model.getClientEmail());
        AnalyticsLog.INSTANCE.setUserProperties(userProperties, getActivity());
    }

    private void logTimeoutAnalytics() {
        Bundle params = new Bundle();
        params.putString("reason", "timeout");
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_purchase_failed), params, getActivity());
    }

    /**
     * Every call of showFailed logs this same reason, including rejected payments and checkout
     * errors.
     */
    private void logFailedAnalytics() {
        Bundle params = new Bundle();
        params.putString("reason", "service_canceled");
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_purchase_failed), params, getActivity());
    }
}
