/*
 * Contract for a Parcelable navigation flow: it names itself, sets the nav bar for a fragment,
 * toggles progress, takes a NavigationManager, and handles back, going back and cleanup.
 */
package com.ralnotec.navigation;

import android.os.Parcelable;

import com.ralnotec.view.fragments.BaseFragment;

public interface BaseFlow extends Parcelable {
    String getFlowName();

    void setTitle(BaseFragment selectedFragment);

    void showProgress(boolean showProgress);

    void setNavigation(NavigationManager navigation);

    void onBackPressed();

    void clean();

    void goBack();

    boolean getReducedBundlePersist();

}
