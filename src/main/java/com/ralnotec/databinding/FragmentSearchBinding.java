/*
 * Binds the search-screen layout, a NestedScrollView root, to twenty typed fields. These include
 * custom label, date-picker, spinner, error-label and button components, a BannerView, image
 * views, text views, a Guideline and nested ConstraintLayouts. Both inflate methods pass the
 * inflated tree to bind, which looks up each child by id in a fixed order and stops at the first
 * one missing, throwing with its resource name. Only when all twenty are found does the private
 * constructor store them, so every field of an instance is non-null.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.CustomSpinnerComponent;
import com.ralnotec.view.components.DatePickerTextViewComponent;
import com.ralnotec.view.components.ErrorLabelComponent;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.RegularLabelComponent;
import com.ralnotec.view.components.TitleLabelComponent;
import com.ralnotec.view.fragments.banner.BannerView;

/**
 * Instances come only from bind through the private constructor, and views are exposed as public
 * final fields that callers read directly.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Reached through getRoot. This is the top of the inflated tree, not a child found by id.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DatePickerTextViewComponent SearchReturnDatePicker;

  @NonNull
  public final BannerView bannerMessageView;

  @NonNull
  public final ImageView buttonChangeOrder;

  /**
   * fragmentSearch is a ConstraintLayout found by id below the root, so it is a different object
   * from rootView even though its id shares the layout's name.
   */
  @NonNull
  public final ConstraintLayout fragmentSearch;

  /**
   * A Guideline is bound like any other view, so removing it from the layout also makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RegularLabelComponent searchDeapertureDateLabel;

  @NonNull
  public final DatePickerTextViewComponent searchDeapertureDatePicker;

  @NonNull
  public final RegularLabelComponent searchPassengersLabel;

  @NonNull
  public final CustomSpinnerComponent searchPassengersSpinner;

  @NonNull
  public final RegularLabelComponent searchReturnDateLabel;

  @NonNull
  public final PrimaryButtonComponent searchSearch;

  @NonNull
  public final TitleLabelComponent searchTitleLabel;

  @NonNull
  public final ConstraintLayout selectDestinationContainer;

  @NonNull
  public final TextView selectDestinationDestinationLabel;

  @NonNull
  public final ErrorLabelComponent selectDestinationErrorLabel;

  @NonNull
  public final ImageView selectDestinationLeftIcon;

  @NonNull
  public final TextView selectDestinationOriginLabel;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup and no cast can
   * fail.
   */
  @NonNull
  public final View selectDestinationSeparatorLine;

  @NonNull
  public final RegularLabelComponent whereYouWantToTravelLabel;

  /**
   * Arguments are stored as given with no checks; the non-null guarantee comes from bind, the only
   * caller.
   */
  private FragmentSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull DatePickerTextViewComponent SearchReturnDatePicker,
      @NonNull BannerView bannerMessageView, @NonNull ImageView buttonChangeOrder,
      @NonNull ConstraintLayout fragmentSearch, @NonNull Guideline guideline,
      @NonNull ConstraintLayout searchContainer,
      @NonNull RegularLabelComponent searchDeapertureDateLabel,
      @NonNull DatePickerTextViewComponent searchDeapertureDatePicker,
      @NonNull RegularLabelComponent searchPassengersLabel,
      @NonNull CustomSpinnerComponent searchPassengersSpinner,
      @NonNull RegularLabelComponent searchReturnDateLabel,
      @NonNull PrimaryButtonComponent searchSearch, @NonNull TitleLabelComponent searchTitleLabel,
      @NonNull ConstraintLayout selectDestinationContainer,
      @NonNull TextView selectDestinationDestinationLabel,
      @NonNull ErrorLabelComponent selectDestinationErrorLabel,
      @NonNull ImageView selectDestinationLeftIcon,
      @NonNull TextView selectDestinationOriginLabel,
      @NonNull View selectDestinationSeparatorLine,
      @NonNull RegularLabelComponent whereYouWantToTravelLabel) {
    this.rootView = rootView;
    this.SearchReturnDatePicker = SearchReturnDatePicker;
    this.bannerMessageView = bannerMessageView;
    this.buttonChangeOrder = buttonChangeOrder;
    this.fragmentSearch = fragmentSearch;
    this.guideline = guideline;
    this.searchContainer = searchContainer;
    this.searchDeapertureDateLabel = searchDeapertureDateLabel;
    this.searchDeapertureDatePicker = searchDeapertureDatePicker;
    this.searchPassengersLabel = searchPassengersLabel;
    this.searchPassengersSpinner = searchPassengersSpinner;
    this.searchReturnDateLabel = searchReturnDateLabel;
    this.searchSearch = searchSearch;
    this.searchTitleLabel = searchTitleLabel;
    this.selectDestinationContainer = selectDestinationContainer;
    this.selectDestinationDestinationLabel = selectDestinationDestinationLabel;
    this.selectDestinationErrorLabel = selectDestinationErrorLabel;
    this.selectDestinationLeftIcon = selectDestinationLeftIcon;
    this.selectDestinationOriginLabel = selectDestinationOriginLabel;
    this.selectDestinationSeparatorLine = selectDestinationSeparatorLine;
    this.whereYouWantToTravelLabel = whereYouWantToTravelLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false keeps the inflater from attaching, so
    // the manual addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // id is reassigned before each of the twenty lookups, so a break leaves it on the first view
    // that was not found, and later views are not searched. For example, if guideline is missing,
    // the four views before it were found, id equals R.id.guideline, and the exception names that
    // id.
    missingId: {
      id = R.id.SearchReturnDatePicker;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with the right id but another class fails with ClassCastException, not the
      // missing-view error.
      DatePickerTextViewComponent SearchReturnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (SearchReturnDatePicker == null) {
        break missingId;
      }

      id = R.id.bannerMessageView;
      BannerView bannerMessageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessageView == null) {
        break missingId;
      }

      id = R.id.buttonChangeOrder;
      ImageView buttonChangeOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeOrder == null) {
        break missingId;
      }

      id = R.id.fragment_search;
      // Like every lookup here, this searches below rootView at any depth, so a view is found
      // however deeply it sits in nested containers.
      ConstraintLayout fragmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchDeapertureDateLabel;
      RegularLabelComponent searchDeapertureDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchDeapertureDateLabel == null) {
        break missingId;
      }

      id = R.id.searchDeapertureDatePicker;
      DatePickerTextViewComponent searchDeapertureDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (searchDeapertureDatePicker == null) {
        break missingId;
      }

      id = R.id.searchPassengersLabel;
      RegularLabelComponent searchPassengersLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchPassengersLabel == null) {
        break missingId;
      }

      id = R.id.searchPassengersSpinner;
      CustomSpinnerComponent searchPassengersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchPassengersSpinner == null) {
        break missingId;
      }

      id = R.id.searchReturnDateLabel;
      RegularLabelComponent searchReturnDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchReturnDateLabel == null) {
        break missingId;
      }

      id = R.id.searchSearch;
      PrimaryButtonComponent searchSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchSearch == null) {
        break missingId;
      }

      id = R.id.searchTitleLabel;
      TitleLabelComponent searchTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLabel == null) {
        break missingId;
      }

      id = R.id.selectDestinationContainer;
      ConstraintLayout selectDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationContainer == null) {
        break missingId;
      }

      id = R.id.selectDestinationDestinationLabel;
      TextView selectDestinationDestinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationDestinationLabel == null) {
        break missingId;
      }

      id = R.id.selectDestinationErrorLabel;
      ErrorLabelComponent selectDestinationErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationErrorLabel == null) {
        break missingId;
      }

      id = R.id.selectDestinationLeftIcon;
      ImageView selectDestinationLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationLeftIcon == null) {
        break missingId;
      }

      id = R.id.selectDestinationOriginLabel;
      TextView selectDestinationOriginLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationOriginLabel == null) {
        break missingId;
      }

      id = R.id.selectDestinationSeparatorLine;
      View selectDestinationSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationSeparatorLine == null) {
        break missingId;
      }

      id = R.id.whereYouWantToTravelLabel;
      RegularLabelComponent whereYouWantToTravelLabel = ViewBindings.findChildViewById(rootView, id);
      if (whereYouWantToTravelLabel == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; another root type throws ClassCastException even
      // after all twenty children were found.
      return new FragmentSearchBinding((NestedScrollView) rootView, SearchReturnDatePicker,
          bannerMessageView, buttonChangeOrder, fragmentSearch, guideline, searchContainer,
          searchDeapertureDateLabel, searchDeapertureDatePicker, searchPassengersLabel,
          searchPassengersSpinner, searchReturnDateLabel, searchSearch, searchTitleLabel,
          selectDestinationContainer, selectDestinationDestinationLabel,
          selectDestinationErrorLabel, selectDestinationLeftIcon, selectDestinationOriginLabel,
          selectDestinationSeparatorLine, whereYouWantToTravelLabel);
    }
    // getResourceName maps the id held at the break to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ends bind without a binding, so no caller ever holds a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
