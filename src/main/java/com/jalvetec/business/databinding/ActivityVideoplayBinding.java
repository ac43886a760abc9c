/*
 * Binds the activity_videoplay layout, whose only required child is an included layout exposed as
 * a VideoControllerLayoutBinding; bind finds it by id, binds it, and wraps it together with the
 * root LinearLayout.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityVideoplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoControllerLayoutBinding videoLayout;

  private ActivityVideoplayBinding(@NonNull LinearLayout rootView,
      @NonNull VideoControllerLayoutBinding videoLayout) {
    this.rootView = rootView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_videoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoLayout;
      // Fetched as a plain View because only the nested binding needs it; a missing id skips to
      // the throw below.
      View videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }
      // A missing view inside the included layout is reported by this nested call, not by this
      // class.
      VideoControllerLayoutBinding binding_videoLayout = VideoControllerLayoutBinding.bind(videoLayout);

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityVideoplayBinding((LinearLayout) rootView, binding_videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
