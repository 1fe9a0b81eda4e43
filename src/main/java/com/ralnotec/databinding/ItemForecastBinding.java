/*
 * Gives typed access to the five child views of the item_forecast layout, four TextViews and one
 * ImageView under a LinearLayout root. inflate creates the tree, adds it to a parent only on
 * request, and passes its root to bind. bind finds the children by id in a fixed order and throws
 * a NullPointerException naming the first one missing, so a returned binding has every field set.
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

public final class ItemForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemForecastDay;

  @NonNull
  public final TextView itemForecastDescription;

  /**
   * The only non-text view here; the layout must place an ImageView or subclass under
   * item_forecast_icon, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView itemForecastIcon;

  @NonNull
  public final TextView itemForecastMax;

  @NonNull
  public final TextView itemForecastMin;

  private ItemForecastBinding(@NonNull LinearLayout rootView, @NonNull TextView itemForecastDay,
      @NonNull TextView itemForecastDescription, @NonNull ImageView itemForecastIcon,
      @NonNull TextView itemForecastMax, @NonNull TextView itemForecastMin) {
    this.rootView = rootView;
    this.itemForecastDay = itemForecastDay;
    this.itemForecastDescription = itemForecastDescription;
    this.itemForecastIcon = itemForecastIcon;
    this.itemForecastMax = itemForecastMax;
    this.itemForecastMin = itemForecastMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's own LinearLayout root, while
    // parent still supplies layout params; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForecastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break on any null lookup skips the return and leaves id set to the missing view's id.
    missingId: {
      id = R.id.item_forecast_day;
      TextView itemForecastDay = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastDay == null) {
        break missingId;
      }

      id = R.id.item_forecast_description;
      TextView itemForecastDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastDescription == null) {
        break missingId;
      }

      id = R.id.item_forecast_icon;
      ImageView itemForecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastIcon == null) {
        break missingId;
      }

      id = R.id.item_forecast_max;
      TextView itemForecastMax = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMax == null) {
        break missingId;
      }

      id = R.id.item_forecast_min;
      TextView itemForecastMin = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMin == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed, even when all five
      // children are found.
      return new ItemForecastBinding((LinearLayout) rootView, itemForecastDay, itemForecastDescription,
          itemForecastIcon, itemForecastMax, itemForecastMin);
    }
    // Reached only on a miss; for example, if item_forecast_icon is absent, day and description
    // were found, max and min were never looked up, and the message names the icon id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
