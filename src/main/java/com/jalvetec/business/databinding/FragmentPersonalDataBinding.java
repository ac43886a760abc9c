/*
 * Gives typed access to the views of the fragment_personal_data layout. inflate builds the tree
 * from the layout resource and hands its root to bind. bind resolves fourteen children by id, the
 * first of them card_bar, which is wrapped in a LayoutCommonTopbarBinding, and stores them in
 * final fields. Lookups run in a fixed order, and the first missing id aborts binding with a
 * NullPointerException, so a partly bound object is never returned.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentPersonalDataBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout. getRoot returns it, and it is
   * the view added to a parent when attaching.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the card_bar subtree, created by LayoutCommonTopbarBinding.bind; callers reach the
   * bar's own views through it.
   */
  @NonNull
  public final LayoutCommonTopbarBinding cardBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarArrow;

  @NonNull
  public final ImageView ivBirthdayArrow;

  @NonNull
  public final ImageView ivGenderArrow;

  @NonNull
  public final ImageView ivNicknameArrow;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentPersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTopbarBinding cardBar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarArrow, @NonNull ImageView ivBirthdayArrow,
      @NonNull ImageView ivGenderArrow, @NonNull ImageView ivNicknameArrow,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlBirthday,
      @NonNull RelativeLayout rlGender, @NonNull RelativeLayout rlNickname,
      @NonNull TextView tvAvatar, @NonNull TextView tvBirthday, @NonNull TextView tvGender,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.cardBar = cardBar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarArrow = ivAvatarArrow;
    this.ivBirthdayArrow = ivBirthdayArrow;
    this.ivGenderArrow = ivGenderArrow;
    this.ivNicknameArrow = ivNicknameArrow;
    this.rlAvatar = rlAvatar;
    this.rlBirthday = rlBirthday;
    this.rlGender = rlGender;
    this.rlNickname = rlNickname;
    this.tvAvatar = tvAvatar;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of attachToParent, so the returned view is the
    // layout root even when attaching. The parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: each failed check breaks out with id still set to the
    // id it searched for.
    missingId: {
      id = R.id.card_bar;
      View cardBar = rootView.findViewById(id);
      if (cardBar == null) {
        break missingId;
      }
      // The card_bar binding is created before the other thirteen lookups run and is discarded if
      // any of them fails.
      LayoutCommonTopbarBinding binding_cardBar = LayoutCommonTopbarBinding.bind(cardBar);

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_arrow;
      ImageView ivAvatarArrow = rootView.findViewById(id);
      if (ivAvatarArrow == null) {
        break missingId;
      }

      id = R.id.iv_birthday_arrow;
      ImageView ivBirthdayArrow = rootView.findViewById(id);
      if (ivBirthdayArrow == null) {
        break missingId;
      }

      id = R.id.iv_gender_arrow;
      ImageView ivGenderArrow = rootView.findViewById(id);
      if (ivGenderArrow == null) {
        break missingId;
      }

      id = R.id.iv_nickname_arrow;
      ImageView ivNicknameArrow = rootView.findViewById(id);
      if (ivNicknameArrow == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      RelativeLayout rlBirthday = rootView.findViewById(id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      RelativeLayout rlNickname = rootView.findViewById(id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = rootView.findViewById(id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      return new FragmentPersonalDataBinding((LinearLayout) rootView, binding_cardBar, ivAvatar,
          ivAvatarArrow, ivBirthdayArrow, ivGenderArrow, ivNicknameArrow, rlAvatar, rlBirthday,
          rlGender, rlNickname, tvAvatar, tvBirthday, tvGender, tvNickname);
    }
    // With a failed iv_gender_arrow lookup, for example, id holds R.id.iv_gender_arrow and the
    // message ends in its full resource name, such as package:id/iv_gender_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
