/*
 * Collects typed references to every view of the fragment_verify_code_login_layout layout so
 * callers can reach them without repeated lookups. That layout is a ConstraintLayout holding
 * account and code inputs, a privacy checkbox, guidelines, images and text views. inflate builds
 * the view tree and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves eighteen children by id in a fixed order. The binding is built only
 * once all of them are found, so every public field is non-null for the life of the object.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentVerifyCodeLoginLayoutBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final EditText edLoginAccount;

  @NonNull
  public final EditText edLoginCode;

  /**
   * The three guidelines are held like any other child, and bind requires them to exist just as it
   * requires the visible widgets.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLoginQq;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final ImageView ivLoginWeibo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView loginPrivacyTv;

  @NonNull
  public final TextView tvAccountTips;

  @NonNull
  public final TextView tvChangeLogin;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView tvVerificationTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentVerifyCodeLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogin, @NonNull CheckBox cbPrivacy, @NonNull EditText edLoginAccount,
      @NonNull EditText edLoginCode, @NonNull Guideline guideCenter, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView ivClose,
      @NonNull ImageView ivLoginPhoneClear, @NonNull ImageView ivLoginQq,
      @NonNull ImageView ivLoginWechat, @NonNull ImageView ivLoginWeibo, @NonNull ImageView ivLogo,
      @NonNull TextView loginPrivacyTv, @NonNull TextView tvAccountTips,
      @NonNull TextView tvChangeLogin, @NonNull TextView tvLoginGetCode,
      @NonNull TextView tvVerificationTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPrivacy = cbPrivacy;
    this.edLoginAccount = edLoginAccount;
    this.edLoginCode = edLoginCode;
    this.guideCenter = guideCenter;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivClose = ivClose;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginWeibo = ivLoginWeibo;
    this.ivLogo = ivLogo;
    this.loginPrivacyTv = loginPrivacyTv;
    this.tvAccountTips = tvAccountTips;
    this.tvChangeLogin = tvChangeLogin;
    this.tvLoginGetCode = tvLoginGetCode;
    this.tvVerificationTitle = tvVerificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false lets it build layout params that fit parent while
    // keeping the returned view the layout's own root.
    View root = inflater.inflate(R.layout.fragment_verify_code_login_layout, parent, false);
    // The view is added here rather than by the inflater. With attachment the inflater would
    // return parent, and bind needs the layout root. parent must be non-null when this branch
    // runs, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeLoginLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id of
    // the view that was not found.
    int id;
    missingId: {
      // Each step sets id before searching. findViewById searches the root's whole subtree,
      // including the root itself, and returns null when nothing matches.
      id = R.id.btn_login;
      TextView btnLogin = (TextView) rootView.findViewById(id);
      // Breaking leaves the block at the first missing view. Later ids are not searched, and only
      // this one is reported.
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = (CheckBox) rootView.findViewById(id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.ed_login_account;
      EditText edLoginAccount = (EditText) rootView.findViewById(id);
      if (edLoginAccount == null) {
        break missingId;
      }

      id = R.id.ed_login_code;
      EditText edLoginCode = (EditText) rootView.findViewById(id);
      if (edLoginCode == null) {
        break missingId;
      }

      id = R.id.guide_center;
      Guideline guideCenter = (Guideline) rootView.findViewById(id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = (Guideline) rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = (Guideline) rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = (ImageView) rootView.findViewById(id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      ImageView ivLoginQq = (ImageView) rootView.findViewById(id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      ImageView ivLoginWechat = (ImageView) rootView.findViewById(id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.iv_login_weibo;
      ImageView ivLoginWeibo = (ImageView) rootView.findViewById(id);
      if (ivLoginWeibo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_privacy_tv;
      TextView loginPrivacyTv = (TextView) rootView.findViewById(id);
      if (loginPrivacyTv == null) {
        break missingId;
      }

      id = R.id.tv_account_tips;
      TextView tvAccountTips = (TextView) rootView.findViewById(id);
      if (tvAccountTips == null) {
        break missingId;
      }

      id = R.id.tv_change_login;
      TextView tvChangeLogin = (TextView) rootView.findViewById(id);
      if (tvChangeLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = (TextView) rootView.findViewById(id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = (TextView) rootView.findViewById(id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a ConstraintLayout,
      // even when every child was found.
      return new FragmentVerifyCodeLoginLayoutBinding((ConstraintLayout) rootView, btnLogin,
          cbPrivacy, edLoginAccount, edLoginCode, guideCenter, guideEnd, guideStart, ivClose,
          ivLoginPhoneClear, ivLoginQq, ivLoginWechat, ivLoginWeibo, ivLogo, loginPrivacyTv,
          tvAccountTips, tvChangeLogin, tvLoginGetCode, tvVerificationTitle);
    }
    // This is reached only after a break. For example, if ed_login_code is absent, id still equals
    // R.id.ed_login_code and getResourceName yields a full name such as
    // <package>:id/ed_login_code. The exception message is "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
