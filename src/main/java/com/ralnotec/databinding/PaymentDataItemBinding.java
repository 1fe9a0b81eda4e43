/*
 * Gives typed, final references to the views of the payment_data_item layout, so callers do not
 * have to look each one up by id. Both inflate methods inflate that layout and pass the root to
 * bind. bind looks up each required child by resource id and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id. When every lookup succeeds, bind casts
 * the root to LinearLayout and passes it, with all the found views, to the private constructor,
 * which only stores them. The object keeps no other state, and getRoot returns the same root that
 * bind received.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and points into the single view tree given to bind, so a new inflation
 * needs a new binding from inflate or bind; an existing binding cannot be redirected to other
 * views.
 */
public final class PaymentDataItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the exact object bind was called with.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The spelling matches the id constant R.id.payment_data_birdthday_container that bind looks up,
   * so the field name and that id have to stay matched.
   */
  @NonNull
  public final LinearLayout paymentDataBirdthdayContainer;

  @NonNull
  public final EditText paymentDataBirthdateDay;

  /**
   * Month is a Spinner while day and year are EditText fields, so callers read the month from the
   * spinner's selection and the other two as typed text.
   */
  @NonNull
  public final Spinner paymentDataBirthdateMonth;

  @NonNull
  public final EditText paymentDataBirthdateYear;

  /**
   * Looked up only as a plain View, so any view type in the layout satisfies this lookup; the same
   * holds for every separator field.
   */
  @NonNull
  public final View paymentDataBirthdaySeparator;

  @NonNull
  public final Spinner paymentDataCivil;

  @NonNull
  public final LinearLayout paymentDataCivilContainer;

  @NonNull
  public final View paymentDataCivilSeparator;

  @NonNull
  public final EditText paymentDataCuit;

  /**
   * bind assigns the looked-up view to this TextInputLayout type, so the layout must put this id
   * on a TextInputLayout or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout paymentDataCuitContainer;

  @NonNull
  public final View paymentDataCuitSeparator;

  @NonNull
  public final EditText paymentDataDni;

  @NonNull
  public final Spinner paymentDataDnitype;

  @NonNull
  public final ImageButton paymentDataFemaleOption;

  @NonNull
  public final TextView paymentDataFemaleText;

  @NonNull
  public final ImageButton paymentDataFidelization;

  @NonNull
  public final LinearLayout paymentDataFidelizationContainer;

  @NonNull
  public final TextView paymentDataFidelizationLabel;

  @NonNull
  public final Spinner paymentDataImpositiva;

  @NonNull
  public final LinearLayout paymentDataImpositivaContainer;

  @NonNull
  public final View paymentDataImpositivaSeparator;

  @NonNull
  public final EditText paymentDataLastname;

  @NonNull
  public final ImageButton paymentDataMaleOption;

  @NonNull
  public final TextView paymentDataMaleText;

  @NonNull
  public final Spinner paymentDataNacionalidad;

  @NonNull
  public final LinearLayout paymentDataNacionalidadContainer;

  @NonNull
  public final View paymentDataNacionalidadSeparator;

  @NonNull
  public final EditText paymentDataName;

  @NonNull
  public final Spinner paymentDataPais;

  @NonNull
  public final LinearLayout paymentDataPaisContainer;

  @NonNull
  public final View paymentDataPaisSeparator;

  @NonNull
  public final EditText paymentDataRazonSocial;

  @NonNull
  public final TextInputLayout paymentDataRazonSocialContainer;

  @NonNull
  public final View paymentDataRazonSocialSeparator;

  @NonNull
  public final Spinner paymentDataTributaria;

  @NonNull
  public final LinearLayout paymentDataTributariaContainer;

  @NonNull
  public final View paymentDataTributariaSeparator;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * bind's null check; the constructor checks nothing and only stores references.
   */
  private PaymentDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentDataBirdthdayContainer, @NonNull EditText paymentDataBirthdateDay,
      @NonNull Spinner paymentDataBirthdateMonth, @NonNull EditText paymentDataBirthdateYear,
      @NonNull View paymentDataBirthdaySeparator, @NonNull Spinner paymentDataCivil,
      @NonNull LinearLayout paymentDataCivilContainer, @NonNull View paymentDataCivilSeparator,
      @NonNull EditText paymentDataCuit, @NonNull TextInputLayout paymentDataCuitContainer,
      @NonNull View paymentDataCuitSeparator, @NonNull EditText paymentDataDni,
      @NonNull Spinner paymentDataDnitype, @NonNull ImageButton paymentDataFemaleOption,
      @NonNull TextView paymentDataFemaleText, @NonNull ImageButton paymentDataFidelization,
      @NonNull LinearLayout paymentDataFidelizationContainer,
      @NonNull TextView paymentDataFidelizationLabel, @NonNull Spinner paymentDataImpositiva,
      @NonNull LinearLayout paymentDataImpositivaContainer,
      @NonNull View paymentDataImpositivaSeparator, @NonNull EditText paymentDataLastname,
      @NonNull ImageButton paymentDataMaleOption, @NonNull TextView paymentDataMaleText,
      @NonNull Spinner paymentDataNacionalidad,
      @NonNull LinearLayout paymentDataNacionalidadContainer,
      @NonNull View paymentDataNacionalidadSeparator, @NonNull EditText paymentDataName,
      @NonNull Spinner paymentDataPais, @NonNull LinearLayout paymentDataPaisContainer,
      @NonNull View paymentDataPaisSeparator, @NonNull EditText paymentDataRazonSocial,
      @NonNull TextInputLayout paymentDataRazonSocialContainer,
      @NonNull View paymentDataRazonSocialSeparator, @NonNull Spinner paymentDataTributaria,
      @NonNull LinearLayout paymentDataTributariaContainer,
      @NonNull View paymentDataTributariaSeparator) {
    // The root arrives already cast to LinearLayout by bind, so the stored field keeps that
    // narrower type for getRoot.
    this.rootView = rootView;
    this.paymentDataBirdthdayContainer = paymentDataBirdthdayContainer;
    this.paymentDataBirthdateDay = paymentDataBirthdateDay;
    this.paymentDataBirthdateMonth = paymentDataBirthdateMonth;
    this.paymentDataBirthdateYear = paymentDataBirthdateYear;
    this.paymentDataBirthdaySeparator = paymentDataBirthdaySeparator;
    this.paymentDataCivil = paymentDataCivil;
    this.paymentDataCivilContainer = paymentDataCivilContainer;
    this.paymentDataCivilSeparator = paymentDataCivilSeparator;
    this.paymentDataCuit = paymentDataCuit;
    this.paymentDataCuitContainer = paymentDataCuitContainer;
    this.paymentDataCuitSeparator = paymentDataCuitSeparator;
    this.paymentDataDni = paymentDataDni;
    this.paymentDataDnitype = paymentDataDnitype;
    this.paymentDataFemaleOption = paymentDataFemaleOption;
    this.paymentDataFemaleText = paymentDataFemaleText;
    this.paymentDataFidelization = paymentDataFidelization;
    this.paymentDataFidelizationContainer = paymentDataFidelizationContainer;
    this.paymentDataFidelizationLabel = paymentDataFidelizationLabel;
    this.paymentDataImpositiva = paymentDataImpositiva;
    this.paymentDataImpositivaContainer = paymentDataImpositivaContainer;
    this.paymentDataImpositivaSeparator = paymentDataImpositivaSeparator;
    this.paymentDataLastname = paymentDataLastname;
    this.paymentDataMaleOption = paymentDataMaleOption;
    this.paymentDataMaleText = paymentDataMaleText;
    this.paymentDataNacionalidad = paymentDataNacionalidad;
    this.paymentDataNacionalidadContainer = paymentDataNacionalidadContainer;
    this.paymentDataNacionalidadSeparator = paymentDataNacionalidadSeparator;
    this.paymentDataName = paymentDataName;
    this.paymentDataPais = paymentDataPais;
    this.paymentDataPaisContainer = paymentDataPaisContainer;
    this.paymentDataPaisSeparator = paymentDataPaisSeparator;
    this.paymentDataRazonSocial = paymentDataRazonSocial;
    this.paymentDataRazonSocialContainer = paymentDataRazonSocialContainer;
    this.paymentDataRazonSocialSeparator = paymentDataRazonSocialSeparator;
    this.paymentDataTributaria = paymentDataTributaria;
    this.paymentDataTributariaContainer = paymentDataTributariaContainer;
    this.paymentDataTributariaSeparator = paymentDataTributariaSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root rather than inflating anything, so repeated calls give the same
    // object.
    return rootView;
  }

  @NonNull
  public static PaymentDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own layout width and height attributes are not applied until the view is added somewhere
    // that sets parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent still supplies layout parameters for that root,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.payment_data_item, parent, false);
    // A parent must be given whenever attachToParent is true, because this branch calls addView on
    // it; addView with one argument appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen in bind, so inflate fails in the same way bind does when a required view is
    // absent from the inflated layout.
    return bind(root);
  }

  @NonNull
  public static PaymentDataItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the id that failed,
    // which the error message below uses.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw after it. Checks run in the order written, so if both payment_data_birthdate_day and
    // payment_data_cuit were absent, the message names payment_data_birthdate_day because it is
    // checked first.
    missingId: {
      id = R.id.payment_data_birdthday_container;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // assigned to the declared type, so a view of another type with this id throws
      // ClassCastException here rather than being reported as missing.
      LinearLayout paymentDataBirdthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirdthdayContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_birthdate_day;
      EditText paymentDataBirthdateDay = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdateDay == null) {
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

      id = R.id.payment_data_birthday_separator;
      View paymentDataBirthdaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataBirthdaySeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_civil;
      Spinner paymentDataCivil = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCivil == null) {
        break missingId;
      }

      id = R.id.payment_data_civil_container;
      LinearLayout paymentDataCivilContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCivilContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_civil_separator;
      View paymentDataCivilSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCivilSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_cuit;
      EditText paymentDataCuit = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCuit == null) {
        break missingId;
      }

      id = R.id.payment_data_cuit_container;
      // The TextInputLayout is found by its own container id, independently of the
      // payment_data_cuit EditText above; bind does not check that one sits inside the other.
      TextInputLayout paymentDataCuitContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCuitContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_cuit_separator;
      View paymentDataCuitSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataCuitSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_dni;
      EditText paymentDataDni = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDni == null) {
        break missingId;
      }

      id = R.id.payment_data_dnitype;
      Spinner paymentDataDnitype = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDnitype == null) {
        break missingId;
      }

      id = R.id.payment_data_female_option;
      ImageButton paymentDataFemaleOption = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataFemaleOption == null) {
        break missingId;
      }

      id = R.id.payment_data_female_text;
      TextView paymentDataFemaleText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataFemaleText == null) {
        break missingId;
      }

      id = R.id.payment_data_fidelization;
      // Declared as ImageButton, so this id must be on an ImageButton or a subclass, unlike the
      // plain View separators.
      ImageButton paymentDataFidelization = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataFidelization == null) {
        break missingId;
      }

      id = R.id.payment_data_fidelization_container;
      LinearLayout paymentDataFidelizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataFidelizationContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_fidelization_label;
      // The fidelization label is a separate TextView lookup; a layout that has the button but
      // lacks this label still fails the whole bind.
      TextView paymentDataFidelizationLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataFidelizationLabel == null) {
        break missingId;
      }

      id = R.id.payment_data_impositiva;
      Spinner paymentDataImpositiva = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataImpositiva == null) {
        break missingId;
      }

      id = R.id.payment_data_impositiva_container;
      LinearLayout paymentDataImpositivaContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataImpositivaContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_impositiva_separator;
      View paymentDataImpositivaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataImpositivaSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_lastname;
      EditText paymentDataLastname = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataLastname == null) {
        break missingId;
      }

      id = R.id.payment_data_male_option;
      // Checked after the female option and its text, so a layout missing both option buttons
      // reports payment_data_female_option.
      ImageButton paymentDataMaleOption = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataMaleOption == null) {
        break missingId;
      }

      id = R.id.payment_data_male_text;
      TextView paymentDataMaleText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataMaleText == null) {
        break missingId;
      }

      id = R.id.payment_data_nacionalidad;
      Spinner paymentDataNacionalidad = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataNacionalidad == null) {
        break missingId;
      }

      id = R.id.payment_data_nacionalidad_container;
      // Each group of this kind (spinner, container, separator) is three independent lookups; bind
      // requires all three even though they share a prefix.
      LinearLayout paymentDataNacionalidadContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataNacionalidadContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_nacionalidad_separator;
      View paymentDataNacionalidadSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataNacionalidadSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_name;
      EditText paymentDataName = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataName == null) {
        break missingId;
      }

      id = R.id.payment_data_pais;
      Spinner paymentDataPais = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPais == null) {
        break missingId;
      }

      id = R.id.payment_data_pais_container;
      LinearLayout paymentDataPaisContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPaisContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_pais_separator;
      View paymentDataPaisSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPaisSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_razon_social;
      EditText paymentDataRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataRazonSocial == null) {
        break missingId;
      }

      id = R.id.payment_data_razon_social_container;
      // Same pattern as the CUIT pair: the text field and its TextInputLayout container are
      // separate lookups with no check of nesting.
      TextInputLayout paymentDataRazonSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataRazonSocialContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_razon_social_separator;
      View paymentDataRazonSocialSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataRazonSocialSeparator == null) {
        break missingId;
      }

      id = R.id.payment_data_tributaria;
      Spinner paymentDataTributaria = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataTributaria == null) {
        break missingId;
      }

      id = R.id.payment_data_tributaria_container;
      LinearLayout paymentDataTributariaContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataTributariaContainer == null) {
        break missingId;
      }

      id = R.id.payment_data_tributaria_separator;
      // This is the last required id. Once it is found, every constructor argument is non-null, so
      // the binding never holds a null field.
      View paymentDataTributariaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataTributariaSeparator == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Views of the same type sit
      // next to each other, so a swapped pair would compile and bind the wrong views to the wrong
      // fields.
      return new PaymentDataItemBinding((LinearLayout) rootView, paymentDataBirdthdayContainer,
          paymentDataBirthdateDay, paymentDataBirthdateMonth, paymentDataBirthdateYear,
          paymentDataBirthdaySeparator, paymentDataCivil, paymentDataCivilContainer,
          paymentDataCivilSeparator, paymentDataCuit, paymentDataCuitContainer,
          paymentDataCuitSeparator, paymentDataDni, paymentDataDnitype, paymentDataFemaleOption,
          paymentDataFemaleText, paymentDataFidelization, paymentDataFidelizationContainer,
          paymentDataFidelizationLabel, paymentDataImpositiva, paymentDataImpositivaContainer,
          paymentDataImpositivaSeparator, paymentDataLastname, paymentDataMaleOption,
          paymentDataMaleText, paymentDataNacionalidad, paymentDataNacionalidadContainer,
          paymentDataNacionalidadSeparator, paymentDataName, paymentDataPais, paymentDataPaisContainer,
          paymentDataPaisSeparator, paymentDataRazonSocial, paymentDataRazonSocialContainer,
          paymentDataRazonSocialSeparator, paymentDataTributaria, paymentDataTributariaContainer,
          paymentDataTributariaSeparator);
    }
    // getResourceName gives the full package:type/entry name, for example
    // "com.ralnotec:id/payment_data_cuit", so the error says exactly which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the labeled block, so the message names exactly one id,
    // the first missing one in lookup order, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
