/*
 * Collects twelve child views of one dialog layout behind final non-null fields on a LinearLayout
 * root: two constraint layouts, two images, a recycler view, five text views and two plain views.
 * Callers get an instance only through inflate or bind. inflate creates the tree from the layout
 * resource, then bind resolves every id and throws if any is absent, so a returned binding never
 * holds a null. The fields are tied to that one tree, so a re-inflated layout needs a new binding.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMiddle;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivShareMin;

  @NonNull
  public final ImageView ivSharePoster;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPoster;

  @NonNull
  public final TextView tvShareTarget;

  @NonNull
  public final TextView tvWeChatMin;

  @NonNull
  public final View vShareMinBg;

  @NonNull
  public final View vSharePosterBg;

  /**
   * Private so that no instance exists unless bind has first checked all twelve views.
   */
  private DialogFragmentShareBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMiddle, @NonNull ConstraintLayout clShare,
      @NonNull ImageView ivShareMin, @NonNull ImageView ivSharePoster,
      @NonNull RecyclerView rvShare, @NonNull TextView tvCancel, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvPoster, @NonNull TextView tvShareTarget, @NonNull TextView tvWeChatMin,
      @NonNull View vShareMinBg, @NonNull View vSharePosterBg) {
    this.rootView = rootView;
    this.clMiddle = clMiddle;
    this.clShare = clShare;
    this.ivShareMin = ivShareMin;
    this.ivSharePoster = ivSharePoster;
    this.rvShare = rvShare;
    this.tvCancel = tvCancel;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPoster = tvPoster;
    this.tvShareTarget = tvShareTarget;
    this.tvWeChatMin = tvWeChatMin;
    this.vShareMinBg = vShareMinBg;
    this.vSharePosterBg = vSharePosterBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout parameters that
    // match that parent. The manual addView then attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the twelve null checks jump straight to the error path. id is
    // reassigned just before each lookup, so it names the view that failed.
    missingId: {
      id = R.id.cl_middle;
      ConstraintLayout clMiddle = rootView.findViewById(id);
      if (clMiddle == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.iv_share_min;
      ImageView ivShareMin = rootView.findViewById(id);
      if (ivShareMin == null) {
        break missingId;
      }

      id = R.id.iv_share_poster;
      ImageView ivSharePoster = rootView.findViewById(id);
      if (ivSharePoster == null) {
        break missingId;
      }

      id = R.id.rv_share;
      // The lookup result is cast to the declared field type, so a view with this id of another
      // class throws ClassCastException at assignment instead of reaching the null check.
      RecyclerView rvShare = rootView.findViewById(id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_poster;
      TextView tvPoster = rootView.findViewById(id);
      if (tvPoster == null) {
        break missingId;
      }

      id = R.id.tv_share_target;
      TextView tvShareTarget = rootView.findViewById(id);
      if (tvShareTarget == null) {
        break missingId;
      }

      id = R.id.tv_we_chat_min;
      TextView tvWeChatMin = rootView.findViewById(id);
      if (tvWeChatMin == null) {
        break missingId;
      }

      id = R.id.v_share_min_bg;
      // Declared as plain View, so a view of any type with this id satisfies the lookup.
      View vShareMinBg = rootView.findViewById(id);
      if (vShareMinBg == null) {
        break missingId;
      }

      id = R.id.v_share_poster_bg;
      View vSharePosterBg = rootView.findViewById(id);
      if (vSharePosterBg == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a tree rooted in any other class throws
      // ClassCastException here, after all lookups have succeeded.
      return new DialogFragmentShareBinding((LinearLayout) rootView, clMiddle, clShare, ivShareMin,
          ivSharePoster, rvShare, tvCancel, tvDialogTitle, tvPoster, tvShareTarget, tvWeChatMin,
          vShareMinBg, vSharePosterBg);
    }
    // getResourceName expands the failing id into a name of the form package:id/name, for example
    // one ending in id/v_share_poster_bg when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
