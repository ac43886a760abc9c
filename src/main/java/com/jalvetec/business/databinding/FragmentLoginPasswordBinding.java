/*
 * Gives typed access to a password-login layout whose root is a ConstraintLayout with twelve bound
 * views: two EditTexts, four ImageViews, four TextViews and two Guidelines. Both inflate overloads
 * inflate the layout resource and delegate to bind, which can also wrap an existing view. bind
 * looks up each ID in field order and throws on the first one missing, so every field is non-null
 * once a binding exists. Several IDs, such as guide_end, iv_back and tv_forget_pwd, are also used
 * in the change-password layout; findViewById only searches below the given root, so each layout
 * resolves its own copies.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the login control exposes only TextView members through this field.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText edLoginAccount;

  @NonNull
  public final EditText edLoginPassword;

  /**
   * Bound like any other view, so the layout must keep both guidelines or bind fails.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLoginPwdEye;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLoginPrivacy;

  @NonNull
  public final TextView tvVerificationTitle;

  private FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogin, @NonNull EditText edLoginAccount,
      @NonNull EditText edLoginPassword, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ImageView ivBack, @NonNull ImageView ivLoginPhoneClear,
      @NonNull ImageView ivLoginPwdEye, @NonNull ImageView ivLogo, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLoginPrivacy, @NonNull TextView tvVerificationTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edLoginAccount = edLoginAccount;
    this.edLoginPassword = edLoginPassword;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivBack = ivBack;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLoginPwdEye = ivLoginPwdEye;
    this.ivLogo = ivLogo;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLoginPrivacy = tvLoginPrivacy;
    this.tvVerificationTitle = tvVerificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the ConstraintLayout root; it is
    // added to parent afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the missing view's ID in place; for
    // example, if iv_login_phone_clear is missing, the error names it even when tv_login_privacy
    // is also absent, because it is checked earlier.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ed_login_account;
      EditText edLoginAccount = rootView.findViewById(id);
      if (edLoginAccount == null) {
        break missingId;
      }

      id = R.id.ed_login_password;
      EditText edLoginPassword = rootView.findViewById(id);
      if (edLoginPassword == null) {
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

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = rootView.findViewById(id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.iv_login_pwd_eye;
      ImageView ivLoginPwdEye = rootView.findViewById(id);
      if (ivLoginPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // tv_login_privacy is only checked after the nine lookups before it have succeeded.
      id = R.id.tv_login_privacy;
      TextView tvLoginPrivacy = rootView.findViewById(id);
      if (tvLoginPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = rootView.findViewById(id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; a root of another type throws
      // ClassCastException on this cast.
      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, btnLogin, edLoginAccount,
          edLoginPassword, guideEnd, guideStart, ivBack, ivLoginPhoneClear, ivLoginPwdEye, ivLogo,
          tvForgetPwd, tvLoginPrivacy, tvVerificationTitle);
    }
    // Converts the failing integer ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
