/*
 * Binds a spinner item row whose LinearLayout root holds a caret image, an icon image and a text
 * view. inflate(inflater) uses no parent. The three-argument form inflates without attaching,
 * optionally adds the root to parent, then calls bind. bind finds itemCaret, itemIcon and itemText
 * in that order and casts the root once all three exist.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ComponentSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCaret;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemText;

  private ComponentSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCaret, @NonNull ImageView itemIcon, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemCaret = itemCaret;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the row's root, so a caller that
    // attaches it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows, so the row still ends up in parent while the
    // returned view stays the row root that bind needs.
    View root = inflater.inflate(R.layout.component_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpinnerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // Lookups stop at the first missing view. For example, a missing itemIcon leaves id at
    // itemIcon's id, and itemText is never searched.
    missingId: {
      id = R.id.itemCaret;
      ImageView itemCaret = ViewBindings.findChildViewById(rootView, id);
      if (itemCaret == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root that is not a LinearLayout
      // throws ClassCastException here even when the children are present.
      return new ComponentSpinnerItemBinding((LinearLayout) rootView, itemCaret, itemIcon,
          itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
