/*
 * Binds the activity_select_pdf layout, whose root is a RelativeLayout, to typed fields for a
 * ViewStub, a back icon, the PDF RecyclerView, a SmartRefreshLayout and the title text. inflate
 * passes its result to bind, which finds the five views in declaration order. bind throws with the
 * name of the first absent id, so a constructed binding never holds null.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, Android replaces it in the hierarchy, so
   * this reference then points to a detached stub, and the inflated view must be taken from the
   * stub's inflate() return value.
   */
  @NonNull
  public final ViewStub empty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  private ActivitySelectPdfBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub empty,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvPdf,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivBack = ivBack;
    this.rvPdf = rvPdf;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and returns the layout's own RelativeLayout root, which
    // bind requires; attaching happens separately.
    View root = inflater.inflate(R.layout.activity_select_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPdfBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.empty;
      // The stub is looked up like any other view, so bind must run before the stub is inflated;
      // after inflation it is no longer in the tree to be found.
      ViewStub empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      RecyclerView rvPdf = rootView.findViewById(id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivitySelectPdfBinding((RelativeLayout) rootView, empty, ivBack, rvPdf,
          smartRefreshLayout, tvTitle);
    }
    // id holds the id that failed, so a missing rv_pdf produces a message ending in "id/rv_pdf".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
