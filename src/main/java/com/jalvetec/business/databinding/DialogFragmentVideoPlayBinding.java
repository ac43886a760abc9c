/*
 * Binds a LinearLayout-rooted dialog layout to its single child view with id video, typed as plain
 * View. inflate builds the tree from the layout resource and hands it to bind, which throws rather
 * than return a binding with a null field.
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

public final class DialogFragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View video;

  private DialogFragmentVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull View video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_video_play, parent, false);
    // A true flag requires a non-null parent. The inflated root, not the parent, is still what
    // gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video;
      View video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogFragmentVideoPlayBinding((LinearLayout) rootView, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, the message can only name the video id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
