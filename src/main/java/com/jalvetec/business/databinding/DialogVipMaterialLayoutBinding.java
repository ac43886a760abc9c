/*
 * Wraps an inflated dialog layout whose root is a LinearLayout holding two Buttons and a TextView,
 * so callers get typed fields instead of repeated findViewById calls. Both inflate overloads
 * inflate the layout resource and hand the result to bind, while bind can also be called directly
 * on a view that already exists. bind looks up each child by ID in a fixed order and throws on the
 * first one it cannot find, so a binding object exists only when all three views were found.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogVipMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final Button tvMaterialBtn;

  @NonNull
  public final TextView tvMaterialVipTitle;

  private DialogVipMaterialLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogOk, @NonNull Button tvMaterialBtn,
      @NonNull TextView tvMaterialVipTitle) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.tvMaterialBtn = tvMaterialBtn;
    this.tvMaterialVipTitle = tvMaterialVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the view returned is the layout root rather
    // than the parent, while parent still lets the inflater build the root's layout params. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_vip_material_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipMaterialLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so a break leaves the block with the
    // missing view's ID still set for the error message below.
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = rootView.findViewById(id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_material_btn;
      Button tvMaterialBtn = rootView.findViewById(id);
      if (tvMaterialBtn == null) {
        break missingId;
      }

      id = R.id.tv_material_vip_title;
      TextView tvMaterialVipTitle = rootView.findViewById(id);
      if (tvMaterialVipTitle == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout throws ClassCastException here.
      return new DialogVipMaterialLayoutBinding((LinearLayout) rootView, btnDialogOk, tvMaterialBtn,
          tvMaterialVipTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
