/*
 * Binds the activity_videoplaynew layout, whose root is a SmartTouchLayout, to typed fields for
 * its toolbar, seek bar, text views and image views. The inflate overloads build the tree and hand
 * its root to bind. bind looks up twelve ids in a fixed order, stops at the first that is absent,
 * and throws a NullPointerException with that id's resource name. The root is cast rather than
 * looked up, and the result fills both the private rootView returned by getRoot and the public
 * slytRoot field.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.modulevideo.view.SmartTouchLayout;

public final class ActivityVideoplaynewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets this field and slytRoot to the same object.
   */
  @NonNull
  private final SmartTouchLayout rootView;

  @NonNull
  public final ImageView allScreen;

  @NonNull
  public final FrameLayout flyt;

  @NonNull
  public final ImageView icBigPause;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final LinearLayout layoutVideoControl;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Refers to the same object as rootView, so changes made through either are seen through both.
   */
  @NonNull
  public final SmartTouchLayout slytRoot;

  @NonNull
  public final ImageView startPause;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvCurrentLand;

  @NonNull
  public final TextView tvTopbarTitle;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final RelativeLayout viewHolder;

  private ActivityVideoplaynewBinding(@NonNull SmartTouchLayout rootView,
      @NonNull ImageView allScreen, @NonNull FrameLayout flyt, @NonNull ImageView icBigPause,
      @NonNull ImageView ivTopbarBack, @NonNull LinearLayout layoutVideoControl,
      @NonNull SeekBar seekbar, @NonNull SmartTouchLayout slytRoot, @NonNull ImageView startPause,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView tvCurrentLand,
      @NonNull TextView tvTopbarTitle, @NonNull TextView videoDuration,
      @NonNull RelativeLayout viewHolder) {
    this.rootView = rootView;
    this.allScreen = allScreen;
    this.flyt = flyt;
    this.icBigPause = icBigPause;
    this.ivTopbarBack = ivTopbarBack;
    this.layoutVideoControl = layoutVideoControl;
    this.seekbar = seekbar;
    this.slytRoot = slytRoot;
    this.startPause = startPause;
    this.toolbarLayout = toolbarLayout;
    this.tvCurrentLand = tvCurrentLand;
    this.tvTopbarTitle = tvTopbarTitle;
    this.videoDuration = videoDuration;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public SmartTouchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoplaynewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoplaynewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies layout params, and the addView below
    // attaches when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_videoplaynew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoplaynewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break from this block leaves id naming the missing
    // view.
    missingId: {
      id = R.id.allScreen;
      ImageView allScreen = rootView.findViewById(id);
      if (allScreen == null) {
        break missingId;
      }

      id = R.id.flyt;
      FrameLayout flyt = rootView.findViewById(id);
      if (flyt == null) {
        break missingId;
      }

      id = R.id.ic_big_pause;
      ImageView icBigPause = rootView.findViewById(id);
      if (icBigPause == null) {
        break missingId;
      }

      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.layout_video_control;
      LinearLayout layoutVideoControl = rootView.findViewById(id);
      if (layoutVideoControl == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast, not searched for, and id is not updated here. If the root is not a
      // SmartTouchLayout, this throws ClassCastException after the six lookups above have
      // succeeded and before the six below run.
      SmartTouchLayout slytRoot = (SmartTouchLayout) rootView;

      id = R.id.start_pause;
      ImageView startPause = rootView.findViewById(id);
      if (startPause == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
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

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.view_holder;
      RelativeLayout viewHolder = rootView.findViewById(id);
      if (viewHolder == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object as slytRoot.
      return new ActivityVideoplaynewBinding((SmartTouchLayout) rootView, allScreen, flyt,
          icBigPause, ivTopbarBack, layoutVideoControl, seekbar, slytRoot, startPause, toolbarLayout,
          tvCurrentLand, tvTopbarTitle, videoDuration, viewHolder);
    }
    // Example: with tv_current_land absent, the first eight lookups succeed, id is left as
    // R.id.tv_current_land, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
