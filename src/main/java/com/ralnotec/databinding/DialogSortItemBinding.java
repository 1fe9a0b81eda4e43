/*
 * Binds one dialog_sort_item row, a ConstraintLayout with an image and a name, to typed fields.
 * inflate creates the row and passes it to bind. bind requires both sort_item_image and
 * sort_item_name and throws a NullPointerException naming the first one missing.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sortItemImage;

  @NonNull
  public final TextView sortItemName;

  private DialogSortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sortItemImage, @NonNull TextView sortItemName) {
    this.rootView = rootView;
    this.sortItemImage = sortItemImage;
    this.sortItemName = sortItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row's root gets no layout params from a container. When the row is added
   * to a ViewGroup, passing it to the other overload lets inflation create params suited to that
   * parent.
   */
  @NonNull
  public static DialogSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If sort_item_image is absent, the block is left at once with that id, so sort_item_name is
    // neither checked nor reported.
    missingId: {
      id = R.id.sort_item_image;
      ImageView sortItemImage = ViewBindings.findChildViewById(rootView, id);
      if (sortItemImage == null) {
        break missingId;
      }

      id = R.id.sort_item_name;
      TextView sortItemName = ViewBindings.findChildViewById(rootView, id);
      if (sortItemName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new DialogSortItemBinding((ConstraintLayout) rootView, sortItemImage, sortItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
