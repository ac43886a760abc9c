/*
 * Binds a dialog layout to typed fields for a LinearLayout root, two Buttons and a TextView. It
 * uses the same three IDs and field types as the material dialog binding but inflates its own
 * layout resource, so that layout must also declare all three IDs. Inflation and direct binding
 * both end in bind, which throws if any of the views is absent.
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

public final class DialogVipTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final Button tvMaterialBtn;

  @NonNull
  public final TextView tvMaterialVipTitle;

  private DialogVipTemplateLayoutBinding(@NonNull LinearLayout rootView,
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
  public static DialogVipTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when asked, so the binding's root is
    // always the inflated LinearLayout.
    View root = inflater.inflate(R.layout.dialog_vip_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTemplateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the error reports the first view missing
    // in lookup order.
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

      // Casting the root requires the layout's top element to be a LinearLayout.
      return new DialogVipTemplateLayoutBinding((LinearLayout) rootView, btnDialogOk, tvMaterialBtn,
          tvMaterialVipTitle);
    }
    // Resolves the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
