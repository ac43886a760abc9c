/*
 * Binds the activity_template_list layout: a LinearLayout root holding a top bar with back and
 * search views, a MagicIndicator and a ViewPager2. bind finds the seven child views by id in
 * declaration order and hands them to the private constructor. The first absent id aborts with a
 * NullPointerException that carries its resource name. The binding only stores references, and
 * nothing here connects the indicator to the pager.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.business.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a LinearLayout container; searchHint and searchIcon are separate fields looked up
   * from the root, not through this view.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon;

  /**
   * AndroidX ViewPager2, which shows pages supplied by a RecyclerView.Adapter; no adapter is set
   * by this class.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSearch, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView searchHint, @NonNull ImageView searchIcon,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.magicIndicator = magicIndicator;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, so the LinearLayout root comes back and is attached
    // by addView only when requested.
    View root = inflater.inflate(R.layout.activity_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // Each failing lookup breaks out of this block with id naming the missing view, so none of the
    // later lookups run.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = rootView.findViewById(id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // MagicIndicator comes from a third-party library; it is bound here like any other view, by
      // id and cast to its declared type.
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = rootView.findViewById(id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new ActivityTemplateListBinding((LinearLayout) rootView, clTopBar, ivBack, llSearch,
          magicIndicator, searchHint, searchIcon, viewPager2);
    }
    // For example, if view_pager2 is absent, the thrown message ends with "id/view_pager2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
