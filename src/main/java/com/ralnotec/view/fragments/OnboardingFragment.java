/*
 * Shows one of five onboarding pages, chosen by a step number, and lets the user move between them
 * by swiping or by pressing Continue. The step comes from the fragment arguments or the saved
 * state, is written back on state save, and falls back to 1. Continuing past step 5, or pressing
 * Skip, clears the show-onboarding preference and asks MainActivity to create the buy flow. Any
 * other move asks `_flow` for a fresh instance with the neighbouring step.
 */
package com.ralnotec.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotec.MainActivity;
import com.ralnotec.R;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.listener.OnSwipeTouchListener;
import com.ralnotec.navigation.SimpleFlow;

public class OnboardingFragment extends BaseFragment<SimpleFlow> {

    /**
     * Current page number, 1 to 5. A value of 0 means no source supplied one, and onCreateView
     * then treats it as 1.
     */
    private int _step;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            _step = getArguments().getInt("onboarding_step");
        }
        // Saved state is read after the arguments so that a restored step overrides the initial
        // one.
        if (savedInstanceState != null) {
            _step = savedInstanceState.getInt("onboarding_step");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("onboarding_step", _step);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `containsKey` is checked because `getInt` on a missing key returns 0, which would
        // otherwise wipe a step already taken from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("onboarding_step")) {
            _step = savedInstanceState.getInt("onboarding_step");
        } else if (_step == 0) {
            _step = 1;
        }

        View v = inflater.inflate(R.layout.fragment_onboarding, container, false);

        ImageView stepIcon = (ImageView) v.findViewById(R.id.onboarding_step_icon);
        TextView stepTitle = (TextView) v.findViewById(R.id.onboarding_step_title);
        TextView stepDescription = (TextView) v.findViewById(R.id.onboarding_step_description);
        Button btnContinue = (Button) v.findViewById(R.id.onboarding_continue);
        Button btnSkip = (Button) v.findViewById(R.id.onboarding_skip);

        View content = v.findViewById(R.id.onboarding_content);
        // A right swipe goes back and a left swipe continues, matching the Continue button.
        // Vertical swipes are deliberately ignored.
        content.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeRight() {
                OnboardingFragment.this.onBack();
            }
            @Override
            public void onSwipeLeft() {
                OnboardingFragment.this.onContinue();
            }
            @Override
            public void onSwipeTop() {
            }
            @Override
            public void onSwipeBottom() {
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingFragment.this.onContinue();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingFragment.this.gotoBuyFlow();
            }
        });

        // Only the current page's indicator gets the "on" background, and the others keep the
        // layout default. A step outside 1 to 5 leaves every view as inflated.
        switch (_step) {
            case 1:
                stepIcon.setImageResource(R.drawable.onboarding_step1);
                stepTitle.setText(R.string.onboarding_title_step1);
                stepDescription.setText(R.string.onboarding_description_step1);
                v.findViewById(R.id.onboarding_page_1).setBackgroundResource(R.drawable.onboarding_page_on);
                break;
            case 2:
                stepIcon.setImageResource(R.drawable.onboarding_step2);
                stepTitle.setText(R.string.onboarding_title_step2);
                stepDescription.setText(R.string.onboarding_description_step2);
                v.findViewById(R.id.onboarding_page_2).setBackgroundResource(R.drawable.onboarding_page_on);
                break;
            case 3:
                stepIcon.setImageResource(R.drawable.onboarding_step3);
                stepTitle.setText(R.string.onboarding_title_step3);
                stepDescription.setText(R.string.onboarding_description_step3);
                v.findViewById(R.id.onboarding_page_3).setBackgroundResource(R.drawable.onboarding_page_on);
                break;
            case 4:
                stepIcon.setImageResource(R.drawable.onboarding_step4);
                stepTitle.setText(R.string.onboarding_title_step4);
                stepDescription.setText(R.string.onboarding_description_step4);
                v.findViewById(R.id.onboarding_page_4).setBackgroundResource(R.drawable.onboarding_page_on);
                break;
            case 5:
                stepIcon.setImageResource(R.drawable.onboarding_step5);
                stepTitle.setText(R.string.onboarding_title_step5);
                stepDescription.setText(R.string.onboarding_description_step5);
                v.findViewById(R.id.onboarding_page_5).setBackgroundResource(R.drawable.onboarding_page_on);
                break;
        }

        return v;
    }

    private void onContinue() {
        // Step 5 is the last page, so continuing from it ends onboarding the same way Skip does.
        if (_step == 5) {
            gotoBuyFlow();
        } else {
            // The pre-increment also changes this fragment's own `_step`. For example, from step 2
            // the value 3 is passed with `true`.
            _flow.go(new OnboardingFragment(),  null, ++_step, true);
        }
    }

    private void onBack() {
        // On the first page there is no previous step, so a right swipe at step 1 does nothing.
        if (_step > 1) {
            _flow.go(new OnboardingFragment(),  null, --_step, false);
        }
    }

    private void gotoBuyFlow() {
        // The preference is cleared before the handover. The cast throws ClassCastException if the
        // hosting activity is not MainActivity.
        new StoredPreferences(getLifecycleActivity()).setShowOnboarding(false);
        ((MainActivity)getLifecycleActivity()).createBuyFlow();
    }

}
