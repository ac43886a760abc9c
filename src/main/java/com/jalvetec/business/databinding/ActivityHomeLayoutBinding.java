/*
 * Gives typed access to R.layout.activity_home_layout, whose CoordinatorLayout root holds a
 * RecyclerView, an ImageView, a RelativeLayout and a SmartRefreshLayout. Both inflate overloads
 * end in bind. bind requires all four IDs and reports the first absent one by its resource name.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView homeRecyclerview;

  @NonNull
  public final ImageView ivMyHead;

  @NonNull
  public final RelativeLayout llTitleBar;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library, bound by its concrete class so
   * its refresh methods are reachable without casts.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ActivityHomeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView homeRecyclerview, @NonNull ImageView ivMyHead,
      @NonNull RelativeLayout llTitleBar, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.homeRecyclerview = homeRecyclerview;
    this.ivMyHead = ivMyHead;
    this.llTitleBar = llTitleBar;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = rootView.findViewById(id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      id = R.id.iv_my_head;
      ImageView ivMyHead = rootView.findViewById(id);
      if (ivMyHead == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      RelativeLayout llTitleBar = rootView.findViewById(id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new ActivityHomeLayoutBinding((CoordinatorLayout) rootView, homeRecyclerview,
          ivMyHead, llTitleBar, smartRefreshLayout);
    }
    // For example, if only ll_title_bar is absent, id stops at R.id.ll_title_bar, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
