/*
 * Binds the dialog_sort layout to typed fields: a header container with its title, apply and
 * cancel text views, and a LinearLayout for the list. inflate creates the views and hands the
 * ConstraintLayout root to bind. bind looks up five ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout orderByHeaderContainer;

  @NonNull
  public final TextView orderByTitle;

  /**
   * Apply and cancel are TextViews with no listeners set here, so click behaviour must be attached
   * by the caller.
   */
  @NonNull
  public final TextView sortApply;

  @NonNull
  public final TextView sortCancel;

  /**
   * Only the container is bound. No rows are added in this class, so any entries come from the
   * layout itself or from code that fills it.
   */
  @NonNull
  public final LinearLayout sortList;

  private DialogSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout orderByHeaderContainer, @NonNull TextView orderByTitle,
      @NonNull TextView sortApply, @NonNull TextView sortCancel, @NonNull LinearLayout sortList) {
    this.rootView = rootView;
    this.orderByHeaderContainer = orderByHeaderContainer;
    this.orderByTitle = orderByTitle;
    this.sortApply = sortApply;
    this.sortCancel = sortCancel;
    this.sortList = sortList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the ConstraintLayout as the returned view that bind casts.
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, with orderByHeaderContainer and orderByTitle present but sort_apply absent, the
    // break leaves id as R.id.sort_apply and the remaining lookups are skipped.
    missingId: {
      id = R.id.orderByHeaderContainer;
      ConstraintLayout orderByHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderByHeaderContainer == null) {
        break missingId;
      }

      id = R.id.orderByTitle;
      TextView orderByTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderByTitle == null) {
        break missingId;
      }

      id = R.id.sort_apply;
      TextView sortApply = ViewBindings.findChildViewById(rootView, id);
      if (sortApply == null) {
        break missingId;
      }

      id = R.id.sort_cancel;
      TextView sortCancel = ViewBindings.findChildViewById(rootView, id);
      if (sortCancel == null) {
        break missingId;
      }

      id = R.id.sort_list;
      LinearLayout sortList = ViewBindings.findChildViewById(rootView, id);
      if (sortList == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new DialogSortBinding((ConstraintLayout) rootView, orderByHeaderContainer, orderByTitle,
          sortApply, sortCancel, sortList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
