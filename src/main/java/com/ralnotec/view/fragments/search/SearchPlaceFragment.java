/*
 * Dialog fragment that exposes two distinct int constants, ORIGIN (1) and DESTINATION (2).
 */
package com.ralnotec.view.fragments.search;

import androidx.fragment.app.DialogFragment;

public class SearchPlaceFragment extends DialogFragment {
    public static final int ORIGIN = 1;
    public static final int DESTINATION = 2;
}
