/*
 * Coordinates screen changes inside one fragment container of MainActivity. The create methods
 * build a BuyFlow or SimpleFlow and hand it the first fragment. Flows then call back into go,
 * which stores the flow in the fragment's arguments under "flow", replaces the container and
 * pushes a back stack entry. _currentFragment caches the screen being shown: go and
 * setNavBarSettings set it, goBack clears it, and it is refilled lazily from the container. init
 * or setActivity must supply the activity before the other calls, since nearly every method goes
 * through it.
 */
package com.ralnotec.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.enums.Screens;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.helpsection.HelpFragment;
import com.ralnotec.view.fragments.promotions.OffersDetailFragment;
import com.ralnotec.view.fragments.promotions.OffersFragment;
import com.ralnotec.view.fragments.triplist.TripsDetailFragment;
import com.ralnotec.view.fragments.triplist.TripsFragment;

import java.util.Map;

/**
 * Clase que administra la navegacion entre pantallas.
 * </p>
 * Esta clase define las transacciones entre pantallas y los comportamientos de navegacion. Cada flujo define como varian las pantallas sucesivas. Cada pantalla se maneja dentro de un flujo definido por un {@link BaseFlow flow}.
 *
 */
@SuppressWarnings("rawtypes")
public class NavigationManager {
    /**
     * Layout id of the view that every transaction replaces and that lookups of the shown fragment
     * read.
     */
    private int _containerResource;

    public void setTimer(String timer) {
        _activity.setTime(timer);
    }

    /**
     * Cached screen in the container; null means it must be looked up again with findFragmentById,
     * as getCurrentFragment, cleanTheGarden and goBack do.
     */
    BaseFragment _currentFragment;

    public NavigationManager(int container) {
        _containerResource = container;
    }

    private static final String TAG = "NavigationManager";

    /**
     * Restores the screen named under "screen" in the saved state; an unknown or null name is logged
     * and treated as Search. A bundle without that key, or with any other screen, creates no flow.
     * Only a null bundle (first start) forces a fresh buy flow.
     */
    public void init(MainActivity activity, Bundle savedInstanceState) {
        _activity = activity;
        _currentFragment = null; // an earlier activity's screen
        if (savedInstanceState != null && savedInstanceState.containsKey("screen")) {
            AppLog.d(TAG, "Screen=" + savedInstanceState.getString("screen"));
            Screens screen = Screens.Search;
            try {
                screen = Screens.valueOf(savedInstanceState.getString("screen"));
            } catch (IllegalArgumentException | NullPointerException e) {
                AppLog.e(TAG, "Invalid Screen=" + savedInstanceState.getString("screen"));
            }
            // Both promotion screens reopen the offers list, but only the detail screen passes the
            // saved rule id on. A saved state with screen PromotionDetail and ruleId r1 calls
            // createOffersFlow("r1"), while Promotions calls it with null.
            if (screen == Screens.Promotions || screen == Screens.PromotionDetail) {
                String ruleId = null;
                if (savedInstanceState.containsKey("ruleId"))
                    ruleId = savedInstanceState.getString("ruleId");
                AppLog.d(TAG, "RuleId" + ruleId);
                createOffersFlow(
                        screen == Screens.PromotionDetail ?
                                ruleId : null
                );
            } else if (screen == Screens.Search) {
                // Goes through cleanTheGarden, so no new buy flow starts if the restored screen
                // already belongs to one.
                createBuyFlow();
            }
        }
        else if (savedInstanceState == null) {
            AppLog.d(TAG, "SavedInstance is null");
            // Forced, so the buy flow starts without checking or clearing any existing screen.
            createBuyFlow(true);
        }
    }

    MainActivity _activity;

    public void setActivity(MainActivity activity) {
        _activity = activity;
    }

    /**
     * Starts a buy flow for the given offer with no cleanTheGarden check, so the current back
     * stack and flow are left as they are.
     */
    public void createBuyFlow(Offer offer) {
        BuyFlow buyFlow = new BuyFlow(this);
        buyFlow.init(offer);
    }

