/*
 * Binds the dialog_request_notification_permission layout to typed fields for its two buttons and
 * two text views under a LinearLayout root. inflate creates the views and passes the root to bind.
 * bind finds four ids in order and throws a NullPointerException naming the first missing one, so
 * a returned binding has every field set.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

public final class DialogRequestNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PrimaryButtonComponent, not a framework Button. bind assigns the lookup result to
   * this type, so a plain Button under btn_activate would throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final PrimaryButtonComponent btnActivate;

  @NonNull
  public final Button btnRemindLater;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  private DialogRequestNotificationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonComponent btnActivate, @NonNull Button btnRemindLater,
      @NonNull TextView dialogSubtitle, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnRemindLater = btnRemindLater;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root. The conditional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_request_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestNotificationPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If both buttons are found but dialog_subtitle is not, id holds R.id.dialog_subtitle at the
    // break, and dialog_title is never looked up.
    missingId: {
      id = R.id.btn_activate;
      PrimaryButtonComponent btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_remind_later;
      Button btnRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindLater == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null. rootView must be a LinearLayout.
      return new DialogRequestNotificationPermissionBinding((LinearLayout) rootView, btnActivate,
          btnRemindLater, dialogSubtitle, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
