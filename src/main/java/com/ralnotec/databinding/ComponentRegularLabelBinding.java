/*
 * Binds the regular label layout, which is inflated straight into a required parent, to its single
 * TextView label. inflate attaches the views to parent and binds parent. bind throws if no child
 * with id label exists.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ComponentRegularLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  private ComponentRegularLabelBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRegularLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails early with a NullPointerException naming "parent", rather than failing
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_regular_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentRegularLabelBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the code after the labeled block can name that view in
    // the exception.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ComponentRegularLabelBinding(rootView, label);
    }
    // Reached only when label is missing, so the message always carries a resource name ending in
    // id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
