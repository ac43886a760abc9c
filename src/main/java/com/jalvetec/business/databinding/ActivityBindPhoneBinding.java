package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

/**
 * Binding for activity_bind_phone: phone and code inputs with the get-code and next buttons.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBindGetCode;

  @NonNull
  public final TextView btnBindPhoneNext;

  @NonNull
  public final EditText edBindPhoneAccount;

  @NonNull
  public final EditText edBindPhoneVerifyCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPhoneClear;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBindGetCode, @NonNull TextView btnBindPhoneNext, @NonNull EditText edBindPhoneAccount, @NonNull EditText edBindPhoneVerifyCode, @NonNull ImageView ivClose, @NonNull ImageView ivPhoneClear) {
    this.rootView = rootView;
    this.btnBindGetCode = btnBindGetCode;
    this.btnBindPhoneNext = btnBindPhoneNext;
    this.edBindPhoneAccount = edBindPhoneAccount;
    this.edBindPhoneVerifyCode = edBindPhoneVerifyCode;
    this.ivClose = ivClose;
    this.ivPhoneClear = ivPhoneClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_bind_get_code;
      TextView btnBindGetCode = rootView.findViewById(id);
      if (btnBindGetCode == null) {
        break missingId;
      }

      id = R.id.btn_bind_phone_next;
      TextView btnBindPhoneNext = rootView.findViewById(id);
      if (btnBindPhoneNext == null) {
        break missingId;
      }

      id = R.id.ed_bind_phone_account;
      EditText edBindPhoneAccount = rootView.findViewById(id);
      if (edBindPhoneAccount == null) {
        break missingId;
      }

      id = R.id.ed_bind_phone_verify_code;
      EditText edBindPhoneVerifyCode = rootView.findViewById(id);
      if (edBindPhoneVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = rootView.findViewById(id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((LinearLayout) rootView, btnBindGetCode, btnBindPhoneNext, edBindPhoneAccount, edBindPhoneVerifyCode, ivClose, ivPhoneClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
