/*
 * Binds the dialog_filter_item layout, a LinearLayout root holding an ImageButton and a name
 * TextView, to typed fields. inflate creates the view and hands it to bind, which looks up both
 * ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dialogFilterItemImage;

  @NonNull
  public final TextView dialogFilterItemName;

  private DialogFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dialogFilterItemImage, @NonNull TextView dialogFilterItemName) {
    this.rootView = rootView;
    this.dialogFilterItemImage = dialogFilterItemImage;
    this.dialogFilterItemName = dialogFilterItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind always receives the item's
    // LinearLayout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // With both views present the block returns. If only dialog_filter_item_name is absent, id
    // holds that id at the break, and that is the id reported.
    missingId: {
      id = R.id.dialog_filter_item_image;
      ImageButton dialogFilterItemImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogFilterItemImage == null) {
        break missingId;
      }

      id = R.id.dialog_filter_item_name;
      TextView dialogFilterItemName = ViewBindings.findChildViewById(rootView, id);
      if (dialogFilterItemName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogFilterItemBinding((LinearLayout) rootView, dialogFilterItemImage,
          dialogFilterItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
