/*
 * Gives typed, final references to the 22 id-bearing child views of the
 * national_customer_data_item layout plus its ConstraintLayout root, so callers reach its text
 * fields, spinners, labels, containers, guideline and check box without their own lookups. Both
 * inflate overloads build the view tree from that layout and pass its root to bind. bind resolves
 * each id in a fixed order beneath the root. It either returns a binding holding every view or
 * throws naming the first id it could not find, so a binding never holds a null view. Instances
 * come only from bind, since the constructor is private.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.CustomTextInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable after construction: every field is final and assigned once in the constructor, so the
 * references stay tied to the one view tree bind was given.
 */
public final class NationalCustomerDataItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to meet the ViewBinding contract; it is the same View
   * object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView birdthdayLabel;

  @NonNull
  public final ConstraintLayout dniContainer;

  @NonNull
  public final TextView dniLabel;

  @NonNull
  public final CheckBox fidelizationCheck;

  @NonNull
  public final TextView genderFemale;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView genderMale;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout paymentDataBirdthdayContainer;

  @NonNull
  public final EditText paymentDataBirthdateDay;

  @NonNull
  public final TextInputLayout paymentDataBirthdateDayContainer;

  @NonNull
  public final Spinner paymentDataBirthdateMonth;

  @NonNull
  public final EditText paymentDataBirthdateYear;

  @NonNull
  public final TextInputLayout paymentDataBirthdateYearContainer;

  @NonNull
  public final EditText paymentDataDni;

  @NonNull
  public final TextInputLayout paymentDataDniContainer;

  @NonNull
  public final Spinner paymentDataDnitype;

  @NonNull
  public final CustomTextInputView paymentDataLastname;

  @NonNull
  public final CustomTextInputView paymentDataName;

  @NonNull
  public final TextView paymentDataNationalityLabel;

  @NonNull
  public final Spinner paymentDataPais;

  @NonNull
  public final ConstraintLayout paymentDataPaisContainer;

  /**
   * Called only from bind after every lookup has succeeded, so all 23 arguments are non-null. The
   * argument order must match the call in bind exactly: several neighbours share a type, for
   * example the TextViews genderFemale, genderLabel and genderMale, and a swap would still
   * compile.
   */
  private NationalCustomerDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birdthdayLabel, @NonNull ConstraintLayout dniContainer,
      @NonNull TextView dniLabel, @NonNull CheckBox fidelizationCheck,
      @NonNull TextView genderFemale, @NonNull TextView genderLabel, @NonNull TextView genderMale,
      @NonNull Guideline guideline, @NonNull ConstraintLayout paymentDataBirdthdayContainer,
      @NonNull EditText paymentDataBirthdateDay,
      @NonNull TextInputLayout paymentDataBirthdateDayContainer,
      @NonNull Spinner paymentDataBirthdateMonth, @NonNull EditText paymentDataBirthdateYear,
      @NonNull TextInputLayout paymentDataBirthdateYearContainer, @NonNull EditText paymentDataDni,
      @NonNull TextInputLayout paymentDataDniContainer, @NonNull Spinner paymentDataDnitype,
      @NonNull CustomTextInputView paymentDataLastname,
      @NonNull CustomTextInputView paymentDataName, @NonNull TextView paymentDataNationalityLabel,
      @NonNull Spinner paymentDataPais, @NonNull ConstraintLayout paymentDataPaisContainer) {
    this.rootView = rootView;
    this.birdthdayLabel = birdthdayLabel;
    this.dniContainer = dniContainer;
    this.dniLabel = dniLabel;
    this.fidelizationCheck = fidelizationCheck;
    this.genderFemale = genderFemale;
    this.genderLabel = genderLabel;
    this.genderMale = genderMale;
    this.guideline = guideline;
    this.paymentDataBirdthdayContainer = paymentDataBirdthdayContainer;
    this.paymentDataBirthdateDay = paymentDataBirthdateDay;
    this.paymentDataBirthdateDayContainer = paymentDataBirthdateDayContainer;
    this.paymentDataBirthdateMonth = paymentDataBirthdateMonth;
    this.paymentDataBirthdateYear = paymentDataBirthdateYear;
    this.paymentDataBirthdateYearContainer = paymentDataBirthdateYearContainer;
    this.paymentDataDni = paymentDataDni;
    this.paymentDataDniContainer = paymentDataDniContainer;
    this.paymentDataDnitype = paymentDataDnitype;
    this.paymentDataLastname = paymentDataLastname;
    this.paymentDataName = paymentDataName;
    this.paymentDataNationalityLabel = paymentDataNationalityLabel;
    this.paymentDataPais = paymentDataPais;
    this.paymentDataPaisContainer = paymentDataPaisContainer;
  }

  /**
   * Returns the root stored at construction rather than doing a fresh lookup, so repeated calls
   * give the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static NationalCustomerDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; with false, parent may be null.
   */
  @NonNull
  public static NationalCustomerDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout's own root rather than the
    // parent, which bind needs in order to cast it to ConstraintLayout; a non-null parent here
    // only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.national_customer_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as its root is a ConstraintLayout (the
   * cast at the end otherwise throws ClassCastException) and it contains every required id.
   */
  @NonNull
  public static NationalCustomerDataItemBinding bind(@NonNull View rootView) {
    // Records the id being looked up at each step; when a lookup fails, control leaves the labeled
    // block with id still naming that view, and the error message reports it.
    int id;
    // Each lookup breaks out of this block on null, so views are checked in the order written and
    // the first missing one stops the search; for example, if genderLabel is absent, genderMale
    // and every later id are never looked up.
    missingId: {
      id = R.id.birdthdayLabel;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when
      // nothing matches; the result is cast to the declared type on assignment, so a view of an
      // unrelated class carrying this id would throw ClassCastException here.
      TextView birdthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birdthdayLabel == null) {
        break missingId;
      }

      id = R.id.dniContainer;
      ConstraintLayout dniContainer = ViewBindings.findChildViewById(rootView, id);
      if (dniContainer == null) {
        break missingId;
      }

      id = R.id.dniLabel;
      TextView dniLabel = ViewBindings.findChildViewById(rootView, id);
      if (dniLabel == null) {
        break missingId;
      }

      id = R.id.fidelizationCheck;
      CheckBox fidelizationCheck = ViewBindings.findChildViewById(rootView, id);
      if (fidelizationCheck == null) {
        break missingId;
      }

      id = R.id.genderFemale;
      TextView genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.genderLabel;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.genderMale;
      TextView genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.payment_data_birdthday_container;
      ConstraintLayout paymentDataBirdthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirdthdayContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_day;
      EditText paymentDataBirthdateDay = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateDay == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_day_container;
      TextInputLayout paymentDataBirthdateDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateDayContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_month;
      Spinner paymentDataBirthdateMonth = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateMonth == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_year;
      EditText paymentDataBirthdateYear = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateYear == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_year_container;
      TextInputLayout paymentDataBirthdateYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateYearContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_dni;
      EditText paymentDataDni = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDni == null) {
        break missingId;
      }

      id = R.id.payment_data_dni_container;
      TextInputLayout paymentDataDniContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDniContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_dnitype;
      Spinner paymentDataDnitype = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDnitype == null) {
        break missingId;
      }

      id = R.id.payment_data_lastname;
      CustomTextInputView paymentDataLastname = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataLastname == null) {
        break missingId;
      }

      id = R.id.payment_data_name;
      CustomTextInputView paymentDataName = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataName == null) {
        break missingId;
      }

      id = R.id.paymentDataNationalityLabel;
      TextView paymentDataNationalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataNationalityLabel == null) {
        break missingId;
      }

      id = R.id.paymentDataPais;
      Spinner paymentDataPais = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPais == null) {
        break missingId;
      }

      id = R.id.payment_data_pais_container;
      ConstraintLayout paymentDataPaisContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPaisContainer == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null; the cast requires the layout root to
      // be a ConstraintLayout.
      return new NationalCustomerDataItemBinding((ConstraintLayout) rootView, birdthdayLabel,
          dniContainer, dniLabel, fidelizationCheck, genderFemale, genderLabel, genderMale,
          guideline, paymentDataBirdthdayContainer, paymentDataBirthdateDay,
          paymentDataBirthdateDayContainer, paymentDataBirthdateMonth, paymentDataBirthdateYear,
          paymentDataBirthdateYearContainer, paymentDataDni, paymentDataDniContainer,
          paymentDataDnitype, paymentDataLastname, paymentDataName, paymentDataNationalityLabel,
          paymentDataPais, paymentDataPaisContainer);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry name so the
    // message is readable; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException at bind time, instead of a binding
    // being returned with a null field that would fail later at its point of use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
