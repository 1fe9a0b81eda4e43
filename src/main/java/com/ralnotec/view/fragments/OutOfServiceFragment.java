/*
 * Out-of-service screen in the buy flow, showing a title, detail text and an optional button that
 * opens a URL in an external app. Values come from loadMessage, then from an AppSaleStatus in the
 * arguments, then from saved state, each later source overwriting the earlier one. The button
 * shows only when the flag is true and the URL is non-empty, and the back key is ignored through
 * BackAction.Nothing.
 */
package com.ralnotec.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.utils.UIUtils;

public class OutOfServiceFragment extends BaseFragment<BuyFlow> {
    private String message;
    private String detail;
    /**
     * Boxed so that null can mean "not set"; onSaveInstanceState skips it when null.
     */
    private Boolean buttonVisible;
    private String buttonURL;

    @Override
    public NavigationManager.BackAction onBackAction() {
        return NavigationManager.BackAction.Nothing;
    }

    /**
     * These values are used unless the arguments carry an AppSaleStatus or saved state holds the
     * same keys.
     */
    public OutOfServiceFragment loadMessage(String title, String detail, boolean buttonVisible, String url) {
        message = title;
        this.detail = detail;
        this.buttonVisible = buttonVisible;
        buttonURL = url;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (message != null) {
            outState.putString("message", message);
        }

        if (detail != null) {
            outState.putString("detail", detail);
        }

        if (buttonVisible != null) {
            outState.putBoolean("buttonVisible", buttonVisible);
        }

        if (buttonURL != null) {
            outState.putString("buttonURL", buttonURL);
        }

        super.onSaveInstanceState(outState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outofservice, null);
        final TextView lblTitle = (TextView) view.findViewById(R.id.outofservice_title);
        final TextView lblDetail = (TextView) view.findViewById(R.id.outofservice_detail);

        final Button btnAction = (Button) view.findViewById(R.id.outofservice_button);

        if (getArguments() != null) {

            // A non-null status replaces all four fields together: title, message, redirect flag
            // and redirect URL.
            if (getArguments().containsKey("appSaleStatus")) {
                AppSaleStatus status = getArguments().getParcelable("appSaleStatus");
                if (status != null) {
                    message = status.getTitle();
                    detail = status.getMessage();
                    buttonVisible = status.getRedirectEnabled();
                    buttonURL = status.getRedirectURL();
                }
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("message")) {
                message = savedInstanceState.getString("message");
            }

            if (savedInstanceState.containsKey("detail")) {
                detail = savedInstanceState.getString("detail");
            }

            if (savedInstanceState.containsKey("buttonVisible")) {
                buttonVisible = savedInstanceState.getBoolean("buttonVisible");
            }

            if (savedInstanceState.containsKey("buttonURL")) {
                buttonURL = savedInstanceState.getString("buttonURL");
            }
        }

        // The button is only shown when there is a URL to open
        buttonVisible = buttonVisible && !TextUtils.isNullOrEmpty(buttonURL);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        btnAction.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);

        if (message != null) {
            lblTitle.setText(message);
        }

        if (detail != null) {
            lblDetail.setText(detail);
        }

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!buttonURL.startsWith("http://") && !buttonURL.startsWith("https://")) {
                    buttonURL = "http://" + buttonURL;
                }
                // ACTION_VIEW with the parsed URI hands the address to whichever app handles it.
                Intent externalLink = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonURL));
                startActivity(externalLink);
            }
        });

        UIUtils.hideSoftKeyboard(getActivity());

        return view;
    }
}
