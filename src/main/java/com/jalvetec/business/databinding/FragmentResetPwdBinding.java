/*
 * Gives typed access to the views of the fragment_reset_pwd layout, whose root is a
 * ConstraintLayout rather than a LinearLayout. inflate creates the tree and passes its root to
 * bind. bind finds eleven children by id in a fixed order, two of them Guidelines, and stores them
 * in final fields. The first id that is not found stops binding with a NullPointerException
 * carrying its resource name.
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

public final class FragmentResetPwdBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout must keep that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Guidelines are looked up and required like any other child, so removing either from the layout
   * makes bind throw.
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
  public final TextView tvBindPhoneTips;

  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvGetVerifyCode;

  /**
   * Private, so every instance comes through bind with all eleven views checked for null.
   */
  private FragmentResetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNewPwd,
      @NonNull EditText etVerifyCode, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ImageView ivBack, @NonNull ImageView ivLogo, @NonNull ImageView ivNewPwdVisible,
      @NonNull TextView tvBindPhoneTips, @NonNull TextView tvChangePwd, @NonNull TextView tvFinish,
      @NonNull TextView tvGetVerifyCode) {
    this.rootView = rootView;
    this.etNewPwd = etNewPwd;
    this.etVerifyCode = etVerifyCode;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivNewPwdVisible = ivNewPwdVisible;
    this.tvBindPhoneTips = tvBindPhoneTips;
    this.tvChangePwd = tvChangePwd;
    this.tvFinish = tvFinish;
    this.tvGetVerifyCode = tvGetVerifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the root then carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and read only after a break, where it names the view that came
    // back null.
    missingId: {
      id = R.id.et_new_pwd;
      EditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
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

      id = R.id.tv_bind_phone_tips;
      TextView tvBindPhoneTips = rootView.findViewById(id);
      if (tvBindPhoneTips == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd;
      TextView tvChangePwd = rootView.findViewById(id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = rootView.findViewById(id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      // All lookups passed. The root cast is the last point that can fail, with ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentResetPwdBinding((ConstraintLayout) rootView, etNewPwd, etVerifyCode,
          guideEnd, guideStart, ivBack, ivLogo, ivNewPwdVisible, tvBindPhoneTips, tvChangePwd,
          tvFinish, tvGetVerifyCode);
    }
    // For example, a layout lacking tv_finish passes the first nine lookups, breaks at the tenth
    // and reports the full name of R.id.tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
