/*
 * Shows the terms and conditions as HTML with tappable links, loaded through
 * BusinessModel.getTermsAndConditions. The text is saved under "tycText", so a recreated fragment
 * reuses it instead of requesting it again. The request shows the flow's progress indicator and
 * both callbacks hide it; a null result or an error shows the tyc_error_text string.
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

public class TycFragment extends BaseFragment<SimpleFlow> {

    /**
     * View reference set in onCreateView and written later by the request callbacks.
     */
    TextView _tycTxt;
    private String _tycContent;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null value is saved too; onCreateView then finds the key with a null string and
        // requests the text again.
        outState.putString("tycText", _tycContent);
        super.onSaveInstanceState(outState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_detail, container, false);
        _tycTxt = (TextView) view.findViewById(R.id.help_detail_text);
        _tycTxt.setMovementMethod(LinkMovementMethod.getInstance());

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("tycText")) {
                _tycContent = savedInstanceState.getString("tycText");
            }
        }

        // Fetches only when nothing was restored; restored text is rendered directly from HTML.
        if (_tycContent == null) {
            getTycText();
        }else {
            _tycTxt.setText(Html.fromHtml(_tycContent));
        }

        return view;
    }

    private void getTycText() {

        // Captured so the callbacks reach resources through the activity that started the request.
        final FragmentActivity activity = getActivity();

        _flow.showProgress(true);

        BusinessModel.getInstance(_flow, getActivity().getBaseContext()).getTermsAndConditions(new ModelServiceResponse<TextosAuxiliares>() {
            @Override
            public void onSuccess(TextosAuxiliares returnObject) {
                if (returnObject != null) {
                    // Stored for onSaveInstanceState; on a null result or an error the field stays
                    // null.
                    _tycContent = returnObject.getAuxiliar();
                    _tycTxt.setText(Html.fromHtml(_tycContent));
                }
                else {
                    _tycTxt.setText(activity.getResources().getString(R.string.tyc_error_text));
                }
                _flow.showProgress(false);
            }

            @Override
            public void onError(String error) {
                _tycTxt.setText(activity.getResources().getString(R.string.tyc_error_text));
                _flow.showProgress(false);
            }
        });
    }
}
