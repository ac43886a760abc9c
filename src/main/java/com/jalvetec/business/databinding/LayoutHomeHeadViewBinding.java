/*
 * Gives typed access to the views of the layout_home_head_view layout: a LinearLayout root holding
 * a Banner, two RoundImageView views, three LinearLayouts, a RelativeLayout, a plain View and
 * eight TextViews. inflate builds the tree and passes its root to bind, which looks up all sixteen
 * children by id in a fixed order and constructs the binding only when every lookup succeeds. The
 * first missing id stops the lookups and is reported in a NullPointerException, so a returned
 * binding has no null fields. Adding a view means adding a field, a constructor parameter, a
 * lookup and a constructor argument in matching positions.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.laihuapublic.view.RoundImageView;
import com.youth.banner.Banner;

public final class LayoutHomeHeadViewBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Banner comes from the com.youth.banner library; bind requires the view with id banner to be of
   * that class.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView itemTv;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final RoundImageView ivIconTwo;

  @NonNull
  public final View lineLocal;

  @NonNull
  public final LinearLayout llDocContainer;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llItemTwo;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvAllTemplate;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDescribeTwo;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Parameters are positional and mostly share types, so swapping two TextView arguments in bind
   * would compile yet attach fields to the wrong views.
   */
  private LayoutHomeHeadViewBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView itemTv, @NonNull RoundImageView ivIcon, @NonNull RoundImageView ivIconTwo,
      @NonNull View lineLocal, @NonNull LinearLayout llDocContainer, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llItemTwo, @NonNull RelativeLayout rlUpdate,
      @NonNull TextView tvAllTemplate, @NonNull TextView tvDescribe, @NonNull TextView tvDescribeTwo,
      @NonNull TextView tvTemplate, @NonNull TextView tvTitle, @NonNull TextView tvTitleTwo,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.banner = banner;
    this.itemTv = itemTv;
    this.ivIcon = ivIcon;
    this.ivIconTwo = ivIconTwo;
    this.lineLocal = lineLocal;
    this.llDocContainer = llDocContainer;
    this.llItem = llItem;
    this.llItemTwo = llItemTwo;
    this.rlUpdate = rlUpdate;
    this.tvAllTemplate = tvAllTemplate;
    this.tvDescribe = tvDescribe;
    this.tvDescribeTwo = tvDescribeTwo;
    this.tvTemplate = tvTemplate;
    this.tvTitle = tvTitle;
    this.tvTitleTwo = tvTitleTwo;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so this returns the layout's root, not parent; parent only supplies
    // layout params, and a true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHeadViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: each failing check breaks to the code after it, so the
    // constructor runs only when all sixteen lookups returned non-null.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = rootView.findViewById(id);
      if (itemTv == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // Assigned from the generic findViewById; a view with this id of another class throws
      // ClassCastException instead of taking the missing-id path.
      RoundImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_two;
      RoundImageView ivIconTwo = rootView.findViewById(id);
      if (ivIconTwo == null) {
        break missingId;
      }

      id = R.id.line_local;
      // Typed as View, so any view class with id line_local satisfies this lookup.
      View lineLocal = rootView.findViewById(id);
      if (lineLocal == null) {
        break missingId;
      }

      id = R.id.ll_doc_container;
      LinearLayout llDocContainer = rootView.findViewById(id);
      if (llDocContainer == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_item_two;
      LinearLayout llItemTwo = rootView.findViewById(id);
      if (llItemTwo == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = rootView.findViewById(id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.tv_all_template;
      TextView tvAllTemplate = rootView.findViewById(id);
      if (tvAllTemplate == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_describe_two;
      TextView tvDescribeTwo = rootView.findViewById(id);
      if (tvDescribeTwo == null) {
        break missingId;
      }

      id = R.id.tv_template;
      TextView tvTemplate = rootView.findViewById(id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = rootView.findViewById(id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root cast comes last here: a root that is not a LinearLayout throws ClassCastException
      // only after all children were found.
      return new LayoutHomeHeadViewBinding((LinearLayout) rootView, banner, itemTv, ivIcon,
          ivIconTwo, lineLocal, llDocContainer, llItem, llItemTwo, rlUpdate, tvAllTemplate,
          tvDescribe, tvDescribeTwo, tvTemplate, tvTitle, tvTitleTwo, tvUpdate);
    }
    // For example, if only tv_update is missing, fifteen lookups succeed, id ends as
    // R.id.tv_update, and the message is the fixed prefix followed by its package:id/tv_update
    // style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
