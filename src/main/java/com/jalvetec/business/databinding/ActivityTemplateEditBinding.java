/*
 * Binds the activity_template_edit layout, rooted in a ConstraintLayout, to its editor views.
 * These are the EditorLayout and EditControllerLayout, a controller RecyclerView, three included
 * layouts, a divider view, a tip container and a Space. bind resolves the ids in declaration
 * order. Each of the three includes is wrapped in its own nested binding right after it is found,
 * so those fields hold bindings instead of raw views. The first absent id ends the lookup with a
 * NullPointerException naming it, and no partly filled binding is ever created.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ppt.EditorLayout;
import com.jalvetec.business.ui.template.EditControllerLayout;

public final class ActivityTemplateEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field has exactly the same name as its type. In expression context the simple name
   * EditControllerLayout resolves to the variable, not the class, so static members of that class
   * must be reached through its qualified name where such a variable is in scope.
   */
  @NonNull
  public final EditControllerLayout EditControllerLayout;

  @NonNull
  public final EditorLayout EditorLayout;

  @NonNull
  public final RecyclerView controllerRecyclerview;

  @NonNull
  public final LayoutEditTopicTopbarBinding includeEditTopicTopBar;

  @NonNull
  public final LayoutEditMenuBinding includeMenu;

  @NonNull
  public final LayoutEditorTopbarBinding includeTopbar;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llytAdvanceTip;

  /**
   * A Space takes room in the ConstraintLayout but draws nothing.
   */
  @NonNull
  public final Space spaceToolbar;

  private ActivityTemplateEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditControllerLayout EditControllerLayout, @NonNull EditorLayout EditorLayout,
      @NonNull RecyclerView controllerRecyclerview,
      @NonNull LayoutEditTopicTopbarBinding includeEditTopicTopBar,
      @NonNull LayoutEditMenuBinding includeMenu, @NonNull LayoutEditorTopbarBinding includeTopbar,
      @NonNull View line, @NonNull LinearLayout llytAdvanceTip, @NonNull Space spaceToolbar) {
    this.rootView = rootView;
    this.EditControllerLayout = EditControllerLayout;
    this.EditorLayout = EditorLayout;
    this.controllerRecyclerview = controllerRecyclerview;
    this.includeEditTopicTopBar = includeEditTopicTopBar;
    this.includeMenu = includeMenu;
    this.includeTopbar = includeTopbar;
    this.line = line;
    this.llytAdvanceTip = llytAdvanceTip;
    this.spaceToolbar = spaceToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the ConstraintLayout root is returned and attached by
    // hand if requested.
    View root = inflater.inflate(R.layout.activity_template_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // A break from any failed check jumps past the constructor to the exception code, carrying
    // that check's id.
    missingId: {
      id = R.id.EditControllerLayout;
      EditControllerLayout EditControllerLayout = rootView.findViewById(id);
      if (EditControllerLayout == null) {
        break missingId;
      }

      id = R.id.EditorLayout;
      EditorLayout EditorLayout = rootView.findViewById(id);
      if (EditorLayout == null) {
        break missingId;
      }

      id = R.id.controller_recyclerview;
      RecyclerView controllerRecyclerview = rootView.findViewById(id);
      if (controllerRecyclerview == null) {
        break missingId;
      }

      id = R.id.include_edit_topic_top_bar;
      // Found as a plain View and wrapped by LayoutEditTopicTopbarBinding.bind on the next step;
      // anything that call throws propagates at once, before the later ids are checked.
      View includeEditTopicTopBar = rootView.findViewById(id);
      if (includeEditTopicTopBar == null) {
        break missingId;
      }
      LayoutEditTopicTopbarBinding binding_includeEditTopicTopBar = LayoutEditTopicTopbarBinding.bind(includeEditTopicTopBar);

      // Same pattern for the menu include: it is null-checked, then immediately wrapped in
      // LayoutEditMenuBinding.
      id = R.id.include_menu;
      View includeMenu = rootView.findViewById(id);
      if (includeMenu == null) {
        break missingId;
      }
      LayoutEditMenuBinding binding_includeMenu = LayoutEditMenuBinding.bind(includeMenu);

      id = R.id.include_topbar;
      View includeTopbar = rootView.findViewById(id);
      if (includeTopbar == null) {
        break missingId;
      }
      LayoutEditorTopbarBinding binding_includeTopbar = LayoutEditorTopbarBinding.bind(includeTopbar);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llyt_advance_tip;
      LinearLayout llytAdvanceTip = rootView.findViewById(id);
      if (llytAdvanceTip == null) {
        break missingId;
      }

      id = R.id.space_toolbar;
      Space spaceToolbar = rootView.findViewById(id);
      if (spaceToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise it throws ClassCastException.
      return new ActivityTemplateEditBinding((ConstraintLayout) rootView, EditControllerLayout,
          EditorLayout, controllerRecyclerview, binding_includeEditTopicTopBar, binding_includeMenu,
          binding_includeTopbar, line, llytAdvanceTip, spaceToolbar);
    }
    // id is the last one assigned before the break, so a missing llyt_advance_tip yields a message
    // ending in "id/llyt_advance_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
