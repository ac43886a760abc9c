/*
 * Binds the activity_profile layout: a LinearLayout root, four LinearLayout rows, an avatar
 * ImageView, three TextViews and an included top bar. The top bar is found as a plain View and
 * wrapped by LayoutCommonTopbarBinding.bind, so callers reach it through the nested toolbar field
 * instead of a raw view. inflate leads into bind, which checks each id in order and throws a
 * NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemAvatar;

  @NonNull
  public final LinearLayout itemChooseSex;

  @NonNull
  public final LinearLayout itemMyBirthday;

  @NonNull
  public final LinearLayout itemNickName;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Holds the nested binding built from the view under R.id.toolbar, not that view itself.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSex;

  /**
   * Receives the top bar already wrapped, so the nested bind has run before construction.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemAvatar,
      @NonNull LinearLayout itemChooseSex, @NonNull LinearLayout itemMyBirthday,
      @NonNull LinearLayout itemNickName, @NonNull ImageView ivAvatar,
      @NonNull LayoutCommonTopbarBinding toolbar, @NonNull TextView tvBirthday,
      @NonNull TextView tvNickName, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemChooseSex = itemChooseSex;
    this.itemMyBirthday = itemMyBirthday;
    this.itemNickName = itemNickName;
    this.ivAvatar = ivAvatar;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvNickName = tvNickName;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root's parent-derived layout parameters;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.item_avatar;
      LinearLayout itemAvatar = rootView.findViewById(id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_choose_sex;
      LinearLayout itemChooseSex = rootView.findViewById(id);
      if (itemChooseSex == null) {
        break missingId;
      }

      id = R.id.item_my_birthday;
      LinearLayout itemMyBirthday = rootView.findViewById(id);
      if (itemMyBirthday == null) {
        break missingId;
      }

      id = R.id.item_nick_name;
      LinearLayout itemNickName = rootView.findViewById(id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as View rather than a widget class because it is only checked for presence and then
      // handed to the nested bind below.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs between the avatar and birthday lookups, so any failure the nested bind raises
      // happens before tv_birthday, tv_nick_name and tv_sex are checked.
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and binding_toolbar fills the toolbar slot; the
      // root must be a LinearLayout or the cast throws.
      return new ActivityProfileBinding((LinearLayout) rootView, itemAvatar, itemChooseSex,
          itemMyBirthday, itemNickName, ivAvatar, binding_toolbar, tvBirthday, tvNickName, tvSex);
    }
    // For example, if iv_avatar is absent, the break fires after the four row lookups, the top bar
    // is never bound, and the message names iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
