/*
 * Binds the custom text input layout: a LinearLayout root holding a label TextView, a Material
 * TextInputLayout and a TextInputEditText. inflate(inflater) passes no parent. The three-argument
 * form inflates detached, optionally adds the root to parent, then binds. bind looks up the edit
 * text, the label and the layout in that order, throws for the first one absent, and casts the
 * root to LinearLayout last.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CustomTextInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id anywhere under the root, not fetched through customTextInputLayout.
   */
  @NonNull
  public final TextInputEditText customTextInputEditText;

  @NonNull
  public final TextView customTextInputLabel;

  @NonNull
  public final TextInputLayout customTextInputLayout;

  private CustomTextInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText customTextInputEditText,
      @NonNull TextView customTextInputLabel, @NonNull TextInputLayout customTextInputLayout) {
    this.rootView = rootView;
    this.customTextInputEditText = customTextInputEditText;
    this.customTextInputLabel = customTextInputLabel;
    this.customTextInputLayout = customTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, and the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds afterwards, so the returned view is always the LinearLayout root.
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_text_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextInputViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // Field names are camel-cased from the snake_case ids. For example, a missing
    // custom_text_input_label makes the message end in id/custom_text_input_label, and the layout
    // is not searched.
    missingId: {
      id = R.id.custom_text_input_edit_text;
      TextInputEditText customTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (customTextInputEditText == null) {
        break missingId;
      }

      id = R.id.custom_text_input_label;
      TextView customTextInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (customTextInputLabel == null) {
        break missingId;
      }

      id = R.id.custom_text_input_layout;
      TextInputLayout customTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTextInputLayout == null) {
        break missingId;
      }

      // The cast runs after the lookups. A root that is not a LinearLayout throws
      // ClassCastException even if all three children are present.
      return new CustomTextInputViewBinding((LinearLayout) rootView, customTextInputEditText,
          customTextInputLabel, customTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
