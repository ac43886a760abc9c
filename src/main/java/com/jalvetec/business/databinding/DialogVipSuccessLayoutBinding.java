/*
 * Binds a dialog layout with a LinearLayout root, one Button and two TextViews to typed fields.
 * inflate creates the view tree from the layout resource and then delegates to bind. bind resolves
 * the three children in field order and fails on the first missing one, naming it in the
 * exception.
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

public final class DialogVipSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayFinish;

  @NonNull
  public final TextView tvBuyVipInfo;

  @NonNull
  public final TextView tvVipExpireTime;

  private DialogVipSuccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPayFinish, @NonNull TextView tvBuyVipInfo,
      @NonNull TextView tvVipExpireTime) {
    this.rootView = rootView;
    this.btnPayFinish = btnPayFinish;
    this.tvBuyVipInfo = tvBuyVipInfo;
    this.tvVipExpireTime = tvVipExpireTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params computed from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps the returned view as the layout root
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_pay_finish, tv_buy_vip_info, tv_vip_expire_time; if the
    // second and third are both absent, the message names tv_buy_vip_info.
    missingId: {
      id = R.id.btn_pay_finish;
      Button btnPayFinish = rootView.findViewById(id);
      if (btnPayFinish == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_info;
      TextView tvBuyVipInfo = rootView.findViewById(id);
      if (tvBuyVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_vip_expire_time;
      TextView tvVipExpireTime = rootView.findViewById(id);
      if (tvVipExpireTime == null) {
        break missingId;
      }

      // Only reached when every lookup returned non-null, which is what lets the fields be marked
      // @NonNull.
      return new DialogVipSuccessLayoutBinding((LinearLayout) rootView, btnPayFinish, tvBuyVipInfo,
          tvVipExpireTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
