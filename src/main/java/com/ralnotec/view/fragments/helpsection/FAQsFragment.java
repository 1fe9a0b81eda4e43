/*
 * Shows the FAQ text, fetched as HTML through BusinessModel, in a text view whose links can be
 * tapped. The fetched HTML is kept in _faqsContent and saved with the instance state. On
 * recreation the text is shown again without a request, and the server is asked only when no text
 * is held.
 */
package com.ralnotec.view.fragments.helpsection;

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
import com.ralnotec.view.fragments.BaseFragment;

public class FAQsFragment extends BaseFragment<SimpleFlow> {

    TextView _faqsTxt;
    /**
     * This holds the raw HTML; null means the text has not been fetched yet.
     */
    private String _faqsContent;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null value is saved as well; after a restore, containsKey is then true but the content
        // is null, so the fetch runs again.
        outState.putString("faqsText", _faqsContent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_detail, container, false);
        _faqsTxt = (TextView) v.findViewById(R.id.help_detail_text);
        // Without LinkMovementMethod, the links produced by Html.fromHtml would show but could not
        // be tapped.
        _faqsTxt.setMovementMethod(LinkMovementMethod.getInstance());

        // If there is something in the bundle...
        if (savedInstanceState != null && savedInstanceState.containsKey("faqsText")) {
            // and there are previous faqs text...
            _faqsContent = savedInstanceState.getString("faqsText");
        }

        // If we do not have a faqs text member...
        if (_faqsContent == null) {
            // ask the server for it
            getFAQsText();
        } else {
            // Otherwise use the current one
            _faqsTxt.setText(Html.fromHtml(_faqsContent));
        }
        return v;
    }

    private void getFAQsText() {
        // The activity is taken before the asynchronous call, so onError can read a string
        // resource through it.
        FragmentActivity activity = getActivity();
        // The progress indicator shown here is hidden again in both onSuccess and onError.
        _flow.showProgress(true);
        BusinessModel bm = BusinessModel.getInstance(_flow, getActivity().getBaseContext());

        bm.getFAQs(new ModelServiceResponse<TextosAuxiliares>() {
            @Override
            public void onSuccess(TextosAuxiliares textos) {
                _faqsContent = textos.getAuxiliar();
                _faqsTxt.setText(Html.fromHtml(_faqsContent));
                _flow.showProgress(false);
            }

            @Override
            public void onError(String message) {
                // On error, _faqsContent stays null, so the next recreation asks the server again.
                _faqsTxt.setText(activity.getResources().getString(R.string.faqs_error_text));
                _flow.showProgress(false);
            }
        });
    }


}
