/*
 * Binds the activity_video layout. inflate loads the layout detached and passes its root to bind,
 * which casts the root to SmartTouchLayout, finds the required SuperPlayerView by id and stores
 * both in final fields. It throws if the player view is absent.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;
import com.jalvetec.modulevideo.view.SmartTouchLayout;
import com.jalvetec.modulevideo.view.SuperPlayerView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final SmartTouchLayout rootView;

  /**
   * This is the same object as rootView, since bind casts the root itself into this field.
   */
  @NonNull
  public final SmartTouchLayout slytRoot;

  @NonNull
  public final SuperPlayerView superplayer;

  private ActivityVideoBinding(@NonNull SmartTouchLayout rootView,
      @NonNull SmartTouchLayout slytRoot, @NonNull SuperPlayerView superplayer) {
    this.rootView = rootView;
    this.slytRoot = slytRoot;
    this.superplayer = superplayer;
  }

  @Override
  @NonNull
  public SmartTouchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. The view is added below only when requested.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // The root must be a SmartTouchLayout, or this cast throws ClassCastException.
    SmartTouchLayout slytRoot = (SmartTouchLayout) rootView;

    int id = R.id.superplayer;
    SuperPlayerView superplayer = rootView.findViewById(id);
    if (superplayer != null) {
      return new ActivityVideoBinding((SmartTouchLayout) rootView, slytRoot, superplayer);
    }
    else {
      // The resource name is put into the exception message to identify the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
