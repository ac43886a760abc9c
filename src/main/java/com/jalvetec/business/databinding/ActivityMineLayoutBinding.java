/*
 * Binds the activity_mine_layout layout, a LinearLayout root with seven required children: a
 * RelativeLayout, a GridView, an ImageView and four TextViews. inflate builds the tree and passes
 * its root to bind. bind finds each child by its id and stops at the first one absent, reporting
 * it in a NullPointerException. Otherwise it constructs an instance holding every view.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityMineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout clTop;

  /**
   * Holds the GridView only; this binding sets no adapter, so callers supply its contents.
   */
  @NonNull
  public final GridView gradView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView tvCopyId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserId;

  /**
   * Called only from bind once all seven lookups have succeeded; the fields are final, so a
   * binding always points at the same views.
   */
  private ActivityMineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clTop, @NonNull GridView gradView, @NonNull ImageView ivAvatar,
      @NonNull TextView service, @NonNull TextView tvCopyId, @NonNull TextView tvName,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.gradView = gradView;
    this.ivAvatar = ivAvatar;
    this.service = service;
    this.tvCopyId = tvCopyId;
    this.tvName = tvName;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching is done by the explicit
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.clTop;
      RelativeLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.gradView;
      GridView gradView = rootView.findViewById(id);
      if (gradView == null) {
        break missingId;
      }

      // Ids in this layout are camel-case fields such as R.id.ivAvatar and R.id.tvCopyId, separate
      // from snake-case ids like R.id.iv_avatar, so moving views between layouts needs the ids
      // matched.
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.tvCopyId;
      TextView tvCopyId = rootView.findViewById(id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      // Casting to LinearLayout matches getRoot's return type; a root of another type throws
      // ClassCastException.
      return new ActivityMineLayoutBinding((LinearLayout) rootView, clTop, gradView, ivAvatar,
          service, tvCopyId, tvName, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
