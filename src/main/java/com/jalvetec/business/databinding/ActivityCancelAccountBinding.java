package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

/**
 * Binding for activity_cancel_account: the risk notice, then the confirmation step.
 */
public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancelNotice;

  @NonNull
  public final LinearLayout llConfirmCancelAccount;

  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvConfirmCancelAccount;

  @NonNull
  public final TextView tvCurrAccount;

  @NonNull
  public final TextView tvKnowRiskAndContinue;

  private ActivityCancelAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancelNotice, @NonNull LinearLayout llConfirmCancelAccount, @NonNull LayoutCommonTopbarBinding toolbar, @NonNull TextView tvConfirmCancelAccount, @NonNull TextView tvCurrAccount, @NonNull TextView tvKnowRiskAndContinue) {
    this.rootView = rootView;
    this.llCancelNotice = llCancelNotice;
    this.llConfirmCancelAccount = llConfirmCancelAccount;
    this.toolbar = toolbar;
    this.tvConfirmCancelAccount = tvConfirmCancelAccount;
    this.tvCurrAccount = tvCurrAccount;
    this.tvKnowRiskAndContinue = tvKnowRiskAndContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_cancel_notice;
      LinearLayout llCancelNotice = rootView.findViewById(id);
      if (llCancelNotice == null) {
        break missingId;
      }

      id = R.id.ll_confirm_cancel_account;
      LinearLayout llConfirmCancelAccount = rootView.findViewById(id);
      if (llConfirmCancelAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_confirm_cancel_account;
      TextView tvConfirmCancelAccount = rootView.findViewById(id);
      if (tvConfirmCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_curr_account;
      TextView tvCurrAccount = rootView.findViewById(id);
      if (tvCurrAccount == null) {
        break missingId;
      }

      id = R.id.tv_know_risk_and_continue;
      TextView tvKnowRiskAndContinue = rootView.findViewById(id);
      if (tvKnowRiskAndContinue == null) {
        break missingId;
      }

      return new ActivityCancelAccountBinding((LinearLayout) rootView, llCancelNotice, llConfirmCancelAccount, binding_toolbar, tvConfirmCancelAccount, tvCurrAccount, tvKnowRiskAndContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
