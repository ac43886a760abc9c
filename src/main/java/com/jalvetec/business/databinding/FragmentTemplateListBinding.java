/*
 * Binds the fragment_template_list layout, whose root is itself a SmartRefreshLayout holding a
 * RecyclerView with id rv_template_list. bind looks up only that RecyclerView. It exposes the root
 * twice, through getRoot and through the smartRefreshLayout field.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTemplateListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvTemplateList;

  /**
   * Same object as rootView. It is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentTemplateListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvTemplateList, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.rvTemplateList = rvTemplateList;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always gets the SmartRefreshLayout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = rootView.findViewById(id);
      if (rvTemplateList == null) {
        break missingId;
      }

      // No lookup here, because the root view is the refresh layout; a root of any other type
      // throws ClassCastException.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentTemplateListBinding((SmartRefreshLayout) rootView, rvTemplateList,
          smartRefreshLayout);
    }
    // Reached only when rv_template_list is absent, since that is the single lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
