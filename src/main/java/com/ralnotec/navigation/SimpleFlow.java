/*
 * Keeps a flow's name and a stack of screen titles, and sends every move through
 * NavigationManager. Each go builds nav bar settings, asks the manager to show the fragment and
 * then pushes the title. onBackPressed pops the title, and setTitle reapplies the top title when a
 * fragment shows. The object travels as a Parcelable in each fragment's "flow" argument, carrying
 * the titles and name but not the manager, so setNavigation must be called after it is rebuilt
 * from a parcel and before any navigation.
 */
package com.ralnotec.navigation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.R;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Trip;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.triplist.TripsDetailPassengersFragment;
import com.ralnotec.view.fragments.update.SimpleUpdateFragment;

import java.util.ArrayList;

/**
 * Clase que implementa la interfaz {@link BaseFlow} y permite un flujo transacional simple, esto quiere decir que solo se guarda el estado de los titulos y se realizan los cambios en las maneras en que se navegan entre screens.
 * Una instancia de esta clase hace cambios siempre al mismo view container o root, definido desde un comienzo.
 *
 */
public class SimpleFlow implements BaseFlow {

    /**
     * Title of each screen in push order; the last entry belongs to the screen on top. Null
     * entries stand for screens that show the title image.
     */
    private ArrayList<String> _titles;
    private String _flowName;

    public SimpleFlow(NavigationManager navigationManager, String flowName) {
        _nav = navigationManager;
        _titles = new ArrayList<String>();
        _flowName = flowName;
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title) {
        go(fragment, title, true);
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title, boolean fwd) {
        // A null title turns on the title image instead of text. The title is pushed only after
        // the manager has started the transaction.
        boolean titleImageVisible = (title == null);
        NavBarSettings settings = new NavBarSettings(title);
        settings.setTitleImageVisible(titleImageVisible);
        _nav.go(this, fragment, settings, fwd);
        _titles.add(title);
    }

    /**
     * Onboarding page: the step goes in the "onboarding_step" argument, replacing any others.
     */
    public void go(BaseFragment<SimpleFlow> fragment, String title, int step, boolean fwd) {
        Bundle bundle = new Bundle();
        bundle.putInt("onboarding_step", step);
        fragment.setArguments(bundle);
        go(fragment, title, fwd);
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title, Trip trip) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trip", trip);
        fragment.setArguments(bundle);
        go(fragment, title);

        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_detail), null, _nav._activity);
    }

    public void changeToolbarBackgroundColor(int color, boolean useBigToolbar){
        if(useBigToolbar) {
            _nav.changeToolbarBackgroundColor(color);
        }else{
            _nav.changeToolbarBackgroundColorLikeBanner(color);
        }
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title, Trip trip, int action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trip", trip);
        bundle.putInt("action", action);
        fragment.setArguments(bundle);
        go(fragment, title);

        // The action picks the analytics event: resend and refund get their own events, and every
        // other value logs the trip detail event.
        switch(action) {
            case TripsDetailPassengersFragment.ACTION_RESEND:
                AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_resend_passengers), null, _nav._activity);
                break;
            case TripsDetailPassengersFragment.ACTION_REFUND:
                AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_refund_passengers), null, _nav._activity);
                break;
            default:
                AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_detail), null, _nav._activity);
                break;
        }
    }

    public void goToUpdate() {
        BaseFragment<SimpleFlow> fragment = new SimpleUpdateFragment();
        // The update screen uses a fixed title instead of a string resource.
        go(fragment, "Actualizar aplicaci\u00f3n");

        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_refund_confirm), null, _nav._activity);
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title, Trip trip, String ticketIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trip", trip);
        bundle.putString("ticketIdentifier", ticketIdentifier);
        fragment.setArguments(bundle);
        go(fragment, title);

        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_refund_confirm), null, _nav._activity);
    }

    public void go(BaseFragment<SimpleFlow> fragment, String title, Trip trip, String ticketIdentifier, String userSessionId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trip", trip);
        bundle.putString("ticketIdentifier", ticketIdentifier);
        bundle.putString("userSessionId", userSessionId);
        fragment.setArguments(bundle);
        go(fragment, title);

        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_travels_refund_finish), null, _nav._activity);
    }

    public void goSearch(Offer offer) {
        // Leaves this flow: the manager starts a new buy flow for the offer without clearing this
        // one first.
        _nav.createBuyFlow(offer);
    }

    @Override
    public String getFlowName() {
        return _flowName;
    }

    @Override
    public void onBackPressed() {
        // The guard makes a back press with no recorded titles a no-op instead of removing index
        // -1.
        if (_titles.size() > 0) {
            _titles.remove(_titles.size() - 1);
        }
    }

    @Override
    public void clean() {
        if (_titles != null) {
            _titles.clear();
        }
    }

    public void cleanHistory() {
        // Clears the titles and then the manager's whole back stack, synchronously.
        clean();
        _nav.cleanHistory();
    }

    @Override
    public void showProgress(boolean show) {
        _nav.showProgress(show);
    }

    @Override
    public void goBack() {
        try {
            // The manager's finish signal is swallowed and logged here, and the title is popped
            // whether or not a screen was popped.
            _nav.goBack();
        } catch (FinishApplicationException e) {
            AppLog.e("BuyFlow", "goBack error shouldnt happened", null);
        }
        onBackPressed();

    }

    @Override
    public void setNavigation(NavigationManager nav) {
        _nav = nav;
    }

    private NavigationManager _nav;

    @Override
    public void setTitle(BaseFragment fragment) {
        // Does nothing when there are no titles, so the nav bar keeps its previous settings;
        // otherwise the top title is applied as in go.
        if (_titles != null && _titles.size() > 0) {
            String title = _titles.get(_titles.size() - 1);
            NavBarSettings settings = new NavBarSettings(title);
            boolean isTitleImage = (title == null);
            settings.setTitleImageVisible(isTitleImage);
            _nav.setNavBarSettings(fragment, settings);
        }
    }

    public static final Parcelable.Creator<SimpleFlow> CREATOR = new Parcelable.Creator<SimpleFlow>() {
        @Override
        public SimpleFlow createFromParcel(Parcel source) {
            return new SimpleFlow(source);
        }

        @Override
        public SimpleFlow[] newArray(int size) {
            return new SimpleFlow[size];
        }
    };

    protected SimpleFlow(Parcel source) {
        // Reads the fields in the same order writeToParcel writes them; _nav stays null until
        // setNavigation is called.
        _titles = source.createStringArrayList();
        _flowName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(_titles);
        dest.writeString(_flowName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean getReducedBundlePersist() {
        return false;
    }
}
