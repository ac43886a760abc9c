/*
 * Binds the superplayer_quality_popup_view layout, a RelativeLayout root with a ListView and a
 * title TextView. inflate loads the layout without attaching it and hands the root to bind. bind
 * finds the list first and the title second and throws on the first one missing before building
 * the holder.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerQualityPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding sets no adapter on this ListView, so rows appear only after one is set.
   */
  @NonNull
  public final ListView superplayerLvQuality;

  @NonNull
  public final TextView superplayerTvTitle;

  private SuperplayerQualityPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView superplayerLvQuality, @NonNull TextView superplayerTvTitle) {
    this.rootView = rootView;
    this.superplayerLvQuality = superplayerLvQuality;
    this.superplayerTvTitle = superplayerTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerQualityPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerQualityPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.superplayer_quality_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerQualityPopupViewBinding bind(@NonNull View rootView) {
    int id = R.id.superplayer_lv_quality;
    ListView superplayerLvQuality = rootView.findViewById(id);
    if (superplayerLvQuality == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the ListView was found; the same id variable is reused for this lookup and
    // its error message.
    id = R.id.superplayer_tv_title;
    TextView superplayerTvTitle = rootView.findViewById(id);
    if (superplayerTvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a RelativeLayout.
    return new SuperplayerQualityPopupViewBinding((RelativeLayout) rootView, superplayerLvQuality,
        superplayerTvTitle);
  }
}
