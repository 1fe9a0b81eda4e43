/*
 * Binds the seat-selection layout to typed fields, including caret-button, primary-button and
 * title-label components. inflate builds the view tree from R.layout.fragment_seat_selection and
 * passes it to bind, which looks up each required descendant by id. If any lookup fails, bind
 * throws a NullPointerException naming the first id not found. Only when all lookups succeed does
 * bind call the private constructor, so every field of a built binding is non-null. The root must
 * be a ConstraintLayout: getRoot returns it, and it is also stored as seatSelectionMainContainer.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.CaretButtonComponent;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.TitleLabelComponent;

public final class FragmentSeatSelectionBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaretButtonComponent fragmentSeatSelectionFloorDown;

  @NonNull
  public final CaretButtonComponent fragmentSeatSelectionFloorUp;

  @NonNull
  public final LinearLayout fragmentSeatSelectionStaticReferences;

  @NonNull
  public final LinearLayout seatSelectionBusContainer;

  @NonNull
  public final ImageView seatSelectionBusFront;

  @NonNull
  public final ConstraintLayout seatSelectionBusFrontContainer;

  @NonNull
  public final PrimaryButtonComponent seatSelectionContinue;

  @NonNull
  public final TextView seatSelectionFirstRowDisclaimer;

  @NonNull
  public final LinearLayout seatSelectionFloorToggle;

  /**
   * Refers to the same object as rootView, since bind takes it from the root itself instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout seatSelectionMainContainer;

  @NonNull
  public final LinearLayout seatSelectionPriceContainer;

  @NonNull
  public final RelativeLayout seatSelectionPriceReferencesContainer;

  @NonNull
  public final LinearLayout seatSelectionPrimaryButtonContainner;

  @NonNull
  public final RelativeLayout seatSelectionScrollContainer;

  @NonNull
  public final TitleLabelComponent seatSelectionTitle;

  @NonNull
  public final View seatSelectionTopSeparator;

  /**
   * Private so that only bind, after its checks, can build a binding; arguments arrive in the same
   * order as the fields.
   */
  private FragmentSeatSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaretButtonComponent fragmentSeatSelectionFloorDown,
      @NonNull CaretButtonComponent fragmentSeatSelectionFloorUp,
      @NonNull LinearLayout fragmentSeatSelectionStaticReferences,
      @NonNull LinearLayout seatSelectionBusContainer, @NonNull ImageView seatSelectionBusFront,
      @NonNull ConstraintLayout seatSelectionBusFrontContainer,
      @NonNull PrimaryButtonComponent seatSelectionContinue,
      @NonNull TextView seatSelectionFirstRowDisclaimer,
      @NonNull LinearLayout seatSelectionFloorToggle,
      @NonNull ConstraintLayout seatSelectionMainContainer,
      @NonNull LinearLayout seatSelectionPriceContainer,
      @NonNull RelativeLayout seatSelectionPriceReferencesContainer,
      @NonNull LinearLayout seatSelectionPrimaryButtonContainner,
      @NonNull RelativeLayout seatSelectionScrollContainer,
      @NonNull TitleLabelComponent seatSelectionTitle, @NonNull View seatSelectionTopSeparator) {
    this.rootView = rootView;
    this.fragmentSeatSelectionFloorDown = fragmentSeatSelectionFloorDown;
    this.fragmentSeatSelectionFloorUp = fragmentSeatSelectionFloorUp;
    this.fragmentSeatSelectionStaticReferences = fragmentSeatSelectionStaticReferences;
    this.seatSelectionBusContainer = seatSelectionBusContainer;
    this.seatSelectionBusFront = seatSelectionBusFront;
    this.seatSelectionBusFrontContainer = seatSelectionBusFrontContainer;
    this.seatSelectionContinue = seatSelectionContinue;
    this.seatSelectionFirstRowDisclaimer = seatSelectionFirstRowDisclaimer;
    this.seatSelectionFloorToggle = seatSelectionFloorToggle;
    this.seatSelectionMainContainer = seatSelectionMainContainer;
    this.seatSelectionPriceContainer = seatSelectionPriceContainer;
    this.seatSelectionPriceReferencesContainer = seatSelectionPriceReferencesContainer;
    this.seatSelectionPrimaryButtonContainner = seatSelectionPrimaryButtonContainner;
    this.seatSelectionScrollContainer = seatSelectionScrollContainer;
    this.seatSelectionTitle = seatSelectionTitle;
    this.seatSelectionTopSeparator = seatSelectionTopSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's root and not
    // parent; a given parent still supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_seat_selection, parent, false);
    // A true attachToParent needs a non-null parent, because this call dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. A view that is found under an id but has another class
   * fails with ClassCastException at its typed assignment, not with the missing-view error.
   */
  @NonNull
  public static FragmentSeatSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id still holds the one that failed. If
    // floor_up and seat_selection_title are both missing, the exception names floor_up, because it
    // is checked first.
    missingId: {
      id = R.id.fragment_seat_selection_floor_down;
      CaretButtonComponent fragmentSeatSelectionFloorDown = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSeatSelectionFloorDown == null) {
        break missingId;
      }

      id = R.id.fragment_seat_selection_floor_up;
      CaretButtonComponent fragmentSeatSelectionFloorUp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSeatSelectionFloorUp == null) {
        break missingId;
      }

      id = R.id.fragment_seat_selection_static_references;
      LinearLayout fragmentSeatSelectionStaticReferences = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSeatSelectionStaticReferences == null) {
        break missingId;
      }

      id = R.id.seat_selection_bus_container;
      LinearLayout seatSelectionBusContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionBusContainer == null) {
        break missingId;
      }

      id = R.id.seat_selection_bus_front;
      ImageView seatSelectionBusFront = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionBusFront == null) {
        break missingId;
      }

      id = R.id.seat_selection_bus_front_container;
      ConstraintLayout seatSelectionBusFrontContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionBusFrontContainer == null) {
        break missingId;
      }

      id = R.id.seat_selection_continue;
      PrimaryButtonComponent seatSelectionContinue = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionContinue == null) {
        break missingId;
      }

      id = R.id.seat_selection_first_row_disclaimer;
      TextView seatSelectionFirstRowDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionFirstRowDisclaimer == null) {
        break missingId;
      }

      id = R.id.seat_selection_floor_toggle;
      LinearLayout seatSelectionFloorToggle = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionFloorToggle == null) {
        break missingId;
      }

      // Taken from the root itself, so this step needs no lookup or null check and leaves id
      // unchanged. A root that is not a ConstraintLayout throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout seatSelectionMainContainer = (ConstraintLayout) rootView;

      id = R.id.seat_selection_price_container;
      LinearLayout seatSelectionPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionPriceContainer == null) {
        break missingId;
      }

      id = R.id.seat_selection_price_references_container;
      RelativeLayout seatSelectionPriceReferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionPriceReferencesContainer == null) {
        break missingId;
      }

      id = R.id.seat_selection_primary_button_containner;
      LinearLayout seatSelectionPrimaryButtonContainner = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionPrimaryButtonContainner == null) {
        break missingId;
      }

      id = R.id.seat_selection_scroll_container;
      RelativeLayout seatSelectionScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionScrollContainer == null) {
        break missingId;
      }

      id = R.id.seat_selection_title;
      TitleLabelComponent seatSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionTitle == null) {
        break missingId;
      }

      id = R.id.seat_selection_top_separator;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View seatSelectionTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionTopSeparator == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in
      // seatSelectionMainContainer, so both fields end up pointing to one view.
      return new FragmentSeatSelectionBinding((ConstraintLayout) rootView,
          fragmentSeatSelectionFloorDown, fragmentSeatSelectionFloorUp,
          fragmentSeatSelectionStaticReferences, seatSelectionBusContainer, seatSelectionBusFront,
          seatSelectionBusFrontContainer, seatSelectionContinue,
          seatSelectionFirstRowDisclaimer, seatSelectionFloorToggle, seatSelectionMainContainer,
          seatSelectionPriceContainer, seatSelectionPriceReferencesContainer,
          seatSelectionPrimaryButtonContainner, seatSelectionScrollContainer, seatSelectionTitle,
          seatSelectionTopSeparator);
    }
    // Reached only through a break; getResourceName maps the saved id to its resource name
    // (package:type/entry) to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind are not forced to catch
    // it, and a missing view fails at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
