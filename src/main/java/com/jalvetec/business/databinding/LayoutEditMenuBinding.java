/*
 * Gives typed access to the views of the layout_edit_menu layout, whose root is a
 * ChildClickableLinearLayout containing an ImageView, a plain View, a RecyclerView and a TextView.
 * inflate builds the tree and calls bind; bind looks up the four children by id in a fixed order,
 * exposes the root both through getRoot and as rootMenu, and throws on the first id it cannot
 * find.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ui.weight.ChildClickableLinearLayout;

public final class LayoutEditMenuBinding implements ViewBinding {
  @NonNull
  private final ChildClickableLinearLayout rootView;

  @NonNull
  public final ImageView ivBackLevel;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycleMenu;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final ChildClickableLinearLayout rootMenu;

  @NonNull
  public final TextView tvAddTopic;

  private LayoutEditMenuBinding(@NonNull ChildClickableLinearLayout rootView,
      @NonNull ImageView ivBackLevel, @NonNull View line, @NonNull RecyclerView recycleMenu,
      @NonNull ChildClickableLinearLayout rootMenu, @NonNull TextView tvAddTopic) {
    this.rootView = rootView;
    this.ivBackLevel = ivBackLevel;
    this.line = line;
    this.recycleMenu = recycleMenu;
    this.rootMenu = rootMenu;
    this.tvAddTopic = tvAddTopic;
  }

  @Override
  @NonNull
  public ChildClickableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back_level;
      ImageView ivBackLevel = rootView.findViewById(id);
      if (ivBackLevel == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed only as View, so a view of any class with id line is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycle_menu;
      RecyclerView recycleMenu = rootView.findViewById(id);
      if (recycleMenu == null) {
        break missingId;
      }

      // The root is cast, not searched, so this step cannot take the missing-id path; a root of
      // another class throws ClassCastException instead.
      ChildClickableLinearLayout rootMenu = (ChildClickableLinearLayout) rootView;

      id = R.id.tv_add_topic;
      TextView tvAddTopic = rootView.findViewById(id);
      if (tvAddTopic == null) {
        break missingId;
      }

      return new LayoutEditMenuBinding((ChildClickableLinearLayout) rootView, ivBackLevel, line,
          recycleMenu, rootMenu, tvAddTopic);
    }
    // id is the last value assigned before the break, e.g. R.id.recycle_menu when the RecyclerView
    // is absent; getResourceName turns it into a package:id/recycle_menu style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
