/*
 * Binds the destination-list layout, whose root is a ConstraintLayout, to six typed fields: a
 * search box container with a SearchView and a close ImageView, two labels and a RecyclerView.
 * Both inflate methods funnel into bind, which resolves every child by id and hands them to the
 * private constructor. A binding therefore exists only when all six views were found. getRoot
 * returns the same ConstraintLayout that was inflated or passed in, typed narrower than the View
 * the ViewBinding interface declares.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class FragmentParadaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView frequentDestinationsLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchBoxContainer;

  @NonNull
  public final ImageView searchCloseButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectDestinationLabel;

  private FragmentParadaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView frequentDestinationsLabel, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout searchBoxContainer, @NonNull ImageView searchCloseButton,
      @NonNull SearchView searchView, @NonNull TextView selectDestinationLabel) {
    this.rootView = rootView;
    this.frequentDestinationsLabel = frequentDestinationsLabel;
    this.recyclerView = recyclerView;
    this.searchBoxContainer = searchBoxContainer;
    this.searchCloseButton = searchCloseButton;
    this.searchView = searchView;
    this.selectDestinationLabel = selectDestinationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParadaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container: no layout params come from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParadaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation and is done by hand below, so the returned binding's
    // root is the layout itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_parada_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParadaListBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // Lookups run in field order. The first null breaks out with id still set to that view's id,
    // so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.frequentDestinationsLabel;
      TextView frequentDestinationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (frequentDestinationsLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBoxContainer;
      // searchBoxContainer is a ConstraintLayout found by id and is a separate object from the
      // root. The search views after it are still looked up from rootView, not from inside this
      // container.
      ConstraintLayout searchBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxContainer == null) {
        break missingId;
      }

      id = R.id.searchCloseButton;
      ImageView searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectDestinationLabel;
      TextView selectDestinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentParadaListBinding((ConstraintLayout) rootView,
          frequentDestinationsLabel, recyclerView, searchBoxContainer, searchCloseButton,
          searchView, selectDestinationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind throws NullPointerException rather than returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