    public void createBuyFlow() {
        if (cleanTheGarden("buyFlow")) {
            BuyFlow buyFlow = new BuyFlow(this);
            buyFlow.init();
        }
    }

    /**
     * A true forcedReset short-circuits cleanTheGarden, so neither the current flow nor the back
     * stack is cleared before the new flow starts.
     */
    public void createBuyFlow(boolean forcedReset) {
        if (forcedReset || cleanTheGarden("buyFlow")) {
            BuyFlow buyFlow = new BuyFlow(this);
            buyFlow.init();
        }
    }

    public void createOffersFlow() {
        createOffersFlow(null);
    }

    /**
     * The ruleId key is always written, even as null, and pushQuantity 1 is added only for a
     * non-empty id. createOffersFlow("r1") puts both keys, while createOffersFlow(null) puts only
     * ruleId. The same bundle is sent to analytics.
     */
    public void createOffersFlow(String ruleId) {
        SimpleFlow promotionFlow = new SimpleFlow(this, "offers");
        Bundle bundle = new Bundle();
        bundle.putString("ruleId", ruleId);
        if (ruleId != null && !ruleId.equals("")) {
            bundle.putInt("pushQuantity", 1);
        }
        BaseFragment fragment = new OffersFragment();
        fragment.setArguments(bundle);
        promotionFlow.go(fragment, _activity.getResources().getString(R.string.offers_list_title));

        AnalyticsLog.INSTANCE.logEvent(_activity.getString(R.string.analytics_event_load_offers_list), bundle, _activity);
    }

    public void createTripsFlow() {
        SimpleFlow tripsFlow = new SimpleFlow(this, "trips");
        tripsFlow.go(new TripsFragment(), _activity.getResources().getString(R.string.trip_list_title));

        AnalyticsLog.INSTANCE.logEvent(_activity.getString(R.string.analytics_event_load_travels_list), null, _activity);
    }

    /**
     * Opens the trip detail directly as the first screen of a new trips flow, with the trip in the
     * "trip" argument and the list title.
     */
    public void createTripsFlow(Trip trip) {
        SimpleFlow tripsFlow = new SimpleFlow(this, "trips");
        BaseFragment fragment = new TripsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("trip", trip);
        fragment.setArguments(bundle);
        tripsFlow.go(fragment, _activity.getResources().getString(R.string.trip_list_title));
    }

    public void createHelpFlow() {
        SimpleFlow helpFlow = new SimpleFlow(this, "help");
        helpFlow.go(new HelpFragment(), _activity.getResources().getString(R.string.help_title));

        AnalyticsLog.INSTANCE.logEvent(_activity.getString(R.string.analytics_event_load_help), null, _activity);
    }

    /**
     * Records which fragment is showing and passes only the timer visibility on to the activity's
     * menu.
     */
    public void setNavBarSettings(BaseFragment fragment, NavBarSettings settings) {
        _currentFragment = fragment;
        _activity.setMenuOptions(settings.isTimerVisible());
    }

    public void showProgress(boolean show) {
        _activity.showProgress(show);
    }

    public void changeToolbarBackgroundColor(int color) {
        _activity.changeToolbarBackgroundColor(color);
    }

    public void changeToolbarBackgroundColorLikeBanner(int color) {
        _activity.changeToolbarBackgroundColorLikeBanner(color);
    }

    public void go(BaseFlow flow, BaseFragment fragment) {
        go(flow, fragment, null);
    }

    /**
     * These overloads fill in defaults: no settings, forward animation and no extra params.
     */
    void go(BaseFlow flow, BaseFragment fragment, NavBarSettings settings) {
        go(flow, fragment, settings, true);
    }

    void go(BaseFlow flow, BaseFragment fragment, NavBarSettings settings, boolean forward) {
        go(flow, fragment, settings, forward, null);
    }

