/*
 * Holds typed references to the activity_account_security views: the included top bar and two text
 * rows. inflate builds the layout and hands it to bind. bind resolves each id in turn and either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

/**
 * Binding for activity_account_security: the change-password and cancel-account rows.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvUpdatePassword;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonTopbarBinding toolbar, @NonNull TextView tvCancelAccount, @NonNull TextView tvUpdatePassword) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvCancelAccount = tvCancelAccount;
    this.tvUpdatePassword = tvUpdatePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. The parent only shapes the layout params, and addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still holding the missing view's id. The toolbar is checked first, so a layout missing
    // several views reports the toolbar.
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = rootView.findViewById(id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_update_password;
      TextView tvUpdatePassword = rootView.findViewById(id);
      if (tvUpdatePassword == null) {
        break missingId;
      }

      return new ActivityAccountSecurityBinding((LinearLayout) rootView, binding_toolbar, tvCancelAccount, tvUpdatePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
