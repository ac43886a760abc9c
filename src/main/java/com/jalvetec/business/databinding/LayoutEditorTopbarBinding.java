/*
 * Gives typed access to the views of the layout_editor_topbar layout, whose root is a
 * ChildClickableLinearLayout holding a ConstraintLayout, an ImageView, five TextViews and a plain
 * View. Both inflate methods build the tree and call bind, which looks up those eight children by
 * id in a fixed order, reuses the root as toolbarLayout, and only then constructs the binding. The
 * first id not found ends the lookups and is reported in a NullPointerException, so callers never
 * receive a binding with a null field.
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
import com.jalvetec.business.ui.weight.ChildClickableLinearLayout;

public final class LayoutEditorTopbarBinding implements ViewBinding {
  @NonNull
  private final ChildClickableLinearLayout rootView;

  @NonNull
  public final ConstraintLayout editView;

  @NonNull
  public final ImageView ivEditorBack;

  /**
   * The root itself, so toolbarLayout and getRoot() return the same object.
   */
  @NonNull
  public final ChildClickableLinearLayout toolbarLayout;

  @NonNull
  public final TextView tvEditHome;

  @NonNull
  public final TextView tvEditPre;

  @NonNull
  public final TextView tvEditRecovery;

  @NonNull
  public final TextView tvEditRevoke;

  @NonNull
  public final TextView tvEditorRight;

  @NonNull
  public final View vLine;

  private LayoutEditorTopbarBinding(@NonNull ChildClickableLinearLayout rootView,
      @NonNull ConstraintLayout editView, @NonNull ImageView ivEditorBack,
      @NonNull ChildClickableLinearLayout toolbarLayout, @NonNull TextView tvEditHome,
      @NonNull TextView tvEditPre, @NonNull TextView tvEditRecovery, @NonNull TextView tvEditRevoke,
      @NonNull TextView tvEditorRight, @NonNull View vLine) {
    this.rootView = rootView;
    this.editView = editView;
    this.ivEditorBack = ivEditorBack;
    this.toolbarLayout = toolbarLayout;
    this.tvEditHome = tvEditHome;
    this.tvEditPre = tvEditPre;
    this.tvEditRecovery = tvEditRecovery;
    this.tvEditRevoke = tvEditRevoke;
    this.tvEditorRight = tvEditorRight;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ChildClickableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditorTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, since
    // there is no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditorTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_editor_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditorTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_view;
      // findViewById searches the root and its descendants; if the view with this id is not a
      // ConstraintLayout, the assignment throws ClassCastException rather than yielding null.
      ConstraintLayout editView = rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.iv_editor_back;
      ImageView ivEditorBack = rootView.findViewById(id);
      if (ivEditorBack == null) {
        break missingId;
      }

      // Root reused by cast between lookups; a root of another class throws ClassCastException
      // before the text views are checked.
      ChildClickableLinearLayout toolbarLayout = (ChildClickableLinearLayout) rootView;

      id = R.id.tv_edit_home;
      TextView tvEditHome = rootView.findViewById(id);
      if (tvEditHome == null) {
        break missingId;
      }

      id = R.id.tv_edit_pre;
      TextView tvEditPre = rootView.findViewById(id);
      if (tvEditPre == null) {
        break missingId;
      }

      id = R.id.tv_edit_recovery;
      TextView tvEditRecovery = rootView.findViewById(id);
      if (tvEditRecovery == null) {
        break missingId;
      }

      id = R.id.tv_edit_revoke;
      TextView tvEditRevoke = rootView.findViewById(id);
      if (tvEditRevoke == null) {
        break missingId;
      }

      id = R.id.tv_editor_right;
      TextView tvEditorRight = rootView.findViewById(id);
      if (tvEditorRight == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutEditorTopbarBinding((ChildClickableLinearLayout) rootView, editView,
          ivEditorBack, toolbarLayout, tvEditHome, tvEditPre, tvEditRecovery, tvEditRevoke,
          tvEditorRight, vLine);
    }
    // Example: a tree lacking tv_edit_revoke breaks out with id = R.id.tv_edit_revoke after the
    // views before it were found, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
