/*
 * Gives typed access to a screen layout whose root is a ConstraintLayout holding eleven views: two
 * EditTexts, four ImageViews, three TextViews and two Guidelines. The inflate overloads turn the
 * layout resource into a view tree and pass it to bind, and bind can also wrap a view inflated
 * elsewhere. bind checks the children one by one in field order and stops at the first ID it
 * cannot find, throwing an exception that names it. This means a change that removes or renames
 * any of these IDs in the layout, including the guidelines, makes every bind call fail at runtime
 * rather than at build time.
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

public final class FragmentChangePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView rather than Button, so callers only get TextView members on it.
   */
  @NonNull
  public final TextView btnConfirmChange;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOldPwd;

  /**
   * Guidelines are bound like the other views, so the layout must keep both of them for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNewPwdVisible;

  @NonNull
  public final ImageView ivOldPwdVisible;

  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvForgetPwd;

  private FragmentChangePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmChange, @NonNull EditText etNewPwd, @NonNull EditText etOldPwd,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull ImageView ivNewPwdVisible,
      @NonNull ImageView ivOldPwdVisible, @NonNull TextView tvChangePwd,
      @NonNull TextView tvForgetPwd) {
    this.rootView = rootView;
    this.btnConfirmChange = btnConfirmChange;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivNewPwdVisible = ivNewPwdVisible;
    this.ivOldPwdVisible = ivOldPwdVisible;
    this.tvChangePwd = tvChangePwd;
    this.tvForgetPwd = tvForgetPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is the ConstraintLayout
    // root; it is added to parent afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from btn_confirm_change to tv_forget_pwd; for example, if et_new_pwd and iv_logo
    // are both absent, the exception names et_new_pwd because it is checked second.
    missingId: {
      id = R.id.btn_confirm_change;
      TextView btnConfirmChange = rootView.findViewById(id);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      EditText etOldPwd = rootView.findViewById(id);
      if (etOldPwd == null) {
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

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_visible;
      ImageView ivNewPwdVisible = rootView.findViewById(id);
      if (ivNewPwdVisible == null) {
        break missingId;
      }

      id = R.id.iv_old_pwd_visible;
      ImageView ivOldPwdVisible = rootView.findViewById(id);
      if (ivOldPwdVisible == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd;
      TextView tvChangePwd = rootView.findViewById(id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException on the cast.
      return new FragmentChangePwdBinding((ConstraintLayout) rootView, btnConfirmChange, etNewPwd,
          etOldPwd, guideEnd, guideStart, ivBack, ivLogo, ivNewPwdVisible, ivOldPwdVisible,
          tvChangePwd, tvForgetPwd);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
