/*
 * Binds the item_controller layout, whose RelativeLayout root holds a CardView thumbnail frame,
 * background and thumbnail images, four corner zoom images, a progress-step LinearLayout and a
 * page label. inflate builds the tree and defers to bind. bind checks ten child ids in order,
 * takes the root itself as itController, and builds the binding only when all ten are found. A
 * missing id stops the checks and is reported by name in a NullPointerException.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemControllerBinding implements ViewBinding {
  /**
   * This is the same object as itController. getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView flThumbnail;

  /**
   * This is the root cast to RelativeLayout, not a looked-up child, so no id check can fail for
   * it.
   */
  @NonNull
  public final RelativeLayout itController;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivThumbnailBackground;

  @NonNull
  public final ImageView ivThumbnailBox;

  /**
   * Each of the four zoom images is looked up separately, and a layout lacking any one of them
   * fails bind.
   */
  @NonNull
  public final ImageView ivZoomBottomLeft;

  @NonNull
  public final ImageView ivZoomBottomRight;

  @NonNull
  public final ImageView ivZoomTopLeft;

  @NonNull
  public final ImageView ivZoomTopRight;

  @NonNull
  public final LinearLayout llProgressStep;

  @NonNull
  public final TextView tvPageLabel;

  private ItemControllerBinding(@NonNull RelativeLayout rootView, @NonNull CardView flThumbnail,
      @NonNull RelativeLayout itController, @NonNull ImageView ivBg,
      @NonNull ImageView ivThumbnailBackground, @NonNull ImageView ivThumbnailBox,
      @NonNull ImageView ivZoomBottomLeft, @NonNull ImageView ivZoomBottomRight,
      @NonNull ImageView ivZoomTopLeft, @NonNull ImageView ivZoomTopRight,
      @NonNull LinearLayout llProgressStep, @NonNull TextView tvPageLabel) {
    this.rootView = rootView;
    this.flThumbnail = flThumbnail;
    this.itController = itController;
    this.ivBg = ivBg;
    this.ivThumbnailBackground = ivThumbnailBackground;
    this.ivThumbnailBox = ivThumbnailBox;
    this.ivZoomBottomLeft = ivZoomBottomLeft;
    this.ivZoomBottomRight = ivZoomBottomRight;
    this.ivZoomTopLeft = ivZoomTopLeft;
    this.ivZoomTopRight = ivZoomTopRight;
    this.llProgressStep = llProgressStep;
    this.tvPageLabel = tvPageLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root rather than parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.item_controller, parent, false);
    // Adding the view by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControllerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still names the failed lookup after a break.
    int id;
    missingId: {
      id = R.id.fl_thumbnail;
      CardView flThumbnail = (CardView) rootView.findViewById(id);
      if (flThumbnail == null) {
        break missingId;
      }

      // No null check is needed because rootView itself is non-null. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before iv_bg and the later ids are
      // checked.
      RelativeLayout itController = (RelativeLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_background;
      ImageView ivThumbnailBackground = (ImageView) rootView.findViewById(id);
      if (ivThumbnailBackground == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_box;
      ImageView ivThumbnailBox = (ImageView) rootView.findViewById(id);
      if (ivThumbnailBox == null) {
        break missingId;
      }

      id = R.id.iv_zoom_bottom_left;
      ImageView ivZoomBottomLeft = (ImageView) rootView.findViewById(id);
      if (ivZoomBottomLeft == null) {
        break missingId;
      }

      id = R.id.iv_zoom_bottom_right;
      ImageView ivZoomBottomRight = (ImageView) rootView.findViewById(id);
      if (ivZoomBottomRight == null) {
        break missingId;
      }

      id = R.id.iv_zoom_top_left;
      ImageView ivZoomTopLeft = (ImageView) rootView.findViewById(id);
      if (ivZoomTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_zoom_top_right;
      ImageView ivZoomTopRight = (ImageView) rootView.findViewById(id);
      if (ivZoomTopRight == null) {
        break missingId;
      }

      id = R.id.ll_progress_step;
      LinearLayout llProgressStep = (LinearLayout) rootView.findViewById(id);
      if (llProgressStep == null) {
        break missingId;
      }

      id = R.id.tv_page_label;
      TextView tvPageLabel = (TextView) rootView.findViewById(id);
      if (tvPageLabel == null) {
        break missingId;
      }

      // This point is reached only with all ten children found. The same root is passed twice,
      // once as rootView and once as itController.
      return new ItemControllerBinding((RelativeLayout) rootView, flThumbnail, itController, ivBg,
          ivThumbnailBackground, ivThumbnailBox, ivZoomBottomLeft, ivZoomBottomRight, ivZoomTopLeft,
          ivZoomTopRight, llProgressStep, tvPageLabel);
    }
    // For example, with fl_thumbnail present but iv_zoom_top_right absent, the checks pass through
    // iv_zoom_top_left and id is left as R.id.iv_zoom_top_right. The message names that entry, and
    // ll_progress_step and tv_page_label are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
