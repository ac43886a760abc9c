/*
 * Keeps typed handles to seven child views of one dialog layout under a ConstraintLayout root:
 * three images, two text views and two plain views. Instances come only from bind, called directly
 * or through inflate after the tree is built from the layout resource. bind refuses to build a
 * binding unless every view is present. The fields are final, so each binding stays tied to the
 * view tree it was created from.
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

public final class DialogFragmentVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIgnore;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vLineBottom;

  private DialogFragmentVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIgnore, @NonNull ImageView ivTitle, @NonNull ImageView ivUpgrade,
      @NonNull TextView tvDescription, @NonNull TextView tvUpgrade, @NonNull View vBg,
      @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.ivIgnore = ivIgnore;
    this.ivTitle = ivTitle;
    this.ivUpgrade = ivUpgrade;
    this.tvDescription = tvDescription;
    this.tvUpgrade = tvUpgrade;
    this.vBg = vBg;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only shapes the root's layout parameters. Attachment happens below when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVersionBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and the first null one breaks out with id naming it. A
    // layout missing both iv_title and v_bg therefore reports iv_title.
    missingId: {
      id = R.id.iv_ignore;
      ImageView ivIgnore = rootView.findViewById(id);
      if (ivIgnore == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = rootView.findViewById(id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // vBg and vLineBottom are typed as plain View, so a view of any class with these ids
      // satisfies the lookup.
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = rootView.findViewById(id);
      if (vLineBottom == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root itself is a ConstraintLayout.
      return new DialogFragmentVersionBinding((ConstraintLayout) rootView, ivIgnore, ivTitle,
          ivUpgrade, tvDescription, tvUpgrade, vBg, vLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