    void go(BaseFlow flow, BaseFragment fragment, NavBarSettings settings, boolean forward, Map<String, Parcelable> params) {
        UIUtils.hideSoftKeyboard(_activity);

        // Set before the commit, so back handling and result forwarding already target the new
        // screen even though the transaction runs later.
        _currentFragment = fragment;

        FragmentManager manager = _activity.getSupportFragmentManager();

        // Existing arguments are reused so keys put by the caller, such as ruleId or trip,
        // survive. The flow is added to them, and params may overwrite any key, "flow" included.
        Bundle bundle = (fragment.getArguments() != null) ? fragment.getArguments() : new Bundle();
        bundle.putParcelable("flow", flow);

        if (params != null) {
            for (Map.Entry<String, Parcelable> entry : params.entrySet()) {
                bundle.putParcelable(entry.getKey(), entry.getValue());
            }
        }

        fragment.setArguments(bundle);

        // Forward moves use enter/exit and backward moves use the slide animations; the pop
        // animations are the same in both cases.
        FragmentTransaction transaction =
                manager
                        .beginTransaction()
                        .setCustomAnimations(
                                forward ? R.anim.enter : R.anim.px_slide_right_to_left_in,
                                forward ? R.anim.exit : R.anim.px_slide_left_to_right_out,
                                R.anim.pop_enter, R.anim.pop_exit
                        )
                        .replace(_containerResource, fragment);

        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString("screen_name", fragment.getFragmentName());
        AnalyticsLog.INSTANCE.logEvent(_activity.getString(R.string.analytics_event_open_screen), bundleAnalytics, _activity);
        // Each screen adds one back stack entry, which is what goBack counts to decide when the
        // app should finish.
        transaction.addToBackStack(null);

        // The count is read before commit, so it does not include this transaction.
        AppLog.d(TAG, "Go to:" + fragment.getFragmentName() + ", are:" + manager.getBackStackEntryCount());
        transaction.commit();
    }

