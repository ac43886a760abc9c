/*
 * Wraps R.layout.activity_guide_page, a ScrollView-rooted screen. It exposes a FrameLayout, four
 * ImageViews, three TextViews and a HeightVideoView as final fields. The inflate overloads build
 * the tree, attach it only when asked, and delegate to bind. bind looks up the nine child IDs in
 * field order and throws on the first missing one.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ui.weight.HeightVideoView;

public final class ActivityGuidePageBinding implements ViewBinding {
  /**
   * A ScrollView can host only one direct child, so the bound views sit inside that child rather
   * than directly under the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flytVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMiddleBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvPptCreate;

  @NonNull
  public final TextView tvStartCreating;

  @NonNull
  public final TextView tvWelcomeToUse;

  /**
   * Project widget typed by its concrete class. bind needs the view under video_view to be this
   * class or a subclass, otherwise the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final HeightVideoView videoView;

  private ActivityGuidePageBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flytVideo,
      @NonNull ImageView ivClose, @NonNull ImageView ivMiddleBg, @NonNull ImageView ivPlay,
      @NonNull ImageView ivVideo, @NonNull TextView tvPptCreate, @NonNull TextView tvStartCreating,
      @NonNull TextView tvWelcomeToUse, @NonNull HeightVideoView videoView) {
    this.rootView = rootView;
    this.flytVideo = flytVideo;
    this.ivClose = ivClose;
    this.ivMiddleBg = ivMiddleBg;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.tvPptCreate = tvPptCreate;
    this.tvStartCreating = tvStartCreating;
    this.tvWelcomeToUse = tvWelcomeToUse;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches manually. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.flyt_video;
      FrameLayout flytVideo = rootView.findViewById(id);
      if (flytVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_middle_bg;
      ImageView ivMiddleBg = rootView.findViewById(id);
      if (ivMiddleBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_ppt_create;
      TextView tvPptCreate = rootView.findViewById(id);
      if (tvPptCreate == null) {
        break missingId;
      }

      id = R.id.tv_start_creating;
      TextView tvStartCreating = rootView.findViewById(id);
      if (tvStartCreating == null) {
        break missingId;
      }

      id = R.id.tv_welcome_to_use;
      TextView tvWelcomeToUse = rootView.findViewById(id);
      if (tvWelcomeToUse == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The generic findViewById result is cast to HeightVideoView at this assignment, so a view
      // of another class fails here rather than at the null check.
      HeightVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new ActivityGuidePageBinding((ScrollView) rootView, flytVideo, ivClose, ivMiddleBg,
          ivPlay, ivVideo, tvPptCreate, tvStartCreating, tvWelcomeToUse, videoView);
    }
    // For example, if tv_start_creating is absent, the earlier lookups succeed, id ends as
    // R.id.tv_start_creating, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
