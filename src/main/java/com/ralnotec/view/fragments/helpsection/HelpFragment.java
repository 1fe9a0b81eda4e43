/*
 * Builds the help menu, where each button logs an analytics event and then opens onboarding,
 * recommendations, FAQs, terms or a WhatsApp chat. Screens inside the app open through _flow.go,
 * while onboarding replaces the host activity. A view model's live data can start a Play Core
 * in-app update check. A phone call path asks for the CALL_PHONE permission and repeats the call
 * once it is granted. The footer shows the app version from string resources.
 */
package com.ralnotec.view.fragments.helpsection;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralnotec.R;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.RecomendationsFragment;
import com.ralnotec.view.fragments.TycFragment;
import com.ralnotec.view.onboarding.OnboardingActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;

public class HelpFragment extends BaseFragment<SimpleFlow> {

    private Button _onboarding;
    private Button _recomendations;
    private Button _faqs;
    private Button _tyc;
    private Button _clickToCall;

    /**
     * A new instance is made in every onCreateView, so nothing it holds carries over from one view
     * to the next.
     */
    private HelpFragmentViewModel viewModel;

    /**
     * The permission result is matched against this code before the call is retried.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_CALL_PHONE = 101;
    /**
     * This request code is passed to the update flow launched in checkUpdate.
     */
    private int MY_REQUEST_CODE = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        viewModel = new HelpFragmentViewModel();
        // The observer is bound to the view's lifecycle owner, so it stops receiving values once
        // the view is destroyed.
        setupObservers();


        _onboarding = (Button) root.findViewById(R.id.help_wizard);
        _onboarding.setOnClickListener(v -> goToOnboarding());
        _recomendations = (Button) root.findViewById(R.id.help_recomendations);
        _recomendations.setOnClickListener(v -> goToRecomendations());
        _faqs = (Button) root.findViewById(R.id.help_faqs);
        _faqs.setOnClickListener(v -> goToFAQs());
        _tyc = (Button) root.findViewById(R.id.help_tyc);
        _tyc.setOnClickListener(v -> goToTyc());
        _clickToCall = (Button) root.findViewById(R.id.help_click_to_call);
        // The click-to-call button opens a WhatsApp chat through clickToWhatsapp; it does not
        // place a phone call.
        _clickToCall.setOnClickListener(v -> clickToWhatsapp());

        // Set the version label
        TextView versionLabel = (TextView) root.findViewById(R.id.help_footer);
        String template = getString(R.string.help_footer);
        // The help_footer template has a format placeholder that the app_version string fills; a
        // template like "Version %s" becomes "Version " followed by that string.
        String versionName = String.format(template, getString(R.string.app_version));
        versionLabel.setText(versionName);

        // Any progress indicator left visible on the flow is hidden when this screen is built.
        _flow.showProgress(false);

        return root;
    }

    private void goToOnboarding() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_wizard), null, requireActivity());


        startActivity(new Intent(getActivity(), OnboardingActivity.class));

        // Finishing the host activity after starting onboarding keeps back navigation from
        // returning to this screen.
        requireActivity().finish();
    }

    private void goToRecomendations() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_advice), null, requireActivity());


        _flow.go(new RecomendationsFragment(), getString(R.string.recomendations_title));
    }


    private void goToFAQs() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_faqs), null, requireActivity());
        _flow.go(new FAQsFragment(), getString(R.string.faqs_title));
    }


    private void goToTyc() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_tyc), null, requireActivity());

        _flow.go(new TycFragment(), getString(R.string.tyc_title));
    }

    private void clickToCall() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_call_center), null, requireActivity());

        int hasCallPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        // When permission is granted, ACTION_CALL dials straight away; when it is denied, a
        // request is made, and a later grant runs this method again, which logs the analytics
        // event a second time.
        switch (hasCallPermission) {
            case PackageManager.PERMISSION_GRANTED:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + getString(R.string.help_click_to_call_number)));
                getActivity().startActivity(callIntent);
                break;
            case PackageManager.PERMISSION_DENIED:
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS_CALL_PHONE);
        }
    }

    private void clickToWhatsapp() {
        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_help_button_call_center), null, requireActivity());

        // The number from resources goes into the phone query parameter, and ACTION_VIEW lets the
        // system choose the app or browser that opens it.
        String url = "https://api.whatsapp.com/send?phone="+ getString(R.string.help_click_to_whatsapp_number);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted permission request gives empty arrays, so the length check keeps the
        // index from failing.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_CALL_PHONE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            clickToCall();
        }
    }

    private void setupObservers() {
        viewModel.getUpdateAppLiveData().observe(getViewLifecycleOwner(), updateApp -> {
            // Only a true value starts the check; false is ignored.
            if (updateApp) {
                checkUpdate();
            }
        });
    }

    private void checkUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Only UPDATE_AVAILABLE starts an IMMEDIATE flow, which is the full-screen update that
            // must finish before the app goes on.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            requireActivity(),
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // If the update screen cannot be launched, the trace is printed and the help
                    // screen stays as it is.
                    e.printStackTrace();
                }
            } else {
                // Any other availability state is only logged.
                Log.d("NO UPDATE", "NO UPDATE");
            }
        });
    }
}
