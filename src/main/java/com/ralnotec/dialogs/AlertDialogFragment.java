/*
 * Builds an AppCompat alert dialog from the fields the constructors set. onCreateDialog first
 * restores the texts, icon and autoLink flag from a saved bundle, then picks the buttons.
 * onSaveInstanceState writes the same keys back. onStart then adjusts the message view of the
 * already-built dialog: it enlarges the text when there is no positive handler and adds links when
 * autoLink is set. Since the handlers are lost on recreation, a restored dialog always takes the
 * default-OK branch.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.ralnotec.R;

/**
 * Dialog fragment showing a title and message with up to two buttons. Its state comes from the
 * constructors; the texts, icon and autoLink flag are kept across recreation, the handlers are not.
 */
public class AlertDialogFragment extends BaseDialogFragment {

    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    /**
     * Boxed so that null can mean "no icon"; it is saved only when set and restored as null when
     * its key is absent.
     */
    private Integer icon;

    private DialogInterface.OnClickListener positiveButtonHandler;
    private DialogInterface.OnClickListener negativeButtonHandler;

    /**
     * Read only in onStart, so a change takes effect the next time the dialog starts.
     */
    private boolean autoLink = false;

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_TEXT = "positiveButtonText";
    private static final String KEY_NEGATIVE_TEXT = "negativeButtonText";
    private static final String KEY_ICON = "icon";
    private static final String KEY_AUTO_LINK = "autoLink";

    /**
     * Needed by the fragment framework for recreation; all state then comes from the saved bundle.
     */
    public AlertDialogFragment() {
    }

    public AlertDialogFragment(String title, String message) {
        this.message = message;
        this.title = title;
    }

    public AlertDialogFragment(String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveButtonHandler, Integer icon) {
        this.message = message;
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonHandler = positiveButtonHandler;
        this.icon = icon;
    }

    public AlertDialogFragment(String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveButtonHandler, String negativeButtonText, DialogInterface.OnClickListener negativeButtonHandler, Integer icon) {
        this.message = message;
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonHandler = positiveButtonHandler;
        this.negativeButtonText = negativeButtonText;
        this.negativeButtonHandler = negativeButtonHandler;
        this.icon = icon;
    }

    public boolean isAutoLink() {
        return autoLink;
    }

    public void setAutoLink(boolean autoLink) {
        this.autoLink = autoLink;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the text fields are replaced from the bundle, but both handlers stay null,
        // so the positive button becomes the default OK and the negative button closes without a
        // callback.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(KEY_TITLE);
            this.message = savedInstanceState.getString(KEY_MESSAGE);
            this.positiveButtonText = savedInstanceState.getString(KEY_POSITIVE_TEXT);
            this.negativeButtonText = savedInstanceState.getString(KEY_NEGATIVE_TEXT);
            // getInt returns a primitive 0 for a missing key, so containsKey keeps an unset icon
            // as null instead of resource 0.
            this.icon = savedInstanceState.containsKey(KEY_ICON) ? savedInstanceState.getInt(KEY_ICON) : null;
            // The false default covers bundles written without this key.
            this.autoLink = savedInstanceState.getBoolean(KEY_AUTO_LINK, false);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        // With no title, no title row is set on the builder.
        if (this.title != null) {
            builder.setTitle(this.title);
        }

        builder.setMessage(this.message)
                .setCancelable(false);

        // With no positive handler, an OK button that cancels the dialog is shown and
        // positiveButtonText is ignored. onStart() also uses this case to enlarge the text.
        if (this.positiveButtonHandler == null) {
            builder.setPositiveButton(this
                    .getContext()
                    .getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        } else {
            // Here the label comes from positiveButtonText rather than the OK string resource.
            builder.setPositiveButton(this.positiveButtonText, this.positiveButtonHandler);
        }

        // The negative button is added only when its text is set; a null handler still lets the
        // AlertDialog close on the tap.
        if (this.negativeButtonText != null) {
            builder.setNegativeButton(this.negativeButtonText, this.negativeButtonHandler);
        }

        if (this.icon != null) {
            builder.setIcon(this.icon);
        }

        AlertDialog dialog = builder.create();
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, this.title);
        outState.putString(KEY_MESSAGE, this.message);
        outState.putString(KEY_POSITIVE_TEXT, this.positiveButtonText);
        outState.putString(KEY_NEGATIVE_TEXT, this.negativeButtonText);
        // Skipping a null icon keeps the key absent, which onCreateDialog reads as "no icon".
        if (this.icon != null) {
            outState.putInt(KEY_ICON, this.icon);
        }
        outState.putBoolean(KEY_AUTO_LINK, this.autoLink);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog has been shown by super.onStart(). Without a dialog the text size and
        // links are skipped.
        if (this.getDialog() != null) {
            // android.R.id.message is the TextView in which AlertDialog shows the builder's
            // message.
            TextView mText = this.getDialog().findViewById(android.R.id.message);

            if (this.positiveButtonHandler == null) {
                // setTextSize(float) is in scaled pixels, so this is 18sp, applied only in the
                // default-OK case.
                mText.setTextSize(18);
            }

            if (autoLink) {
                // Linkify.ALL marks web addresses, email addresses, phone numbers and map
                // addresses in the message as links.
                Linkify.addLinks(mText, Linkify.ALL);
                mText.setLinksClickable(true);
            }
        }

    }

    /**
     * Calls getDialog() directly, so it needs a created dialog, i.e. a call after onCreateDialog
     * has run.
     */
    public boolean isShowing() {
        return getDialog().isShowing();
    }
}
