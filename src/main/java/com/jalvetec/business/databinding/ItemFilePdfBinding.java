/*
 * Holds typed references to the views of the item_file_pdf layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which finds seven child views by ID
 * in a fixed order and either returns a fully populated binding or throws naming the first missing
 * ID. The private constructor only stores what bind found, so no field is ever null.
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

public final class ItemFilePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeletePdf;

  @NonNull
  public final ImageView ivPdfIcon;

  @NonNull
  public final ImageView ivSharePdf;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Typed as plain View, so bind accepts any view class placed under the v_line ID.
   */
  @NonNull
  public final View vLine;

  private ItemFilePdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDeletePdf,
      @NonNull ImageView ivPdfIcon, @NonNull ImageView ivSharePdf, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvUpdateTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivDeletePdf = ivDeletePdf;
    this.ivPdfIcon = ivPdfIcon;
    this.ivSharePdf = ivSharePdf;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvUpdateTime = tvUpdateTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; if the caller asked for attachment,
    // addView below does it, and the root view, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.item_file_pdf, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilePdfBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on the throw path it holds the ID whose lookup returned
    // null.
    int id;
    // A failed lookup breaks out of this block to the throw; for example, if only tv_file_size is
    // absent, the three image views and tv_file_name are found first and id is R.id.tv_file_size
    // at the break.
    missingId: {
      id = R.id.iv_delete_pdf;
      ImageView ivDeletePdf = rootView.findViewById(id);
      if (ivDeletePdf == null) {
        break missingId;
      }

      id = R.id.iv_pdf_icon;
      ImageView ivPdfIcon = rootView.findViewById(id);
      if (ivPdfIcon == null) {
        break missingId;
      }

      id = R.id.iv_share_pdf;
      ImageView ivSharePdf = rootView.findViewById(id);
      if (ivSharePdf == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemFilePdfBinding((ConstraintLayout) rootView, ivDeletePdf, ivPdfIcon, ivSharePdf,
          tvFileName, tvFileSize, tvUpdateTime, vLine);
    }
    // getResourceName maps the numeric ID back to its resource name so the exception message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
