/*
 * Binds the fragment_videoplay layout, rooted at a LinearLayout, to typed fields for its video
 * controls. These are a seek bar, play and full-screen images, duration and title texts, a
 * toolbar, a SmartTouchLayout and several containers. inflate creates the tree and delegates to
 * bind, which checks twelve ids in order and builds the binding only when every one resolves.
 * Otherwise bind throws, naming the first absent id. All fields are final and set once, so each
 * keeps referring to the same view object.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentVideoplayBinding implements ViewBinding {
  /**
   * The field is private and exposed through getRoot as a LinearLayout. bind casts the root to
   * that type, so a layout with another root class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allScreen;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final LinearLayout layoutVideoControl;

  @NonNull
  public final SeekBar seekbar;

  /**
   * This field is typed as SmartTouchLayout. bind casts the view found at slyt_root to that class,
   * so a layout that uses a different class there fails with ClassCastException.
   */
  @NonNull
  public final SmartTouchLayout slytRoot;

  @NonNull
  public final ImageView startPause;

  @NonNull
  public final ImageView testcover;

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

  private FragmentVideoplayBinding(@NonNull LinearLayout rootView, @NonNull ImageView allScreen,
      @NonNull ImageView ivTopbarBack, @NonNull LinearLayout layoutVideoControl,
      @NonNull SeekBar seekbar, @NonNull SmartTouchLayout slytRoot, @NonNull ImageView startPause,
      @NonNull ImageView testcover, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvCurrentLand, @NonNull TextView tvTopbarTitle,
      @NonNull TextView videoDuration, @NonNull RelativeLayout viewHolder) {
    this.rootView = rootView;
    this.allScreen = allScreen;
    this.ivTopbarBack = ivTopbarBack;
    this.layoutVideoControl = layoutVideoControl;
    this.seekbar = seekbar;
    this.slytRoot = slytRoot;
    this.startPause = startPause;
    this.testcover = testcover;
    this.toolbarLayout = toolbarLayout;
    this.tvCurrentLand = tvCurrentLand;
    this.tvTopbarTitle = tvTopbarTitle;
    this.videoDuration = videoDuration;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so it returns the layout root
    // instead of parent. parent, when given, still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_videoplay, parent, false);
    // This branch adds the root to parent by hand, so parent must be non-null here or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoplayBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so that the code after it can report which lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order. findViewById searches the root and all its descendants
      // and returns null if no view has the id.
      id = R.id.allScreen;
      ImageView allScreen = (ImageView) rootView.findViewById(id);
      if (allScreen == null) {
        break missingId;
      }

      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = (ImageView) rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.layout_video_control;
      LinearLayout layoutVideoControl = (LinearLayout) rootView.findViewById(id);
      if (layoutVideoControl == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar) rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.slyt_root;
      // A null result here breaks out with id still set to R.id.slyt_root, before start_pause and
      // the later ids are searched.
      SmartTouchLayout slytRoot = (SmartTouchLayout) rootView.findViewById(id);
      if (slytRoot == null) {
        break missingId;
      }

      id = R.id.start_pause;
      ImageView startPause = (ImageView) rootView.findViewById(id);
      if (startPause == null) {
        break missingId;
      }

      id = R.id.testcover;
      ImageView testcover = (ImageView) rootView.findViewById(id);
      if (testcover == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_current_land;
      TextView tvCurrentLand = (TextView) rootView.findViewById(id);
      if (tvCurrentLand == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = (TextView) rootView.findViewById(id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = (TextView) rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.view_holder;
      RelativeLayout viewHolder = (RelativeLayout) rootView.findViewById(id);
      if (viewHolder == null) {
        break missingId;
      }

      // This point is reached only if all twelve lookups succeeded. The root cast throws
      // ClassCastException if the top view is not a LinearLayout.
      return new FragmentVideoplayBinding((LinearLayout) rootView, allScreen, ivTopbarBack,
          layoutVideoControl, seekbar, slytRoot, startPause, testcover, toolbarLayout,
          tvCurrentLand, tvTopbarTitle, videoDuration, viewHolder);
    }
    // Runs only after a break. For example, if video_duration is missing, the eleven earlier
    // lookups succeed, id holds R.id.video_duration, and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
