/*
 * Wraps the dialog_static_offer layout, whose root must be a ScrollView, and exposes its one
 * required child, the offer_html TextView. Callers either go through one of the two inflate
 * overloads, both of which end in bind, or call bind on a view they have already inflated. Every
 * path returns a fully populated instance or throws.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogStaticOfferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView offerHtml;

  private DialogStaticOfferBinding(@NonNull ScrollView rootView, @NonNull TextView offerHtml) {
    this.rootView = rootView;
    this.offerHtml = offerHtml;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStaticOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStaticOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters while the inflater does not attach, so bind
    // gets the layout root itself. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_static_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStaticOfferBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.offer_html;
      TextView offerHtml = ViewBindings.findChildViewById(rootView, id);
      if (offerHtml == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new DialogStaticOfferBinding((ScrollView) rootView, offerHtml);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
