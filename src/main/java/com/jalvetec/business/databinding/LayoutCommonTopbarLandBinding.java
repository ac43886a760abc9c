/*
 * Gives typed access to the views of the layout_common_topbar_land layout, a LinearLayout root
 * holding an ImageView and a TextView. Either inflate method builds the tree and calls bind, which
 * resolves both children by id, reuses the root as tvBar, and fails with an exception naming the
 * first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutCommonTopbarLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLandBack;

  /**
   * The root LinearLayout again, not a child; tvBar and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout tvBar;

  @NonNull
  public final TextView tvLandTopbar;

  private LayoutCommonTopbarLandBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLandBack, @NonNull LinearLayout tvBar, @NonNull TextView tvLandTopbar) {
    this.rootView = rootView;
    this.ivLandBack = ivLandBack;
    this.tvBar = tvBar;
    this.tvLandTopbar = tvLandTopbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTopbarLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTopbarLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_topbar_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTopbarLandBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any missing view breaks out to the throw below, skipping the constructor, so
    // a returned binding always has both children.
    missingId: {
      id = R.id.iv_land_back;
      ImageView ivLandBack = rootView.findViewById(id);
      if (ivLandBack == null) {
        break missingId;
      }

      // The cast sits between the two lookups and throws ClassCastException if the root is not a
      // LinearLayout, before tv_land_topbar is checked.
      LinearLayout tvBar = (LinearLayout) rootView;

      id = R.id.tv_land_topbar;
      TextView tvLandTopbar = rootView.findViewById(id);
      if (tvLandTopbar == null) {
        break missingId;
      }

      return new LayoutCommonTopbarLandBinding((LinearLayout) rootView, ivLandBack, tvBar,
          tvLandTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
