/*
 * Gives typed access to the views of the item_community_field layout: a TextInputLayout, an
 * EditText, a LinearLayout, a Spinner and a TextView, each found by id under one LinearLayout
 * root. inflate builds the tree and optionally adds it to a parent, then bind checks the five ids
 * in order, throws a NullPointerException naming the first missing one, and otherwise stores all
 * five views in final fields.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemCommunityFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id, like the next one, is written communityValidationFieldContainer in camelCase, while
   * the other three ids use snake_case; the layout must keep exactly these spellings for bind to
   * find them.
   */
  @NonNull
  public final TextInputLayout communityValidationFieldContainer;

  @NonNull
  public final EditText communityValidationInput;

  @NonNull
  public final LinearLayout communityValidationTextfieldContainer;

  @NonNull
  public final Spinner communityValidationType;

  /**
   * Plain TextView under community_validation_wrong_input; it takes no input itself, and bind
   * fails if the layout omits it.
   */
  @NonNull
  public final TextView communityValidationWrongInput;

  private ItemCommunityFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout communityValidationFieldContainer,
      @NonNull EditText communityValidationInput,
      @NonNull LinearLayout communityValidationTextfieldContainer,
      @NonNull Spinner communityValidationType,
      @NonNull TextView communityValidationWrongInput) {
    this.rootView = rootView;
    this.communityValidationFieldContainer = communityValidationFieldContainer;
    this.communityValidationInput = communityValidationInput;
    this.communityValidationTextfieldContainer = communityValidationTextfieldContainer;
    this.communityValidationType = communityValidationType;
    this.communityValidationWrongInput = communityValidationWrongInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching is left to addView so the value
    // returned is the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.item_community_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityFieldBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The first missing id breaks out of this block, so only that one reaches the error message,
    // even if later ids are missing too.
    missingId: {
      id = R.id.communityValidationFieldContainer;
      TextInputLayout communityValidationFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityValidationFieldContainer == null) {
        break missingId;
      }

      id = R.id.communityValidationInput;
      EditText communityValidationInput = ViewBindings.findChildViewById(rootView, id);
      if (communityValidationInput == null) {
        break missingId;
      }

      id = R.id.community_validation_textfield_container;
      LinearLayout communityValidationTextfieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityValidationTextfieldContainer == null) {
        break missingId;
      }

      id = R.id.community_validation_type;
      Spinner communityValidationType = ViewBindings.findChildViewById(rootView, id);
      if (communityValidationType == null) {
        break missingId;
      }

      id = R.id.community_validation_wrong_input;
      TextView communityValidationWrongInput = ViewBindings.findChildViewById(rootView, id);
      if (communityValidationWrongInput == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new ItemCommunityFieldBinding((LinearLayout) rootView,
          communityValidationFieldContainer, communityValidationInput,
          communityValidationTextfieldContainer, communityValidationType,
          communityValidationWrongInput);
    }
    // getResourceName turns the missing numeric id into its full resource name so the exception
    // text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
