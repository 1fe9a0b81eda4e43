package com.ralnotec.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's dialog fragments.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The activity hosting this dialog; null while the dialog is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
