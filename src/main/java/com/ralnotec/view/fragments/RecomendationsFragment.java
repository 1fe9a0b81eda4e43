/*
 * Shows recommendations HTML with tappable links, fetched from BusinessModel and kept in saved
 * state under "recomendationsText". onCreateView renders the saved text when present and otherwise
 * starts the request. The request shows the flow's progress indicator until the success or error
 * callback hides it. A null result or an error shows the faqs_error_text string instead.
 */
package com.ralnotec.view.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralnotec.R;
import com.ralnotec.entities.TextosAuxiliares;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.SimpleFlow;

public class RecomendationsFragment extends BaseFragment<SimpleFlow> {

    /**
     * View reference set in onCreateView and written later by the request callbacks.
     */
    TextView _recomendationsTxt;
    private String _recomendationsContent;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved even when null; in that case the next onCreateView finds no text and fetches
        // again.
        outState.putString("recomendationsText", _recomendationsContent);
        super.onSaveInstanceState(outState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recomendations, container, false);
        _recomendationsTxt = (TextView) view.findViewById(R.id.recomendations_text);
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        _recomendationsTxt.setMovementMethod(LinkMovementMethod.getInstance());

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("recomendationsText")) {
                _recomendationsContent = savedInstanceState.getString("recomendationsText");
            }
        }

        if (_recomendationsContent == null) {
            getRecomendationsText();
        }else {
            _recomendationsTxt.setText(Html.fromHtml(_recomendationsContent));
        }

        return view;
    }

    /**
     * The activity is captured before the request so the callbacks can read string resources
     * through it.
     */
    private void getRecomendationsText() {

        final FragmentActivity activity = getActivity();

        _flow.showProgress(true);

        BusinessModel.getInstance(_flow, getActivity().getBaseContext()).getRecomendations(new ModelServiceResponse<TextosAuxiliares>() {
            @Override
            public void onSuccess(TextosAuxiliares returnObject) {
                if (returnObject != null) {
                    // Only a non-null result is stored, so after an error the content stays null
                    // and a recreated fragment requests it again.
                    _recomendationsContent = returnObject.getAuxiliar();
                    _recomendationsTxt.setText(Html.fromHtml(_recomendationsContent));
                }
                else {
                    _recomendationsTxt.setText(activity.getResources().getString(R.string.faqs_error_text));
                }
                _flow.showProgress(false);
            }

            @Override
            public void onError(String error) {
                _recomendationsTxt.setText(activity.getResources().getString(R.string.faqs_error_text));
                _flow.showProgress(false);
            }
        });
    }
}
