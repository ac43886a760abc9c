/*
 * Gives typed access to the views of the layout_common_topbar_dialog layout: inflate builds the
 * view tree and hands its root to bind, which finds cancel, complete and title by id and stores
 * them with the root in a holder whose fields never change. bind throws rather than return a
 * partly filled holder when an id is absent, and the root must be a ConstraintLayout.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutCommonTopbarDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView title;

  /**
   * Refers to the root view itself; bind fills it by casting the root, not by an id lookup, so
   * toolbarLayout and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  private LayoutCommonTopbarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView complete, @NonNull TextView title,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.complete = complete;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTopbarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTopbarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the inflated root, which bind needs, rather
    // than the parent; the parent still supplies layout params, and attaching happens afterwards
    // via addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_common_topbar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTopbarDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      return new LayoutCommonTopbarDialogBinding((ConstraintLayout) rootView, cancel, complete,
          title, toolbarLayout);
    }
    // Reached only after a break; id still holds the id of the view that was not found, e.g.
    // R.id.complete when only cancel exists, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
