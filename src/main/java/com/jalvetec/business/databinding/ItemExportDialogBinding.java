/*
 * Holds typed references to the views of the item_export_dialog layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated view to bind, and both paths end in bind. bind looks up each child by ID in a
 * fixed order and builds the object only when all seven are found. Every field is final and set
 * once in the private constructor, so a binding always points into the one view tree it was bound
 * to.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemExportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExport;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPlatformIcon;

  @NonNull
  public final TextView tvExportList;

  @NonNull
  public final TextView tvPlatformName;

  @NonNull
  public final TextView tvPlatformSubName;

  /**
   * Private so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemExportDialogBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clExport,
      @NonNull ImageView ivArrow, @NonNull ImageView ivMask, @NonNull ImageView ivPlatformIcon,
      @NonNull TextView tvExportList, @NonNull TextView tvPlatformName,
      @NonNull TextView tvPlatformSubName) {
    this.rootView = rootView;
    this.clExport = clExport;
    this.ivArrow = ivArrow;
    this.ivMask = ivMask;
    this.ivPlatformIcon = ivPlatformIcon;
    this.tvExportList = tvExportList;
    this.tvPlatformName = tvPlatformName;
    this.tvPlatformSubName = tvPlatformSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when the caller asks to attach, so the returned view is the
    // layout's own root rather than the parent; attaching is done separately below. A non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_export_dialog, parent, false);
    if (attachToParent) {
      // Attaching calls addView on parent, so a caller passing true must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below; for example, if cl_export is found but iv_arrow is not, id equals R.id.iv_arrow
    // when the break happens.
    missingId: {
      id = R.id.cl_export;
      ConstraintLayout clExport = rootView.findViewById(id);
      if (clExport == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_platform_icon;
      ImageView ivPlatformIcon = rootView.findViewById(id);
      if (ivPlatformIcon == null) {
        break missingId;
      }

      id = R.id.tv_export_list;
      TextView tvExportList = rootView.findViewById(id);
      if (tvExportList == null) {
        break missingId;
      }

      id = R.id.tv_platform_name;
      TextView tvPlatformName = rootView.findViewById(id);
      if (tvPlatformName == null) {
        break missingId;
      }

      id = R.id.tv_platform_sub_name;
      TextView tvPlatformSubName = rootView.findViewById(id);
      if (tvPlatformSubName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemExportDialogBinding((LinearLayout) rootView, clExport, ivArrow, ivMask,
          ivPlatformIcon, tvExportList, tvPlatformName, tvPlatformSubName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
