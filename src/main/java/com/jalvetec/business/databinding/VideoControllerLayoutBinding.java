/*
 * Binds a FrameLayout layout holding a HeightVideoView, a ConstraintLayout toolbar with a back
 * image and title text, and a LinearLayout controller with play and full-screen images, a SeekBar
 * and time text views. Both inflate overloads end in bind. bind looks up twelve children by id in
 * a fixed order and throws on the first one that is missing. The private constructor runs only
 * after every lookup succeeds, so each public field is non-null. The field Layout is not a child:
 * it is the root itself.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ui.weight.HeightVideoView;

public final class VideoControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final FrameLayout Layout;

  @NonNull
  public final LinearLayout bottomController;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final TextView line;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final TextView tvCurrentLand;

  @NonNull
  public final TextView tvTopbarTitle;

  /**
   * Typed as the app's HeightVideoView. If the view with id video_view is of another class, the
   * generic findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HeightVideoView videoView;

  /**
   * Only bind calls this constructor, so every argument has already been checked as present.
   */
  private VideoControllerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout Layout, @NonNull LinearLayout bottomController,
      @NonNull ImageView btnFullScreen, @NonNull ImageView btnPlay,
      @NonNull TextView currentTimeTv, @NonNull ImageView ivTopbarBack, @NonNull TextView line,
      @NonNull SeekBar seekBar, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView totalTimeTv, @NonNull TextView tvCurrentLand,
      @NonNull TextView tvTopbarTitle, @NonNull HeightVideoView videoView) {
    this.rootView = rootView;
    this.Layout = Layout;
    this.bottomController = bottomController;
    this.btnFullScreen = btnFullScreen;
    this.btnPlay = btnPlay;
    this.currentTimeTv = currentTimeTv;
    this.ivTopbarBack = ivTopbarBack;
    this.line = line;
    this.seekBar = seekBar;
    this.toolbarLayout = toolbarLayout;
    this.totalTimeTv = totalTimeTv;
    this.tvCurrentLand = tvCurrentLand;
    this.tvTopbarTitle = tvTopbarTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.video_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child exists.
      FrameLayout Layout = (FrameLayout) rootView;

      id = R.id.bottomController;
      LinearLayout bottomController = rootView.findViewById(id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.btnFullScreen;
      ImageView btnFullScreen = rootView.findViewById(id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.currentTimeTv;
      TextView currentTimeTv = rootView.findViewById(id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Unlike the top bar layout, toolbarLayout here is a descendant found by id, not the root.
      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.tv_current_land;
      TextView tvCurrentLand = rootView.findViewById(id);
      if (tvCurrentLand == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = rootView.findViewById(id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      // videoView is checked last, so it is searched only after the other eleven lookups have
      // succeeded.
      id = R.id.video_view;
      HeightVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoControllerLayoutBinding((FrameLayout) rootView, Layout, bottomController,
          btnFullScreen, btnPlay, currentTimeTv, ivTopbarBack, line, seekBar, toolbarLayout,
          totalTimeTv, tvCurrentLand, tvTopbarTitle, videoView);
    }
    // Only the first missing id is reported. For example, if seekBar and video_view are both
    // absent, seekBar fails seventh, the block exits, and video_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
