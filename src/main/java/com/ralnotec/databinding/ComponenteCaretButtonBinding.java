/*
 * Binds the caret button layout, inflated directly into a required parent, to its container, caret
 * icon, icon and text views. inflate attaches the views to parent and binds parent itself, so
 * getRoot returns parent. bind finds caretButtonContainer, caretIcon, icon and text in that order
 * and throws naming the first one missing.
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

public final class ComponenteCaretButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout caretButtonContainer;

  /**
   * Separate from icon: it is looked up under R.id.caretIcon, so the two ImageView fields hold
   * different views.
   */
  @NonNull
  public final ImageView caretIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ComponenteCaretButtonBinding(@NonNull View rootView,
      @NonNull LinearLayout caretButtonContainer, @NonNull ImageView caretIcon,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.caretButtonContainer = caretButtonContainer;
    this.caretIcon = caretIcon;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponenteCaretButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException naming "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.componente_caret_button, parent);
    // Binds parent because the inflater added the button's views into it rather than under a new
    // root.
    return bind(parent);
  }

  @NonNull
  public static ComponenteCaretButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // If the container and caretIcon are found but icon is missing, id ends as R.id.icon and text
    // is never searched.
    missingId: {
      id = R.id.caretButtonContainer;
      LinearLayout caretButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (caretButtonContainer == null) {
        break missingId;
      }

      id = R.id.caretIcon;
      ImageView caretIcon = ViewBindings.findChildViewById(rootView, id);
      if (caretIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ComponenteCaretButtonBinding(rootView, caretButtonContainer, caretIcon, icon,
          text);
    }
    // The message uses the resource name of the failed id, so it reads as a view name ending in
    // id/icon in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
