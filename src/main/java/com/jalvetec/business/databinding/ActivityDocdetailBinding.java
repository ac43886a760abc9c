/*
 * Binds the views of R.layout.activity_docdetail, rooted in a FrameLayout, to final typed fields.
 * Both inflate overloads go through bind. bind checks twelve child IDs in field order and throws a
 * NullPointerException naming the first one it cannot find. The toolbar is an included layout: its
 * root is found by ID and passed to LayoutTransTopbarBinding.bind, so toolbarLayout holds a nested
 * binding instead of a bare View.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityDocdetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the stub itself. Once a ViewStub is inflated it removes itself from the hierarchy,
   * so this field keeps pointing at the detached stub, not at the content that replaced it.
   */
  @NonNull
  public final ViewStub empty;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivImagePreview;

  /**
   * Nested binding for the included toolbar; its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutTransTopbarBinding toolbarLayout;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvEditor;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvShare;

  /**
   * Typed as ImageView, so only ImageView methods apply to it without a cast.
   */
  @NonNull
  public final ImageView tvShow;

  @NonNull
  public final TextView tvTimedoc;

  @NonNull
  public final TextView tvTitledoc;

  /**
   * Plain View with no widget type; only base View calls are available on it.
   */
  @NonNull
  public final View viewTopbackBottomLine;

  private ActivityDocdetailBinding(@NonNull FrameLayout rootView, @NonNull ViewStub empty,
      @NonNull ImageView ivBg, @NonNull ImageView ivImagePreview,
      @NonNull LayoutTransTopbarBinding toolbarLayout, @NonNull TextView tvCloud,
      @NonNull TextView tvEditor, @NonNull TextView tvExport, @NonNull TextView tvShare,
      @NonNull ImageView tvShow, @NonNull TextView tvTimedoc, @NonNull TextView tvTitledoc,
      @NonNull View viewTopbackBottomLine) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivBg = ivBg;
    this.ivImagePreview = ivImagePreview;
    this.toolbarLayout = toolbarLayout;
    this.tvCloud = tvCloud;
    this.tvEditor = tvEditor;
    this.tvExport = tvExport;
    this.tvShare = tvShare;
    this.tvShow = tvShow;
    this.tvTimedoc = tvTimedoc;
    this.tvTitledoc = tvTitledoc;
    this.viewTopbackBottomLine = viewTopbackBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. Attaching happens by hand,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_docdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocdetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.empty;
      ViewStub empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = rootView.findViewById(id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Called before the remaining outer lookups, so any failure it raises for the toolbar
      // surfaces ahead of a later missing outer ID.
      LayoutTransTopbarBinding binding_toolbarLayout = LayoutTransTopbarBinding.bind(toolbarLayout
          );

      id = R.id.tv_cloud;
      TextView tvCloud = rootView.findViewById(id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_editor;
      TextView tvEditor = rootView.findViewById(id);
      if (tvEditor == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_show;
      ImageView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_timedoc;
      TextView tvTimedoc = rootView.findViewById(id);
      if (tvTimedoc == null) {
        break missingId;
      }

      id = R.id.tv_titledoc;
      TextView tvTitledoc = rootView.findViewById(id);
      if (tvTitledoc == null) {
        break missingId;
      }

      id = R.id.view_topback_bottom_line;
      View viewTopbackBottomLine = rootView.findViewById(id);
      if (viewTopbackBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise a ClassCastException is
      // thrown.
      return new ActivityDocdetailBinding((FrameLayout) rootView, empty, ivBg, ivImagePreview,
          binding_toolbarLayout, tvCloud, tvEditor, tvExport, tvShare, tvShow, tvTimedoc,
          tvTitledoc, viewTopbackBottomLine);
    }
    // The name comes from the last ID assigned. For example, if tv_share is absent, id was last
    // set to R.id.tv_share, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
