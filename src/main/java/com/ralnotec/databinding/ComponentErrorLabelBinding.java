/*
 * Binds the error label layout to its icon and text views. The layout's views are added directly
 * into a parent the caller must supply. inflate attaches the views to parent and then binds parent
 * itself, so getRoot returns parent. bind looks up errorIco and then errorLabel under that root,
 * and throws for the first one that is absent.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ComponentErrorLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView errorIco;

  @NonNull
  public final TextView errorLabel;

  private ComponentErrorLabelBinding(@NonNull View rootView, @NonNull ImageView errorIco,
      @NonNull TextView errorLabel) {
    this.rootView = rootView;
    this.errorIco = errorIco;
    this.errorLabel = errorLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's views go straight into it. A null parent throws a
   * NullPointerException naming "parent" before anything is inflated.
   */
  @NonNull
  public static ComponentErrorLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_error_label, parent);
    // Binds parent rather than using the inflater's return value, since parent is what now holds
    // errorIco and errorLabel.
    return bind(parent);
  }

  @NonNull
  public static ComponentErrorLabelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.errorIco;
      ImageView errorIco = ViewBindings.findChildViewById(rootView, id);
      if (errorIco == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      return new ComponentErrorLabelBinding(rootView, errorIco, errorLabel);
    }
    // id still holds the lookup that failed. For example, if errorIco was found but errorLabel is
    // missing, the message ends in id/errorLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
