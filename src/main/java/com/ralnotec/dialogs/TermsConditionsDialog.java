/*
 * Shows terms and conditions as HTML with clickable links, fetching the text from BusinessModel
 * and keeping it across recreation. The HTML string is saved in onSaveInstanceState and read back
 * in onCreateView. When no text was restored, getTyCText requests it and fills the TextView from
 * the callback, or shows an error string on failure.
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
import androidx.fragment.app.FragmentActivity;

import com.ralnotec.R;
import com.ralnotec.entities.TextosAuxiliares;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;

public class TermsConditionsDialog extends BaseDialogFragment {

    private Dialog _dialog;
    private TextView _tycText;
    private String _tycContent;

    public static TermsConditionsDialog newInstance() throws CloneNotSupportedException {
        return new TermsConditionsDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves null if the request has not answered yet, so the recreated dialog fetches the text
        // again.
        outState.putString("tycContent", _tycContent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.dialog_tyc, container, false);

        _dialog = getDialog();

        _dialog.setTitle(R.string.tyc_title);

        _tycText = result.findViewById(R.id.tyc_text);
        // LinkMovementMethod makes links inside the HTML text tappable.
        _tycText.setMovementMethod(LinkMovementMethod.getInstance());

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("tycContent")) {
                _tycContent = savedInstanceState.getString("tycContent");
            }
        }

        // Fetches only when nothing was restored, so a rotation after a successful load does not
        // repeat the request.
        if (_tycContent == null) {
            getTyCText();
        } else {
            _tycText.setText(Html.fromHtml(_tycContent));
        }

        return result;
    }

    private void getTyCText() {
        // Captured so the error callback can read resources through it.
        final FragmentActivity activity = getLifecycleActivity();
        BusinessModel.getInstance(null, getLifecycleActivity().getBaseContext()).getTermsAndConditions(new ModelServiceResponse<TextosAuxiliares>() {
            @Override
            public void onSuccess(TextosAuxiliares textosAuxiliares) {
                // Kept in the field so onSaveInstanceState can save it for the next recreation.
                _tycContent = textosAuxiliares.getAuxiliar();
                _tycText.setText(Html.fromHtml(_tycContent));
            }

            @Override
            public void onError(String error) {
                // Only the TextView shows the error; _tycContent stays null, so a later recreation
                // tries the request again.
                _tycText.setText(activity.getResources().getString(R.string.tyc_error_text));
            }
        });
    }


}
