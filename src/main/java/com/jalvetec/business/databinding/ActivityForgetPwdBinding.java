/*
 * Exposes the widgets of R.layout.activity_forget_pwd as final typed fields. The layout is a
 * ConstraintLayout with three EditText inputs, text views used as controls, image views, two
 * Groups, two Guidelines and three plain Views. Both inflate overloads inflate detached,
 * optionally attach, and then call bind. bind resolves the seventeen child IDs in field order and
 * fails fast on the first absent one. Instances come only from bind, so every field is non-null
 * once a binding exists.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group passes its visibility on to every view it references, so setting
   * visibility here shows or hides those views together.
   */
  @NonNull
  public final Group accountGroup;

  /**
   * Declared as TextView, not Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnForgetGetCode;

  @NonNull
  public final TextView btnForgetPwdNext;

  @NonNull
  public final Group codeGroup;

  @NonNull
  public final EditText edForgetPwdAccount;

  @NonNull
  public final EditText edForgetPwdPwd;

  @NonNull
  public final EditText edForgetPwdVerifyCode;

  /**
   * A Guideline draws nothing; it only gives constrained views a line to attach to, so changing
   * its guide settings at runtime moves whatever is constrained to it.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForgetPwdEye;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  /**
   * view, view3 and view4 are typed only as View, so only base View calls apply to them without a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group accountGroup, @NonNull TextView btnForgetGetCode,
      @NonNull TextView btnForgetPwdNext, @NonNull Group codeGroup,
      @NonNull EditText edForgetPwdAccount, @NonNull EditText edForgetPwdPwd,
      @NonNull EditText edForgetPwdVerifyCode, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView ivBack, @NonNull ImageView ivForgetPwdEye,
      @NonNull ImageView ivLoginPhoneClear, @NonNull ImageView ivLogo, @NonNull TextView tvTitle,
      @NonNull View view, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.accountGroup = accountGroup;
    this.btnForgetGetCode = btnForgetGetCode;
    this.btnForgetPwdNext = btnForgetPwdNext;
    this.codeGroup = codeGroup;
    this.edForgetPwdAccount = edForgetPwdAccount;
    this.edForgetPwdPwd = edForgetPwdPwd;
    this.edForgetPwdVerifyCode = edForgetPwdVerifyCode;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivBack = ivBack;
    this.ivForgetPwdEye = ivForgetPwdEye;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true while parent is null,
    // the addView call below throws.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.account_group;
      // findViewById also searches the root itself, so an ID placed on the root view would satisfy
      // any of these lookups.
      Group accountGroup = rootView.findViewById(id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.btn_forget_get_code;
      TextView btnForgetGetCode = rootView.findViewById(id);
      if (btnForgetGetCode == null) {
        break missingId;
      }

      id = R.id.btn_forget_pwd_next;
      TextView btnForgetPwdNext = rootView.findViewById(id);
      if (btnForgetPwdNext == null) {
        break missingId;
      }

      id = R.id.code_group;
      Group codeGroup = rootView.findViewById(id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_account;
      EditText edForgetPwdAccount = rootView.findViewById(id);
      if (edForgetPwdAccount == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_pwd;
      EditText edForgetPwdPwd = rootView.findViewById(id);
      if (edForgetPwdPwd == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_verify_code;
      EditText edForgetPwdVerifyCode = rootView.findViewById(id);
      if (edForgetPwdVerifyCode == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_forget_pwd_eye;
      ImageView ivForgetPwdEye = rootView.findViewById(id);
      if (ivForgetPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = rootView.findViewById(id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // This screen looks up R.id.tv_title, while the develop screen uses R.id.tvTitle, so the two
      // bindings depend on different ID resources.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, accountGroup,
          btnForgetGetCode, btnForgetPwdNext, codeGroup, edForgetPwdAccount, edForgetPwdPwd,
          edForgetPwdVerifyCode, guideEnd, guideStart, ivBack, ivForgetPwdEye, ivLoginPhoneClear,
          ivLogo, tvTitle, view, view3, view4);
    }
    // For example, if the three EditTexts exist but guide_end does not, id last held
    // R.id.guide_end, so its resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
