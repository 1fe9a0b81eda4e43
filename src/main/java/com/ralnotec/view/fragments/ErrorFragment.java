/*
 * Error screen in the buy flow, showing a title and detail text with one back button that calls
 * clean on the flow with SERVICE_ERROR. The text comes from loadMessage, then from the "message"
 * and "detail" arguments, then from saved state; each later source overwrites the earlier ones.
 * onBackAction returns Nothing instead of the base class's Flow.
 */
package com.ralnotec.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.components.PrimaryButtonComponent;

public class ErrorFragment extends BaseFragment<BuyFlow> {
    private String message;
    private String detail;

    @Override
    public NavigationManager.BackAction onBackAction() {
        return NavigationManager.BackAction.Nothing;
    }

    /**
     * Sets the texts before the view is built; arguments or saved state with the same keys replace
     * them in onCreateView.
     */
    public ErrorFragment loadMessage(String title, String detail) {
        message = title;
        this.detail = detail;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null texts are saved, so on restore a missing key leaves the current field
        // value in place.
        if (message != null) {
            outState.putString("message", message);
        }

        if (detail != null) {
            outState.putString("detail", detail);
        }

        super.onSaveInstanceState(outState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params are not derived from the
        // container.
        View view = inflater.inflate(R.layout.fragment_error, null);
        final TextView lblError = (TextView) view.findViewById(R.id.error_title);
        final TextView lblDetail = (TextView) view.findViewById(R.id.error_detail);

        final PrimaryButtonComponent btnBack = (PrimaryButtonComponent) view.findViewById(R.id.error_back);

        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                message = getArguments().getString("message");
            }

            if (getArguments().containsKey("detail")) {
                detail = getArguments().getString("detail");
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("message")) {
                message = savedInstanceState.getString("message");
            }

            if (savedInstanceState.containsKey("detail")) {
                detail = savedInstanceState.getString("detail");
            }
        }

        if (message != null) {
            lblError.setText(message);
        }

        if (detail != null) {
            lblDetail.setText(detail);
        }

        // Tapping the button ends the flow with SERVICE_ERROR as the failure reason.
        btnBack.setOnClickListener(v -> _flow.clean(PurchaseFailedReasons.SERVICE_ERROR));

        // Hides the keyboard for whatever view currently holds focus in the activity.
        UIUtils.hideSoftKeyboard(getActivity());

        return view;
    }
}
