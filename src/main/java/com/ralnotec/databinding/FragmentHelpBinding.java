/*
 * Binds the fragment_help layout: a RelativeLayout root with five AppCompatButton children
 * (helpClickToCall, helpFaqs, helpRecomendations, helpTyc, helpWizard) and the helpFooter
 * TextView. Instances come only from bind, reached directly or through either inflate overload.
 * bind refuses to build one unless all six children are found.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton helpClickToCall;

  @NonNull
  public final AppCompatButton helpFaqs;

  @NonNull
  public final TextView helpFooter;

  @NonNull
  public final AppCompatButton helpRecomendations;

  @NonNull
  public final AppCompatButton helpTyc;

  @NonNull
  public final AppCompatButton helpWizard;

  private FragmentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton helpClickToCall, @NonNull AppCompatButton helpFaqs,
      @NonNull TextView helpFooter, @NonNull AppCompatButton helpRecomendations,
      @NonNull AppCompatButton helpTyc, @NonNull AppCompatButton helpWizard) {
    this.rootView = rootView;
    this.helpClickToCall = helpClickToCall;
    this.helpFaqs = helpFaqs;
    this.helpFooter = helpFooter;
    this.helpRecomendations = helpRecomendations;
    this.helpTyc = helpTyc;
    this.helpWizard = helpWizard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the returned view is the layout root that bind expects; with true
    // the inflater would return the parent instead. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The six lookups run in field order, and the break leaves id at the first one that failed.
    // For example, if only help_tyc is missing, the four lookups before it succeed and the message
    // names help_tyc.
    missingId: {
      id = R.id.help_click_to_call;
      AppCompatButton helpClickToCall = ViewBindings.findChildViewById(rootView, id);
      if (helpClickToCall == null) {
        break missingId;
      }

      id = R.id.help_faqs;
      AppCompatButton helpFaqs = ViewBindings.findChildViewById(rootView, id);
      if (helpFaqs == null) {
        break missingId;
      }

      id = R.id.help_footer;
      TextView helpFooter = ViewBindings.findChildViewById(rootView, id);
      if (helpFooter == null) {
        break missingId;
      }

      id = R.id.help_recomendations;
      AppCompatButton helpRecomendations = ViewBindings.findChildViewById(rootView, id);
      if (helpRecomendations == null) {
        break missingId;
      }

      id = R.id.help_tyc;
      AppCompatButton helpTyc = ViewBindings.findChildViewById(rootView, id);
      if (helpTyc == null) {
        break missingId;
      }

      id = R.id.help_wizard;
      AppCompatButton helpWizard = ViewBindings.findChildViewById(rootView, id);
      if (helpWizard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentHelpBinding((RelativeLayout) rootView, helpClickToCall, helpFaqs,
          helpFooter, helpRecomendations, helpTyc, helpWizard);
    }
    // getResourceName renders the id as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
