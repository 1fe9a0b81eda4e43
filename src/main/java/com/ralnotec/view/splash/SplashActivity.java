/*
 * Startup screen that asks SplashViewModel for the app status. Once the status LiveData emits, it
 * opens either onboarding or the main activity and finishes itself, so back does not return here.
 * The observer is registered before getAppStatus so the result is not missed.
 */
package com.ralnotec.view.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.entities.extensions.ContextExtensionsKt;
import com.ralnotec.view.onboarding.OnboardingActivity;

public class SplashActivity extends AppCompatActivity {
    private SplashViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        viewModel = new SplashViewModel(this);

        setupObservers();
        viewModel.getAppStatus();
    }

    private void setupObservers() {

        viewModel.getAppStatusLoadedLiveData().observe(
                this,
                appStatus -> {

                    // The emitted status value itself is not inspected; only the onboarding check
                    // decides where to go.
                    if (ContextExtensionsKt.shouldShowOnboarding(getBaseContext())) {
                        startOnboarding();
                        return;
                    }

                    startMainMenu();
                }
        );
    }

    private void startMainMenu(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private void startOnboarding(){
        startActivity(new Intent(this, OnboardingActivity.class));
        finish();
    }
}
