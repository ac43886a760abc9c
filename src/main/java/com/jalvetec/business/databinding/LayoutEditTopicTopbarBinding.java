/*
 * Gives typed access to the views of the layout_edit_topic_topbar layout: a ConstraintLayout root
 * with an ImageView, two TextViews and a plain View. inflate creates the tree and passes the root
 * to bind, which finds the four children by id, reuses the root as toolbarLayout, and throws
 * naming the first id it cannot find, so a returned binding never holds a null field.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutEditTopicTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdvanceEditorBack;

  /**
   * Alias of rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvEditTopicComplete;

  @NonNull
  public final View tvEditTopicDiv;

  @NonNull
  public final TextView tvEditTopicTitle;

  private LayoutEditTopicTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdvanceEditorBack, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvEditTopicComplete, @NonNull View tvEditTopicDiv,
      @NonNull TextView tvEditTopicTitle) {
    this.rootView = rootView;
    this.ivAdvanceEditorBack = ivAdvanceEditorBack;
    this.toolbarLayout = toolbarLayout;
    this.tvEditTopicComplete = tvEditTopicComplete;
    this.tvEditTopicDiv = tvEditTopicDiv;
    this.tvEditTopicTitle = tvEditTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTopicTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTopicTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root; if attachToParent is true the
    // root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_edit_topic_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTopicTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_advance_editor_back;
      ImageView ivAdvanceEditorBack = rootView.findViewById(id);
      if (ivAdvanceEditorBack == null) {
        break missingId;
      }

      // Taken from the root by cast between the lookups; a root that is not a ConstraintLayout
      // throws ClassCastException here, after iv_advance_editor_back has been found.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.tv_edit_topic_complete;
      TextView tvEditTopicComplete = rootView.findViewById(id);
      if (tvEditTopicComplete == null) {
        break missingId;
      }

      id = R.id.tv_edit_topic_div;
      // Declared as View, so this lookup succeeds for any view class carrying tv_edit_topic_div.
      View tvEditTopicDiv = rootView.findViewById(id);
      if (tvEditTopicDiv == null) {
        break missingId;
      }

      id = R.id.tv_edit_topic_title;
      TextView tvEditTopicTitle = rootView.findViewById(id);
      if (tvEditTopicTitle == null) {
        break missingId;
      }

      return new LayoutEditTopicTopbarBinding((ConstraintLayout) rootView, ivAdvanceEditorBack,
          toolbarLayout, tvEditTopicComplete, tvEditTopicDiv, tvEditTopicTitle);
    }
    // Runs only when a lookup above returned null; e.g. a tree missing tv_edit_topic_title arrives
    // with id set to that id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
