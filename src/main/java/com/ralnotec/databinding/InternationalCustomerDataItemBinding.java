/*
 * Holds typed, final references to the views of the international_customer_data_item layout, so
 * code that fills or reads this form uses fields instead of repeated id lookups. Both inflate
 * overloads turn the layout into a view tree, add it to a parent only when asked, and pass the
 * root to bind. bind can also be called on a tree inflated some other way. It looks up the
 * thirty-six child ids one by one in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Only when all are present does it call the private constructor, and the
 * binding keeps no other state.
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

public final class InternationalCustomerDataItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to ConstraintLayout, and every public field below is a view
   * found somewhere under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views inside a ConstraintLayout and holds no user input, yet
   * bind still requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout internationalCustomerBirdthdayContainer;

  @NonNull
  public final TextView internationalCustomerBirdthdayLabel;

  /**
   * Day and year of the birth date are EditText fields for typed text, while the month between
   * them is a Spinner, so one birth date is spread over two text values and one Spinner selection.
   */
  @NonNull
  public final EditText internationalCustomerBirthdateDay;

  /**
   * TextInputLayout found under its own id, separate from the day EditText above; both are stored
   * so callers can reach the text and its layout independently.
   */
  @NonNull
  public final TextInputLayout internationalCustomerBirthdateDayContainer;

  @NonNull
  public final Spinner internationalCustomerBirthdateMonth;

  @NonNull
  public final EditText internationalCustomerBirthdateYear;

  @NonNull
  public final TextInputLayout internationalCustomerBirthdateYearContainer;

  /**
   * EditText for the Dni value; the matching type choice is the separate
   * internationalCustomerDniType Spinner, and the TextInputLayout under payment_data_dni_container
   * is stored further down in paymentDataDniContainer.
   */
  @NonNull
  public final EditText internationalCustomerDni;

  @NonNull
  public final ConstraintLayout internationalCustomerDniContainer;

  @NonNull
  public final TextView internationalCustomerDniLabel;

  @NonNull
  public final Spinner internationalCustomerDniType;

  /**
   * The only CheckBox in this layout, so its checked state is the single on/off input this binding
   * exposes directly.
   */
  @NonNull
  public final CheckBox internationalCustomerFidelizationCheck;

  /**
   * Gender options are held as TextViews, which do not implement Checkable, so no checked state
   * for them can be read from these fields' types.
   */
  @NonNull
  public final TextView internationalCustomerGenderFemale;

  @NonNull
  public final TextView internationalCustomerGenderLabel;

  @NonNull
  public final TextView internationalCustomerGenderMale;

  /**
   * Typed as the project's CustomTextInputView, not EditText; the view under
   * international_customer_lastname must be that class or a subclass, or the assignment in bind
   * fails.
   */
  @NonNull
  public final CustomTextInputView internationalCustomerLastname;

  @NonNull
  public final Spinner internationalCustomerMaritalStatus;

  @NonNull
  public final ConstraintLayout internationalCustomerMaritalStatusContainer;

  @NonNull
  public final TextView internationalCustomerMaritalStatusLabel;

  @NonNull
  public final CustomTextInputView internationalCustomerName;

  @NonNull
  public final TextView internationalCustomerNationalityLabel;

  /**
   * Spinner under the id international_customer_pais; it is looked up and stored independently of
   * the internationalCustomerResidenceCountry Spinner, and each has its own container and label
   * fields.
   */
  @NonNull
  public final Spinner internationalCustomerPais;

  @NonNull
  public final ConstraintLayout internationalCustomerPaisContainer;

  @NonNull
  public final Spinner internationalCustomerResidenceCountry;

  @NonNull
  public final ConstraintLayout internationalCustomerResidenceCountryContainer;

  @NonNull
  public final TextView internationalCustomerResidenceCountryLabel;

  @NonNull
  public final ConstraintLayout internationalCustomerTaxIdContainer;

  @NonNull
  public final TextView internationalCustomerTaxIdLabel;

  /**
   * Typed entry for the tax id, paired with the internationalCustomerTaxIdType Spinner and with
   * the paymentDataTaxIdContainer layout stored at the end of the field list.
   */
  @NonNull
  public final EditText internationalCustomerTaxIdNumber;

  @NonNull
  public final Spinner internationalCustomerTaxIdType;

  @NonNull
  public final Spinner internationalCustomerTaxStatus;

  @NonNull
  public final ConstraintLayout internationalCustomerTaxStatusContainer;

  @NonNull
  public final TextView internationalCustomerTaxStatusLabel;

  /**
   * Its id carries the payment_data prefix rather than international_customer, so a search over
   * the international_customer ids in the layout will not find it, yet bind requires it just the
   * same.
   */
  @NonNull
  public final TextInputLayout paymentDataDniContainer;

  @NonNull
  public final TextInputLayout paymentDataTaxIdContainer;

  /**
   * Private, so instances come only from bind, after every one of the thirty-six views has been
   * found non-null; the parameters follow the same order as the lookups there.
   */
  private InternationalCustomerDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull ConstraintLayout internationalCustomerBirdthdayContainer,
      @NonNull TextView internationalCustomerBirdthdayLabel,
      @NonNull EditText internationalCustomerBirthdateDay,
      @NonNull TextInputLayout internationalCustomerBirthdateDayContainer,
      @NonNull Spinner internationalCustomerBirthdateMonth,
      @NonNull EditText internationalCustomerBirthdateYear,
      @NonNull TextInputLayout internationalCustomerBirthdateYearContainer,
      @NonNull EditText internationalCustomerDni,
      @NonNull ConstraintLayout internationalCustomerDniContainer,
      @NonNull TextView internationalCustomerDniLabel, @NonNull Spinner internationalCustomerDniType,
      @NonNull CheckBox internationalCustomerFidelizationCheck,
      @NonNull TextView internationalCustomerGenderFemale,
      @NonNull TextView internationalCustomerGenderLabel,
      @NonNull TextView internationalCustomerGenderMale,
      @NonNull CustomTextInputView internationalCustomerLastname,
      @NonNull Spinner internationalCustomerMaritalStatus,
      @NonNull ConstraintLayout internationalCustomerMaritalStatusContainer,
      @NonNull TextView internationalCustomerMaritalStatusLabel,
      @NonNull CustomTextInputView internationalCustomerName,
      @NonNull TextView internationalCustomerNationalityLabel,
      @NonNull Spinner internationalCustomerPais,
      @NonNull ConstraintLayout internationalCustomerPaisContainer,
      @NonNull Spinner internationalCustomerResidenceCountry,
      @NonNull ConstraintLayout internationalCustomerResidenceCountryContainer,
      @NonNull TextView internationalCustomerResidenceCountryLabel,
      @NonNull ConstraintLayout internationalCustomerTaxIdContainer,
      @NonNull TextView internationalCustomerTaxIdLabel,
      @NonNull EditText internationalCustomerTaxIdNumber,
      @NonNull Spinner internationalCustomerTaxIdType,
      @NonNull Spinner internationalCustomerTaxStatus,
      @NonNull ConstraintLayout internationalCustomerTaxStatusContainer,
      @NonNull TextView internationalCustomerTaxStatusLabel,
      @NonNull TextInputLayout paymentDataDniContainer,
      @NonNull TextInputLayout paymentDataTaxIdContainer) {
    // Plain stores with no checks of their own; the non-null guarantee on each field comes
    // entirely from the lookups in bind.
    this.rootView = rootView;
    this.guideline = guideline;
    this.internationalCustomerBirdthdayContainer = internationalCustomerBirdthdayContainer;
    this.internationalCustomerBirdthdayLabel = internationalCustomerBirdthdayLabel;
    this.internationalCustomerBirthdateDay = internationalCustomerBirthdateDay;
    this.internationalCustomerBirthdateDayContainer = internationalCustomerBirthdateDayContainer;
    this.internationalCustomerBirthdateMonth = internationalCustomerBirthdateMonth;
    this.internationalCustomerBirthdateYear = internationalCustomerBirthdateYear;
    this.internationalCustomerBirthdateYearContainer = internationalCustomerBirthdateYearContainer;
    this.internationalCustomerDni = internationalCustomerDni;
    this.internationalCustomerDniContainer = internationalCustomerDniContainer;
    this.internationalCustomerDniLabel = internationalCustomerDniLabel;
    this.internationalCustomerDniType = internationalCustomerDniType;
    this.internationalCustomerFidelizationCheck = internationalCustomerFidelizationCheck;
    this.internationalCustomerGenderFemale = internationalCustomerGenderFemale;
    this.internationalCustomerGenderLabel = internationalCustomerGenderLabel;
    this.internationalCustomerGenderMale = internationalCustomerGenderMale;
    this.internationalCustomerLastname = internationalCustomerLastname;
    this.internationalCustomerMaritalStatus = internationalCustomerMaritalStatus;
    this.internationalCustomerMaritalStatusContainer = internationalCustomerMaritalStatusContainer;
    this.internationalCustomerMaritalStatusLabel = internationalCustomerMaritalStatusLabel;
    this.internationalCustomerName = internationalCustomerName;
    this.internationalCustomerNationalityLabel = internationalCustomerNationalityLabel;
    this.internationalCustomerPais = internationalCustomerPais;
    this.internationalCustomerPaisContainer = internationalCustomerPaisContainer;
    this.internationalCustomerResidenceCountry = internationalCustomerResidenceCountry;
    this.internationalCustomerResidenceCountryContainer = internationalCustomerResidenceCountryContainer;
    this.internationalCustomerResidenceCountryLabel = internationalCustomerResidenceCountryLabel;
    this.internationalCustomerTaxIdContainer = internationalCustomerTaxIdContainer;
    this.internationalCustomerTaxIdLabel = internationalCustomerTaxIdLabel;
    this.internationalCustomerTaxIdNumber = internationalCustomerTaxIdNumber;
    this.internationalCustomerTaxIdType = internationalCustomerTaxIdType;
    this.internationalCustomerTaxStatus = internationalCustomerTaxStatus;
    this.internationalCustomerTaxStatusContainer = internationalCustomerTaxStatusContainer;
    this.internationalCustomerTaxStatusLabel = internationalCustomerTaxStatusLabel;
    this.paymentDataDniContainer = paymentDataDniContainer;
    this.paymentDataTaxIdContainer = paymentDataTaxIdContainer;
  }

  /**
   * Returns the same root object bind was given, now typed as ConstraintLayout; this is the view
   * to attach or display, and all public fields are descendants of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; with a null parent LayoutInflater
   * builds no layout params for the root, so the root's layout_ attributes apply only once it is
   * added to a container.
   */
  @NonNull
  public static InternationalCustomerDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because a null parent reaches addView
   * below and throws a NullPointerException.
   */
  @NonNull
  public static InternationalCustomerDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater can create layout params that fit it, while attachToRoot
    // is always false; this way the returned view is the layout's own root and not the parent,
    // which bind needs because it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.international_customer_data_item, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of in inflate, and before bind runs, so if bind throws the
      // root is already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout; every lookup is checked for null, and the
   * binding is built only once all thirty-six views are found.
   */
  @NonNull
  public static InternationalCustomerDataItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the return with one break while id keeps
    // the last id tried; the successful path returns from inside the block, so the code after it
    // runs only on a miss.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; for example, if both guideline and international_customer_dni are absent, the
      // message names guideline and the Dni lookup never runs.
      id = R.id.guideline;
      // The generic lookup result is cast on assignment, so a view that has this id but is not a
      // Guideline throws ClassCastException here rather than the missing-view message below; the
      // same holds for every typed lookup that follows.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.international_customer_birdthday_container;
      ConstraintLayout internationalCustomerBirdthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirdthdayContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_birdthday_label;
      TextView internationalCustomerBirdthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirdthdayLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_birthdate_day;
      EditText internationalCustomerBirthdateDay = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirthdateDay == null) {
        break missingId;
      }

      id = R.id.international_customer_birthdate_day_container;
      TextInputLayout internationalCustomerBirthdateDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirthdateDayContainer == null) {
        break missingId;
      }

      // Month must be a Spinner (or subclass) under this id, while the day and year ids on either
      // side must be EditText views; changing a widget type in the layout means changing the field
      // type here too.
      id = R.id.international_customer_birthdate_month;
      Spinner internationalCustomerBirthdateMonth = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirthdateMonth == null) {
        break missingId;
      }

      id = R.id.international_customer_birthdate_year;
      EditText internationalCustomerBirthdateYear = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirthdateYear == null) {
        break missingId;
      }

      id = R.id.international_customer_birthdate_year_container;
      TextInputLayout internationalCustomerBirthdateYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerBirthdateYearContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_dni;
      EditText internationalCustomerDni = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerDni == null) {
        break missingId;
      }

      id = R.id.international_customer_dni_container;
      ConstraintLayout internationalCustomerDniContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerDniContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_dni_label;
      TextView internationalCustomerDniLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerDniLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_dni_type;
      Spinner internationalCustomerDniType = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerDniType == null) {
        break missingId;
      }

      // A missing CheckBox stops the sequence here, so none of the gender, name, marital status,
      // country or tax lookups after it are tried.
      id = R.id.international_customer_fidelization_check;
      CheckBox internationalCustomerFidelizationCheck = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerFidelizationCheck == null) {
        break missingId;
      }

      id = R.id.international_customer_gender_female;
      TextView internationalCustomerGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerGenderFemale == null) {
        break missingId;
      }

      id = R.id.international_customer_gender_label;
      TextView internationalCustomerGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerGenderLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_gender_male;
      TextView internationalCustomerGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerGenderMale == null) {
        break missingId;
      }

      // Same rule as the field: the view under this id must be a CustomTextInputView or a
      // subclass, and international_customer_name further down is held to it too.
      id = R.id.international_customer_lastname;
      CustomTextInputView internationalCustomerLastname = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerLastname == null) {
        break missingId;
      }

      id = R.id.international_customer_marital_status;
      Spinner internationalCustomerMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerMaritalStatus == null) {
        break missingId;
      }

      id = R.id.international_customer_marital_status_container;
      ConstraintLayout internationalCustomerMaritalStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerMaritalStatusContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_marital_status_label;
      TextView internationalCustomerMaritalStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerMaritalStatusLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_name;
      CustomTextInputView internationalCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerName == null) {
        break missingId;
      }

      id = R.id.international_customer_nationality_label;
      TextView internationalCustomerNationalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerNationalityLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_pais;
      Spinner internationalCustomerPais = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerPais == null) {
        break missingId;
      }

      id = R.id.international_customer_pais_container;
      ConstraintLayout internationalCustomerPaisContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerPaisContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_residence_country;
      Spinner internationalCustomerResidenceCountry = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerResidenceCountry == null) {
        break missingId;
      }

      id = R.id.international_customer_residence_country_container;
      ConstraintLayout internationalCustomerResidenceCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerResidenceCountryContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_residence_country_label;
      TextView internationalCustomerResidenceCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerResidenceCountryLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_id_container;
      ConstraintLayout internationalCustomerTaxIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxIdContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_id_label;
      TextView internationalCustomerTaxIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxIdLabel == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_id_number;
      EditText internationalCustomerTaxIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxIdNumber == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_id_type;
      Spinner internationalCustomerTaxIdType = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxIdType == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_status;
      Spinner internationalCustomerTaxStatus = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxStatus == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_status_container;
      ConstraintLayout internationalCustomerTaxStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxStatusContainer == null) {
        break missingId;
      }

      id = R.id.international_customer_tax_status_label;
      TextView internationalCustomerTaxStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalCustomerTaxStatusLabel == null) {
        break missingId;
      }

      // The last two lookups use payment_data ids and are checked the same way, so a layout with
      // every international_customer view but without these still fails here.
      id = R.id.payment_data_dni_container;
      TextInputLayout paymentDataDniContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDniContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_tax_id_container;
      TextInputLayout paymentDataTaxIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataTaxIdContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast to ConstraintLayout here, so a
      // tree whose root is another view type passes every child lookup and then throws
      // ClassCastException.
      return new InternationalCustomerDataItemBinding((ConstraintLayout) rootView, guideline,
          internationalCustomerBirdthdayContainer, internationalCustomerBirdthdayLabel,
          internationalCustomerBirthdateDay, internationalCustomerBirthdateDayContainer,
          internationalCustomerBirthdateMonth, internationalCustomerBirthdateYear,
          internationalCustomerBirthdateYearContainer, internationalCustomerDni,
          internationalCustomerDniContainer, internationalCustomerDniLabel,
          internationalCustomerDniType, internationalCustomerFidelizationCheck,
          internationalCustomerGenderFemale, internationalCustomerGenderLabel,
          internationalCustomerGenderMale, internationalCustomerLastname,
          internationalCustomerMaritalStatus, internationalCustomerMaritalStatusContainer,
          internationalCustomerMaritalStatusLabel, internationalCustomerName,
          internationalCustomerNationalityLabel, internationalCustomerPais,
          internationalCustomerPaisContainer, internationalCustomerResidenceCountry,
          internationalCustomerResidenceCountryContainer, internationalCustomerResidenceCountryLabel,
          internationalCustomerTaxIdContainer, internationalCustomerTaxIdLabel,
          internationalCustomerTaxIdNumber, internationalCustomerTaxIdType,
          internationalCustomerTaxStatus, internationalCustomerTaxStatusContainer,
          internationalCustomerTaxStatusLabel, paymentDataDniContainer, paymentDataTaxIdContainer);
    }
    // Only reached through a break, so id holds the first missing id; getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying that name, so a mismatch between this
    // class and the layout shows up at bind time and not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
