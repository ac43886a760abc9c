/*
 * Binds the superplayer_quality_item_view layout, a RelativeLayout root holding one TextView.
 * inflate loads it detached. bind finds the text view by id and throws NullPointerException with
 * the resource name if it is absent.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerQualityItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null after bind; this is the only child view the binding exposes.
   */
  @NonNull
  public final TextView superplayerTvQuality;

  private SuperplayerQualityItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView superplayerTvQuality) {
    this.rootView = rootView;
    this.superplayerTvQuality = superplayerTvQuality;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerQualityItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerQualityItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that layout parameters can be built. Attaching, if asked, is done
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.superplayer_quality_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerQualityItemViewBinding bind(@NonNull View rootView) {
    int id = R.id.superplayer_tv_quality;
    TextView superplayerTvQuality = rootView.findViewById(id);
    if (superplayerTvQuality == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root to RelativeLayout throws ClassCastException for any other root type.
    return new SuperplayerQualityItemViewBinding((RelativeLayout) rootView, superplayerTvQuality);
  }
}
