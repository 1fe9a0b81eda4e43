/*
 * Binds the views of the item_price_reference layout: a colour image and a price text inside a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind reuses the root
 * as the main container, looks up the two child views and hands all three to the private
 * constructor. If either child is absent, the error names the first one missing.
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

public final class ItemPriceReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root instead of from a
   * lookup.
   */
  @NonNull
  public final LinearLayout itemPriceMainContainer;

  @NonNull
  public final ImageView itemPriceReferenceColorView;

  @NonNull
  public final TextView itemPriceReferencePrice;

  private ItemPriceReferenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPriceMainContainer,
      @NonNull ImageView itemPriceReferenceColorView, @NonNull TextView itemPriceReferencePrice) {
    this.rootView = rootView;
    this.itemPriceMainContainer = itemPriceMainContainer;
    this.itemPriceReferenceColorView = itemPriceReferenceColorView;
    this.itemPriceReferencePrice = itemPriceReferencePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the item root is returned rather than the parent; attaching happens
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_price_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceReferenceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      LinearLayout itemPriceMainContainer = (LinearLayout) rootView;

      // If both child views are absent, the colour view is named because it is looked up first.
      id = R.id.item_price_reference_color_view;
      ImageView itemPriceReferenceColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceReferenceColorView == null) {
        break missingId;
      }

      id = R.id.item_price_reference_price;
      TextView itemPriceReferencePrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceReferencePrice == null) {
        break missingId;
      }

      // rootView and itemPriceMainContainer are passed the same object.
      return new ItemPriceReferenceBinding((LinearLayout) rootView, itemPriceMainContainer,
          itemPriceReferenceColorView, itemPriceReferencePrice);
    }
    // id always holds one of the two looked-up ids here; the container is never reported, because
    // it is not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
