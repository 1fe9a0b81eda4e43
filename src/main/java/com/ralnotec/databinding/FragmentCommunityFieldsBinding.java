/*
 * Holds typed references to the views of the fragment_community_fields layout: a ConstraintLayout
 * root plus eight required children, among them the communityFieldsList DynamicHeightListView, the
 * communityFieldsAccept PrimaryButtonComponent and the communityFieldsCancel Button. Both inflate
 * overloads lead into bind, which resolves every child id in a fixed order and passes them all to
 * the private constructor, so an instance never holds a missing view. The fields are final and set
 * once, and callers read them and getRoot after construction.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.fragments.paymentdata.utils.DynamicHeightListView;

public final class FragmentCommunityFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout communityButtonContainer;

  @NonNull
  public final PrimaryButtonComponent communityFieldsAccept;

  @NonNull
  public final Button communityFieldsCancel;

  @NonNull
  public final DynamicHeightListView communityFieldsList;

  @NonNull
  public final TextView communityPleaseCompleteText;

  @NonNull
  public final ConstraintLayout comunityPromotionContainer;

  @NonNull
  public final TextView comunityPromotionTitle;

  /**
   * The Guideline is looked up like every other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2;

  private FragmentCommunityFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout communityButtonContainer,
      @NonNull PrimaryButtonComponent communityFieldsAccept,
      @NonNull Button communityFieldsCancel, @NonNull DynamicHeightListView communityFieldsList,
      @NonNull TextView communityPleaseCompleteText,
      @NonNull ConstraintLayout comunityPromotionContainer,
      @NonNull TextView comunityPromotionTitle, @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.communityButtonContainer = communityButtonContainer;
    this.communityFieldsAccept = communityFieldsAccept;
    this.communityFieldsCancel = communityFieldsCancel;
    this.communityFieldsList = communityFieldsList;
    this.communityPleaseCompleteText = communityPleaseCompleteText;
    this.comunityPromotionContainer = comunityPromotionContainer;
    this.comunityPromotionTitle = comunityPromotionTitle;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout
    // parameters from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach so that it returns the layout's own root for bind
    // rather than the parent, and attaching is then done by hand with addView. A true flag with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_community_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityFieldsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in declaration order, so the error names the first missing view. If
    // community_fields_accept and community_fields_cancel are both absent, id still holds
    // community_fields_accept when the break happens, and the message reports that one.
    missingId: {
      id = R.id.community_button_container;
      ConstraintLayout communityButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityButtonContainer == null) {
        break missingId;
      }

      id = R.id.community_fields_accept;
      PrimaryButtonComponent communityFieldsAccept = ViewBindings.findChildViewById(rootView, id);
      if (communityFieldsAccept == null) {
        break missingId;
      }

      id = R.id.community_fields_cancel;
      Button communityFieldsCancel = ViewBindings.findChildViewById(rootView, id);
      if (communityFieldsCancel == null) {
        break missingId;
      }

      id = R.id.community_fields_list;
      DynamicHeightListView communityFieldsList = ViewBindings.findChildViewById(rootView, id);
      if (communityFieldsList == null) {
        break missingId;
      }

      id = R.id.community_please_complete_text;
      TextView communityPleaseCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (communityPleaseCompleteText == null) {
        break missingId;
      }

      id = R.id.comunity_promotion_container;
      ConstraintLayout comunityPromotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (comunityPromotionContainer == null) {
        break missingId;
      }

      id = R.id.comunity_promotion_title;
      TextView comunityPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (comunityPromotionTitle == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Each child was cast to its declared type when assigned from the lookup, so a view of the
      // wrong class throws ClassCastException there. The root cast here throws the same if the
      // layout's root is not a ConstraintLayout.
      return new FragmentCommunityFieldsBinding((ConstraintLayout) rootView,
          communityButtonContainer, communityFieldsAccept, communityFieldsCancel, communityFieldsList,
          communityPleaseCompleteText, comunityPromotionContainer, comunityPromotionTitle, guideline2);
    }
    // getResourceName turns the numeric id into a name of the form
    // <package>:id/community_fields_cancel, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
