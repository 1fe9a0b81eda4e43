/*
 * Binds the single image of the item_static_offer layout, whose root is a LinearLayout. inflate
 * creates the layout and passes its root to bind, which looks up the image and wraps it together
 * with the root.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ItemStaticOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView staticOfferItemImg;

  private ItemStaticOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView staticOfferItemImg) {
    this.rootView = rootView;
    this.staticOfferItemImg = staticOfferItemImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaticOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root, not the parent; when attachToParent is true, the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_static_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticOfferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports static_offer_item_img.
      id = R.id.static_offer_item_img;
      ImageView staticOfferItemImg = ViewBindings.findChildViewById(rootView, id);
      if (staticOfferItemImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ItemStaticOfferBinding((LinearLayout) rootView, staticOfferItemImg);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
