/*
 * Binds the primary button layout's icon, container and text views. The layout is inflated
 * straight into a required parent, which then serves as the root. inflate adds the views to parent
 * and passes parent to bind. bind finds icon, primaryButtonContainer and text in that order and
 * throws for the first one missing.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ComponentPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout primaryButtonContainer;

  @NonNull
  public final TextView text;

  private ComponentPrimaryButtonBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull LinearLayout primaryButtonContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.primaryButtonContainer = primaryButtonContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent throws a NullPointerException naming "parent" before inflating. Otherwise the
   * layout's views are appended to parent.
   */
  @NonNull
  public static ComponentPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_primary_button, parent);
    // The returned binding's getRoot is parent itself, not a new view from the layout.
    return bind(parent);
  }

  @NonNull
  public static ComponentPrimaryButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // Order matters for the error. If icon is found but primaryButtonContainer is missing, the
    // block exits with id set to the container's id, and text is never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primaryButtonContainer;
      LinearLayout primaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ComponentPrimaryButtonBinding(rootView, icon, primaryButtonContainer, text);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
