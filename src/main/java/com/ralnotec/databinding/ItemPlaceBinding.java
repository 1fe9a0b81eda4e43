/*
 * Binds the one label of the item_place layout, whose root is a LinearLayout. inflate creates the
 * layout and passes its root to bind, which looks up the label and wraps it together with the
 * root.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ItemPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPlaceLbl;

  private ItemPlaceBinding(@NonNull LinearLayout rootView, @NonNull TextView itemPlaceLbl) {
    this.rootView = rootView;
    this.itemPlaceLbl = itemPlaceLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root itself, not the parent; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports item_place_lbl.
      id = R.id.item_place_lbl;
      TextView itemPlaceLbl = ViewBindings.findChildViewById(rootView, id);
      if (itemPlaceLbl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ItemPlaceBinding((LinearLayout) rootView, itemPlaceLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
