/*
 * Binds the superplayer_layout_new_vod_snap layout, a LinearLayout root with one required image
 * view. inflate loads it detached. bind finds the image view by id and throws NullPointerException
 * naming the id if it is missing.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerLayoutNewVodSnapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView superplayerIvSnap;

  /**
   * The constructor is private, so instances come only from bind, which ensures both views are
   * non-null.
   */
  private SuperplayerLayoutNewVodSnapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView superplayerIvSnap) {
    this.rootView = rootView;
    this.superplayerIvSnap = superplayerIvSnap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attached by hand below, so bind runs on the
    // layout root either way.
    View root = inflater.inflate(R.layout.superplayer_layout_new_vod_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding bind(@NonNull View rootView) {
    int id = R.id.superplayer_iv_snap;
    ImageView superplayerIvSnap = rootView.findViewById(id);
    if (superplayerIvSnap == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a LinearLayout.
    return new SuperplayerLayoutNewVodSnapBinding((LinearLayout) rootView, superplayerIvSnap);
  }
}
