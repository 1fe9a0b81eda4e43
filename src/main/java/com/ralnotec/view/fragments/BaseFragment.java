/*
 * Base for the app's screens, each bound to a navigation flow of type T held in _flow. On first
 * creation the flow comes from the fragment arguments under "flow"; after recreation it comes from
 * saved state under the same key. onCreate then reattaches it to the host MainActivity's
 * NavigationManager. onResume lets the flow set the title, back presses go to the flow, and the
 * filter, sort, in-travel and timeout hooks do nothing unless a subclass overrides them.
 */
package com.ralnotec.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnotec.MainActivity;
import com.ralnotec.navigation.BaseFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AppLog;

public abstract class BaseFragment<T extends BaseFlow> extends Fragment {

    /**
     * Must be set before onBackPressed or onSaveInstanceState run, because both use it directly.
     */
    protected T _flow;

    public String getFragmentName() {
        return this.getClass().getName();
    }

    public T getFlow() { return _flow; }

    /**
     * The activity hosting this screen; null while the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Requires the host activity to be a MainActivity.
     */
    public void showToolBar(Boolean showMenu){
	    ((MainActivity)getActivity()).setMenuVisibility(showMenu);
    }

    public void filterSelected(){
    }

    public void sortSelected(){
    }

    public void inTravelSelected(){
    }

    /**
     * Returns isResumed(), so the answer is true only while this fragment is in the resumed state.
     */
    public boolean canFinishTimer() {
        return isResumed();
    }

    public void onTimeOut() {

    }

    @Override
    public void onResume() {
        if (_flow != null) {
            _flow.setTitle(this);
        }
        super.onResume();
    }

    public void onBackPressed() {
        _flow.onBackPressed();
    }

    /**
     * Defaults to letting the flow handle back; subclasses return another BackAction to change
     * that.
     */
    public NavigationManager.BackAction onBackAction() {
        return NavigationManager.BackAction.Flow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.d(getClass().getName(), "ReducedBundlePersist:" + _flow.getReducedBundlePersist() + ". Contains flow:" + outState.containsKey("flow"));
        // Stored as a Parcelable so that onCreate can restore the flow when the fragment is
        // recreated.
        outState.putParcelable("flow", _flow);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments. In both cases the unparceled flow gets its
        // navigation manager set again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("flow")) {
                _flow = savedInstanceState.getParcelable("flow");
                _flow.setNavigation(((MainActivity)getActivity()).getNavigationManager());
            }
        } else {
            if(getArguments() != null){
                _flow = getArguments()
                        .getParcelable("flow");
                _flow.setNavigation(((MainActivity)getActivity()).getNavigationManager());
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
