package com.ralnotec.view.fragments.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ralnotec.databinding.FragmentErrorBinding;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;

/**
 * Update gate of the buy flow, shown when this build is below the minimum version the server sets
 * for the module. It says the app must be updated and its button leads to the update. Back stays
 * here, like the other screens that end the flow.
 */
public class UpdateFragment extends BaseFragment<BuyFlow> {

    private static final String TAG = "UpdateFragment";
    private static final int UPDATE_REQUEST_CODE = 101;

    @Override
    public NavigationManager.BackAction onBackAction() {
        return NavigationManager.BackAction.Nothing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createUpdateView(this, inflater, container);
    }

    /**
     * Shared with SimpleUpdateFragment: the error layout with its update image, the update texts
     * and a button that starts the update.
     */
    static View createUpdateView(Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        FragmentErrorBinding binding = FragmentErrorBinding.inflate(inflater, container, false);
        binding.errorTitle.setText("Hay una nueva versi\u00f3n de la aplicaci\u00f3n");
        binding.errorDetail.setText("Para seguir, actualiz\u00e1 la aplicaci\u00f3n a su \u00faltima versi\u00f3n.");
        binding.errorBack.setButtonText("Actualizar");
        binding.updateImage.setVisibility(View.VISIBLE);
        binding.errorBack.setOnClickListener(v -> startUpdate(fragment.requireActivity()));

        UIUtils.hideSoftKeyboard(fragment.getActivity());
        return binding.getRoot();
    }

    /**
     * Uses Play's immediate in-app update when Play offers one for this install; otherwise (no
     * update published to it, or no Play services) the app's page in the store app is opened.
     */
    static void startUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    int availability = appUpdateInfo.updateAvailability();
                    if ((availability == UpdateAvailability.UPDATE_AVAILABLE
                            || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            AppLog.e(TAG, "In-app update could not start", e);
                        }
                    }
                    openStore(activity);
                })
                .addOnFailureListener(e -> openStore(activity));
    }

    private static void openStore(Activity activity) {
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(storePage);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "No store app to update from", e);
        }
    }
}
