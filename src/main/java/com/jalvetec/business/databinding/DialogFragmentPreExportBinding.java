/*
 * Holds typed, non-null references to the two buttons, the guideline and the two text views of one
 * inflated dialog layout. Every instance comes from bind. Callers either call bind on an existing
 * view tree or call inflate, which first builds the tree from the layout resource. The private
 * constructor only stores what bind has already checked.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentPreExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final TextView tvExportMsg;

  @NonNull
  public final TextView tvExportTitle;

  private DialogFragmentPreExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnExport, @NonNull Guideline guideCenter,
      @NonNull TextView tvExportMsg, @NonNull TextView tvExportTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.guideCenter = guideCenter;
    this.tvExportMsg = tvExportMsg;
    this.tvExportTitle = tvExportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPreExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPreExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while attachment is
    // done by hand below. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_pre_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPreExportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the first null result breaks out with id naming that
    // view and skips the rest. For example, if btn_export is absent, the error names
    // R.id.btn_export.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export;
      Button btnExport = rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.guide_center;
      Guideline guideCenter = rootView.findViewById(id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.tv_export_msg;
      TextView tvExportMsg = rootView.findViewById(id);
      if (tvExportMsg == null) {
        break missingId;
      }

      id = R.id.tv_export_title;
      TextView tvExportTitle = rootView.findViewById(id);
      if (tvExportTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // when all five children were found.
      return new DialogFragmentPreExportBinding((ConstraintLayout) rootView, btnCancel, btnExport,
          guideCenter, tvExportMsg, tvExportTitle);
    }
    // The numeric id is turned into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
