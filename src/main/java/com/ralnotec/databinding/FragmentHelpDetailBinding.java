/*
 * Binds the fragment_help_detail layout, a LinearLayout root holding one required TextView,
 * helpDetailText. Both inflate overloads end in bind. bind finds that child under the root and
 * returns a populated instance, or throws NullPointerException naming help_detail_text when it is
 * absent.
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

public final class FragmentHelpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpDetailText;

  private FragmentHelpDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpDetailText) {
    this.rootView = rootView;
    this.helpDetailText = helpDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. Attaching, if asked
    // for, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.help_detail_text;
      TextView helpDetailText = ViewBindings.findChildViewById(rootView, id);
      if (helpDetailText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentHelpDetailBinding((LinearLayout) rootView, helpDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