    /**
     * Decides whether a new flow with the given name may start. It returns false when the shown
     * screen already belongs to a flow of that name, unless that screen is an
     * OffersDetailFragment; for example, with a buy flow screen showing, createBuyFlow() does
     * nothing. Otherwise it cleans the current flow, schedules a pop of the whole back stack and
     * returns true.
     */
    private boolean cleanTheGarden(String flow) {
        if (_currentFragment == null && _activity != null) {
            _currentFragment = (BaseFragment) _activity.getSupportFragmentManager().findFragmentById(_containerResource);
        }
        boolean theGardenIsClean = true;
        if (_currentFragment != null && _currentFragment.getFlow() != null) {
            if (_currentFragment.getFlow().getFlowName().equals(flow)) {
                if (!(_currentFragment instanceof OffersDetailFragment)) {
                    theGardenIsClean = false;
                }
            }
        }
        if (theGardenIsClean && _currentFragment != null && _currentFragment.getFlow() != null) {
            _currentFragment.getFlow().clean();
        }
        if (theGardenIsClean) {
            FragmentManager manager = _activity.getSupportFragmentManager();
            if(manager.getBackStackEntryCount() > 0) {
                // This pop is asynchronous; the new flow's first transaction is queued after it.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        return theGardenIsClean;
    }

    public void cleanHistory() {
        // Unlike cleanTheGarden, this pops every entry immediately, so the stack is empty when the
        // method returns.
        FragmentManager currentManager = _activity.getSupportFragmentManager();
        if(currentManager.getBackStackEntryCount() > 0) {
            currentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Set when a timeout cleanup hits a screen that is not resumed; onResume then reruns
     * cleanBuyProcess with the saved timeout flag.
     */
    private boolean cleanPending = false;
    private boolean cleanIsTimeout = false;

    /**
     * Clears the buy flow model, then handles the two cases. With a timeout it shows a timeout
     * ErrorFragment in the same flow, deferring this until onResume if the screen is not resumed.
     * Without a timeout it empties the back stack at once.
     */
    public void cleanBuyProcess(boolean timeOut) {
        FragmentManager currentManager = _activity.getSupportFragmentManager();
        if(currentManager.getFragments() == null) {
            return;
        }
        BuyFlow buyFlow = (BuyFlow) _currentFragment.getFlow();
        if (buyFlow != null) {
            buyFlow.clearModel();
        }

        if(timeOut) {
            _currentFragment.onTimeOut();
            if (_currentFragment.isResumed()) {
                BaseFragment fragment = new ErrorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("message", _activity.getResources().getString(R.string.general_timeout_title));
                bundle.putString("detail", _activity.getResources().getString(R.string.general_timeout_detail));
                fragment.setArguments(bundle);
                // The error screen is pushed like any other screen, so it joins the existing back
                // stack instead of clearing it.
                go(buyFlow, fragment);
            }
            else {
                cleanOnResume(timeOut);
            }
        }
        else {
            currentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void cleanOnResume(boolean timeOut) {
        cleanPending = true;
        cleanIsTimeout = timeOut;
    }

    public void onResume() {
        if(cleanPending) {
            // Cleared before the rerun so the deferred cleanup fires once; if the screen is still
            // not resumed, cleanOnResume queues it again.
            cleanPending = false;
            cleanBuyProcess(cleanIsTimeout);
        }
    }

    public void cleanTimer() {
        // Hides the timer by making the same menu call that setNavBarSettings uses, here with
        // false.
        _activity.setMenuOptions(false);
    }


    /**
     * Answer a fragment gives from onBackAction; goBack decides what each value does.
     */
    public enum BackAction {
        Nothing,
        Flow,
        NoHistory
    }

    /**
     * Metodo que realiza la navegacion para atras/back segun la accion que retorna el fragment actual.
     * Si se pudo hacer la navegacion se retorna <b>true</b>.
     *
     * @return True si se pudo hacer la navegacion para atras/back
     */
    public boolean goBack() throws FinishApplicationException {
        // With no cached screen, the container's fragment is used; an empty container means there
        // is nothing to go back to and the app should finish.
        if (_currentFragment == null && _activity != null) {
            _currentFragment = (BaseFragment) _activity.getSupportFragmentManager().findFragmentById(_containerResource);
        }
        if(_currentFragment == null) {
            throw new FinishApplicationException();
        }
        else {
            // Top-level list screens do not pop. They start MainActivity with the search extra and
            // report true.
            if (_currentFragment instanceof HelpFragment || _currentFragment instanceof TripsFragment || _currentFragment instanceof OffersFragment) {
                Intent intent = new Intent(_activity, MainActivity.class);
                intent.putExtra("search", true);
                ContextCompat.startActivity(_activity, intent, null);
            }
            else {
                // Nothing means the fragment handled back itself and nothing is popped. Flow also
                // calls the fragment's onBackPressed before popping, and NoHistory pops without
                // that call.
                BackAction action = _currentFragment.onBackAction();
                if (action == BackAction.Nothing) {
                    return true;
                } else if (action == BackAction.Flow) {
                    getCurrentFragment().onBackPressed();
                }
                // Dropped so the next lookup reads whichever fragment the pop brings back.
                _currentFragment = null;
                FragmentManager manager = _activity.getSupportFragmentManager();
                AppLog.d(TAG, "Back pressed, left:" + manager.getBackStackEntryCount());
                // The last entry holds the first screen, so popping it would leave the container
                // empty. With one entry the exception is thrown; with three, one entry is popped
                // and two remain.
                if (manager.getBackStackEntryCount() <= 1) {
                    throw new FinishApplicationException();
                }
                return manager.popBackStackImmediate();
            }
            return true;
        }
    }

    public BaseFragment getCurrentFragment() {
        // Lazily refills the cache from the container, so this returns null only when no fragment
        // is there.
        if (_currentFragment == null) {
            _currentFragment = (BaseFragment) _activity.getSupportFragmentManager().findFragmentById(_containerResource);
        }
        return _currentFragment;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Results are forwarded to the shown fragment, which is looked up again if the cache is
        // empty.
        getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }
}
