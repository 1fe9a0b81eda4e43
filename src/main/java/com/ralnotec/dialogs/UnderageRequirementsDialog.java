/*
 * Shows a fixed HTML title and body about underage requirements from string resources, reusing the
 * terms dialog layout and its text view. The platform dialog title view is set to allow several
 * lines so that a long HTML title wraps instead of being cut.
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

public class UnderageRequirementsDialog extends DialogFragment {

    private Dialog _dialog;
    private TextView _tv;
    private String _content;

    public static UnderageRequirementsDialog newInstance() throws CloneNotSupportedException {
        return new UnderageRequirementsDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.dialog_tyc, container, false);

        _dialog = getDialog();

        // android.R.id.title is the platform dialog's own title view; clearing single-line mode
        // lets the title wrap.
        TextView title = _dialog.findViewById(android.R.id.title);
        title.setSingleLine(false);

        _dialog.setTitle(Html.fromHtml(getResources().getString(R.string.payment_data_underage_requirements_title)));

        _tv = result.findViewById(R.id.tyc_text);
        // Lets links inside the HTML body be tapped.
        _tv.setMovementMethod(LinkMovementMethod.getInstance());

        _tv.setText(Html.fromHtml(getResources().getString(R.string.payment_data_underage_requirements_text)));

        return result;
    }
}
