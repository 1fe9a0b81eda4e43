/*
 * Binds the banner layout, whose ConstraintLayout root is exposed twice, as getRoot and as
 * bannerBody, next to three text views and a close image. inflate builds the layout and passes its
 * root to bind. bind casts the root first, then looks up the four children in order and throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast rather than from an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout bannerBody;

  @NonNull
  public final TextView bannerContentTextView;

  @NonNull
  public final TextView bannerSuffixTextView;

  @NonNull
  public final TextView bannerTitleTextView;

  @NonNull
  public final ImageView btnCloseBanner;

  private LayoutBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerBody, @NonNull TextView bannerContentTextView,
      @NonNull TextView bannerSuffixTextView, @NonNull TextView bannerTitleTextView,
      @NonNull ImageView btnCloseBanner) {
    this.rootView = rootView;
    this.bannerBody = bannerBody;
    this.bannerContentTextView = bannerContentTextView;
    this.bannerSuffixTextView = bannerSuffixTextView;
    this.bannerTitleTextView = bannerTitleTextView;
    this.btnCloseBanner = btnCloseBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView makes the inflater return the layout root instead of
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerViewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when every child id is present.
    ConstraintLayout bannerBody = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Only the four children are searched by id; the root is not, because findChildViewById does
      // not match rootView itself.
      id = R.id.bannerContentTextView;
      TextView bannerContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerContentTextView == null) {
        break missingId;
      }

      id = R.id.bannerSuffixTextView;
      TextView bannerSuffixTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerSuffixTextView == null) {
        break missingId;
      }

      id = R.id.bannerTitleTextView;
      TextView bannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleTextView == null) {
        break missingId;
      }

      id = R.id.btn_close_banner;
      ImageView btnCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBanner == null) {
        break missingId;
      }

      return new LayoutBannerViewBinding((ConstraintLayout) rootView, bannerBody,
          bannerContentTextView, bannerSuffixTextView, bannerTitleTextView, btnCloseBanner);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
