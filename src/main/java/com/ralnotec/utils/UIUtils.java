/*
 * Static helpers for Android screens, with no shared state. One sizes a ListView to the summed
 * height of all its adapter rows plus dividers. Two show an AlertDialogFragment with the caller's
 * title and message through a new transaction of the fragment's host activity. One hides the soft
 * keyboard for the view that holds focus.
 */
package com.ralnotec.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.dialogs.AlertDialogFragment;

public class UIUtils {

    /**
     * Measures every adapter row with an unspecified height spec and adds the heights. For
     * example, rows of 40, 40 and 60 px with a 2 px divider give 140 + 2·2 = 144 px. Returns early
     * when the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view for all the measurements.
            view = listAdapter.getView(i, view, listView);

            // Only the first row gets layout params here, using the width spec built above and
            // WRAP_CONTENT height.
            if (i == 0) {
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(desiredWidth,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Calculate height of view
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        // Math.max keeps the divider count at zero for an empty adapter, so an empty list gets
        // height 0 rather than a negative value.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // listView divider height receives adapterSize -1 as multiplier because
        // we don't have to take care of
        // the last add.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * The fragment must be attached, because getActivity() is dereferenced directly; both
     * overloads show the dialog under the tag "alert".
     */
    public static void showError(Fragment fragment, String title, String message) {
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        AlertDialogFragment dialog = new AlertDialogFragment(title, message);
        dialog.show(ft, "alert");
    }

    /**
     * Same as the three-argument form, except that it first sets the dialog's autolink flag.
     */
    public static void showError(Fragment fragment, String title, String message, boolean autolink) {
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        AlertDialogFragment dialog = new AlertDialogFragment(title, message);
        dialog.setAutoLink(autolink);
        dialog.show(ft, "alert");
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focusedView == null)
            return;
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
}
