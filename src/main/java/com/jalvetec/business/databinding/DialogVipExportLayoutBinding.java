/*
 * Keeps typed handles to two buttons, an image and three text views of one dialog layout whose
 * root is a LinearLayout. inflate turns the layout resource into a view tree and passes it to
 * bind. bind resolves every child by id before calling the private constructor, so each field is
 * non-null. The fields are final and refer only to the tree the binding was made from.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogVipExportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final Button btnVipBtn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvCurrAccount;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogVipExportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogOk, @NonNull Button btnVipBtn, @NonNull ImageView img,
      @NonNull TextView tvCurrAccount, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.btnVipBtn = btnVipBtn;
    this.img = img;
    this.tvCurrAccount = tvCurrAccount;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipExportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached root without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipExportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching layout parameters while still
    // returning the root itself. Attachment is done below and fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_vip_export_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipExportLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order, and the first missing view ends them, leaving its id in
    // id for the error.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = rootView.findViewById(id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.btn_vip_btn;
      Button btnVipBtn = rootView.findViewById(id);
      if (btnVipBtn == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_curr_account;
      TextView tvCurrAccount = rootView.findViewById(id);
      if (tvCurrAccount == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogVipExportLayoutBinding((LinearLayout) rootView, btnDialogOk, btnVipBtn, img,
          tvCurrAccount, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, not its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
