/*
 * Holds direct references to the views of the dialog_fragment_export layout, whose root is a
 * ConstraintLayout containing four TextViews, a Guideline and an ImageView. Both inflate overloads
 * funnel into bind, which resolves each id once and hands the six children to the private
 * constructor. An instance therefore exists only when every view was found, and getRoot returns
 * the ConstraintLayout that contains them.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnClose;

  /**
   * A Guideline positions its siblings inside a ConstraintLayout and draws nothing itself. It is
   * still required here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final ImageView ivExportLoading;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvExportMsg;

  private DialogFragmentExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnClose, @NonNull Guideline guideCenter,
      @NonNull ImageView ivExportLoading, @NonNull TextView tvExport,
      @NonNull TextView tvExportMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.guideCenter = guideCenter;
    this.ivExportLoading = ivExportLoading;
    this.tvExport = tvExport;
    this.tvExportMsg = tvExportMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. When attachToParent is true, the view
    // is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view leaves this labeled block early with id set to that view's id. For example,
    // if btn_close is absent, btn_cancel is still found first, the exception names btn_close, and
    // the remaining four lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guide_center;
      Guideline guideCenter = rootView.findViewById(id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.iv_export_loading;
      ImageView ivExportLoading = rootView.findViewById(id);
      if (ivExportLoading == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_export_msg;
      TextView tvExportMsg = rootView.findViewById(id);
      if (tvExportMsg == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException even
      // though every child was found.
      return new DialogFragmentExportBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          guideCenter, ivExportLoading, tvExport, tvExportMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
