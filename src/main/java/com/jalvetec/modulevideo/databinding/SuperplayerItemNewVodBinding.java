/*
 * Binds the superplayer_item_new_vod layout, whose RelativeLayout root holds an image view and two
 * text views. inflate loads the layout without attaching it. bind then looks up each child by id
 * in turn and wraps them in final fields.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerItemNewVodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView superplayerIv;

  @NonNull
  public final TextView superplayerTv;

  @NonNull
  public final TextView superplayerTvDuration;

  private SuperplayerItemNewVodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView superplayerIv, @NonNull TextView superplayerTv,
      @NonNull TextView superplayerTvDuration) {
    this.rootView = rootView;
    this.superplayerIv = superplayerIv;
    this.superplayerTv = superplayerTv;
    this.superplayerTvDuration = superplayerTvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerItemNewVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // XML layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerItemNewVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.superplayer_item_new_vod, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerItemNewVodBinding bind(@NonNull View rootView) {
    // The checks run in field order and stop at the first missing id, so the exception names only
    // that view.
    int id = R.id.superplayer_iv;
    ImageView superplayerIv = rootView.findViewById(id);
    if (superplayerIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_tv;
    TextView superplayerTv = rootView.findViewById(id);
    if (superplayerTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_tv_duration;
    TextView superplayerTvDuration = rootView.findViewById(id);
    if (superplayerTvDuration == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; any other type makes this cast throw ClassCastException.
    return new SuperplayerItemNewVodBinding((RelativeLayout) rootView, superplayerIv, superplayerTv,
        superplayerTvDuration);
  }
}
