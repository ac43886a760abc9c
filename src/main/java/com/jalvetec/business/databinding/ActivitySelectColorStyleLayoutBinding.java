/*
 * Binds the activity_select_color_style_layout layout. inflate builds the tree, and bind collects
 * the included top bar, the color list RecyclerView and the SmartRefreshLayout under the
 * LinearLayout root. The included top bar is not stored as a raw view; it is wrapped in its own
 * LayoutCommonTopbarBinding, so callers reach its children through include. Lookups run in a fixed
 * order, and the first missing id aborts with an exception naming it.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectColorStyleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included top bar; its children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutCommonTopbarBinding include;

  @NonNull
  public final RecyclerView rvColorList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ActivitySelectColorStyleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTopbarBinding include, @NonNull RecyclerView rvColorList,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.include = include;
    this.rvColorList = rvColorList;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectColorStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectColorStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned root is this layout's own
    // LinearLayout; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_select_color_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectColorStyleLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so anything it throws propagates
      // before rv_color_list is even looked up.
      LayoutCommonTopbarBinding binding_include = LayoutCommonTopbarBinding.bind(include);

      id = R.id.rv_color_list;
      RecyclerView rvColorList = rootView.findViewById(id);
      if (rvColorList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySelectColorStyleLayoutBinding((LinearLayout) rootView, binding_include,
          rvColorList, smartRefreshLayout);
    }
    // Reached only through a break; id is the last one assigned, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
