/*
 * Shows one offer's detail: the dialog title is the offer's title, and the body is its HTML
 * rendered into a text view with tappable links. The offer is passed to the constructor, saved
 * under "staticOffer" and read back in onCreateView when the dialog is recreated.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.R;
import com.ralnotec.entities.StaticOffer;

public class StaticOfferDialog extends DialogFragment {
    private Dialog _dialog;
    private StaticOffer _so;
    private TextView _textView;

    public StaticOfferDialog(StaticOffer so) {
        _so = so;
    }

    /**
     * The framework recreates fragments with this constructor; _so is then read from the saved
     * state.
     */
    public StaticOfferDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("staticOffer", _so);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_static_offer, container, false);

        // A restored offer replaces _so before the title is set from it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("staticOffer"))
                _so = savedInstanceState.getParcelable("staticOffer");
        }

        _dialog = getDialog();
        _dialog.setTitle(_so.getDetailTitle());
        _textView = rootView.findViewById(R.id.offer_html);
        // LinkMovementMethod lets links in the rendered HTML respond to taps.
        _textView.setMovementMethod(LinkMovementMethod.getInstance());

        _textView.setText(Html.fromHtml(_so.getHtmlDetail()));
        return rootView;
    }
}
