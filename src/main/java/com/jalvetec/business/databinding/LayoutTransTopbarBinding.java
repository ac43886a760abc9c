/*
 * Binds a top bar whose ConstraintLayout root holds an ImageView (iv_topbar_back) and a TextView
 * (tv_topback_right). Both inflate overloads end in bind, which stops at the first missing child.
 * toolbarLayout is not looked up: it is the root itself, so getRoot() and toolbarLayout return the
 * same object.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutTransTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTopbackRight;

  private LayoutTransTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopbarBack, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvTopbackRight) {
    this.rootView = rootView;
    this.ivTopbarBack = ivTopbarBack;
    this.toolbarLayout = toolbarLayout;
    this.tvTopbackRight = tvTopbackRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below through addView,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trans_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransTopbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      // No lookup is needed because the root is the toolbar layout. The cast runs before
      // tv_topback_right is checked, so a root of another type throws ClassCastException even when
      // both children exist.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.tv_topback_right;
      TextView tvTopbackRight = rootView.findViewById(id);
      if (tvTopbackRight == null) {
        break missingId;
      }

      return new LayoutTransTopbarBinding((ConstraintLayout) rootView, ivTopbarBack, toolbarLayout,
          tvTopbackRight);
    }
    // If iv_topbar_back is absent, tv_topback_right is never searched, so only the first missing
    // id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
