/*
 * Binds the activity_verify_phone layout: an edit text, three text views and an included toolbar
 * layout held as its own binding. Callers get an instance from inflate or bind. bind fails fast
 * with a NullPointerException that names the first required id it cannot find, so a layout change
 * that drops one of these ids shows up when the screen is built rather than at the first use of
 * the field.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvBindPhoneTips;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Only bind calls this, after every lookup has returned a view, which is what lets each field be
   * marked non-null.
   */
  private ActivityVerifyPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etVerifyCode, @NonNull LayoutCommonTopbarBinding toolbar,
      @NonNull TextView tvBindPhoneTips, @NonNull TextView tvGetVerifyCode,
      @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.etVerifyCode = etVerifyCode;
    this.toolbar = toolbar;
    this.tvBindPhoneTips = tvBindPhoneTips;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the addView below attaches when asked, so
    // passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      // The same toolbar id is used by the tutorial binding too; findViewById searches only
      // rootView and its descendants, so each layout gets its own toolbar.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_bind_phone_tips;
      TextView tvBindPhoneTips = rootView.findViewById(id);
      if (tvBindPhoneTips == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = rootView.findViewById(id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      return new ActivityVerifyPhoneBinding((LinearLayout) rootView, etVerifyCode,
          binding_toolbar, tvBindPhoneTips, tvGetVerifyCode, tvNextStep);
    }
    // Reached only through a break; id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
