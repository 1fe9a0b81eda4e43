/*
 * Binds the recommendations layout, a LinearLayout root with a single TextView, to a typed field.
 * The inflate methods build the tree and always finish in bind. bind looks up the one child and
 * throws if it is absent, so every instance holds a non-null recomendationsText.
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

public final class FragmentRecomendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recomendationsText;

  private FragmentRecomendationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recomendationsText) {
    this.rootView = rootView;
    this.recomendationsText = recomendationsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecomendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecomendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the addView below does it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recomendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecomendationsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // With only one lookup, a break can only leave id as R.id.recomendations_text, and that is the
    // name reported in the exception.
    missingId: {
      id = R.id.recomendations_text;
      TextView recomendationsText = ViewBindings.findChildViewById(rootView, id);
      if (recomendationsText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown.
      return new FragmentRecomendationsBinding((LinearLayout) rootView, recomendationsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
