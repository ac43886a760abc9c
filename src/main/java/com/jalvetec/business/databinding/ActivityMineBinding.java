/*
 * Binds the activity_mine layout: a ScrollView root plus twenty-one required child views (layouts,
 * a guideline, images and text items) that callers reach as public final fields. inflate creates
 * the tree and calls bind. bind looks up each child by id beneath the root in a fixed order and
 * passes all of them, with the root, to the private constructor. An instance therefore exists only
 * when every listed id is found, and its fields never change after construction.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * The top of the tree, either freshly inflated or the view given to bind; getRoot hands it back
   * typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout csVipLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing, yet it is looked up and
   * required like every other child here.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemContactService;

  @NonNull
  public final TextView itemFeedback;

  @NonNull
  public final TextView itemMyDoc;

  @NonNull
  public final TextView itemNewGuide;

  @NonNull
  public final TextView itemSetting;

  @NonNull
  public final TextView itemUsingTutorial;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llUserId;

  @NonNull
  public final TextView tvCopyId;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvHelloUser;

  @NonNull
  public final TextView tvLoginRegister;

  /**
   * Held as an ImageView, the same type bind assigns it to, so TextView methods are not available
   * on it.
   */
  @NonNull
  public final ImageView tvMineVipLevel;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVipDesc;

  /**
   * Only bind calls this, after all lookups succeed, so none of the arguments is null; it stores
   * them without further checks.
   */
  private ActivityMineBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout csVipLayout, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guideline2, @NonNull ImageView imageView,
      @NonNull TextView itemContactService, @NonNull TextView itemFeedback,
      @NonNull TextView itemMyDoc, @NonNull TextView itemNewGuide, @NonNull TextView itemSetting,
      @NonNull TextView itemUsingTutorial, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llUserId, @NonNull TextView tvCopyId, @NonNull TextView tvEditProfile,
      @NonNull TextView tvHelloUser, @NonNull TextView tvLoginRegister,
      @NonNull ImageView tvMineVipLevel, @NonNull TextView tvOpenVip, @NonNull TextView tvUserId,
      @NonNull TextView tvVipDesc) {
    this.rootView = rootView;
    this.csVipLayout = csVipLayout;
    this.frameLayout = frameLayout;
    this.guideline2 = guideline2;
    this.imageView = imageView;
    this.itemContactService = itemContactService;
    this.itemFeedback = itemFeedback;
    this.itemMyDoc = itemMyDoc;
    this.itemNewGuide = itemNewGuide;
    this.itemSetting = itemSetting;
    this.itemUsingTutorial = itemUsingTutorial;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.llUserId = llUserId;
    this.tvCopyId = tvCopyId;
    this.tvEditProfile = tvEditProfile;
    this.tvHelloUser = tvHelloUser;
    this.tvLoginRegister = tvLoginRegister;
    this.tvMineVipLevel = tvMineVipLevel;
    this.tvOpenVip = tvOpenVip;
    this.tvUserId = tvUserId;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ScrollView root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView is called on parent, so parent must then be non-null; the
    // root is added before bind runs.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup with its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with cs_vip_layout and
      // frame_layout present but guideline2 absent, the break leaves id at R.id.guideline2 and the
      // later lookups never run.
      id = R.id.cs_vip_layout;
      ConstraintLayout csVipLayout = rootView.findViewById(id);
      if (csVipLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so a match anywhere below the root
      // counts, not only a direct child.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_contact_service;
      TextView itemContactService = rootView.findViewById(id);
      if (itemContactService == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      TextView itemFeedback = rootView.findViewById(id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_my_doc;
      TextView itemMyDoc = rootView.findViewById(id);
      if (itemMyDoc == null) {
        break missingId;
      }

      id = R.id.item_new_guide;
      TextView itemNewGuide = rootView.findViewById(id);
      if (itemNewGuide == null) {
        break missingId;
      }

      id = R.id.item_setting;
      TextView itemSetting = rootView.findViewById(id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.item_using_tutorial;
      TextView itemUsingTutorial = rootView.findViewById(id);
      if (itemUsingTutorial == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_user_id;
      LinearLayout llUserId = rootView.findViewById(id);
      if (llUserId == null) {
        break missingId;
      }

      id = R.id.tv_copy_id;
      TextView tvCopyId = rootView.findViewById(id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = R.id.tv_edit_profile;
      TextView tvEditProfile = rootView.findViewById(id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_hello_user;
      TextView tvHelloUser = rootView.findViewById(id);
      if (tvHelloUser == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      TextView tvLoginRegister = rootView.findViewById(id);
      if (tvLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip_level;
      // Assigned to an ImageView, so the view with this id must be an ImageView or a subclass, or
      // this line throws ClassCastException.
      ImageView tvMineVipLevel = rootView.findViewById(id);
      if (tvMineVipLevel == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = rootView.findViewById(id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = rootView.findViewById(id);
      if (tvVipDesc == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a tree whose top view is of another type throws
      // ClassCastException even when all twenty-one children are found.
      return new ActivityMineBinding((ScrollView) rootView, csVipLayout, frameLayout, guideline2,
          imageView, itemContactService, itemFeedback, itemMyDoc, itemNewGuide, itemSetting,
          itemUsingTutorial, ivAvatar, ivBack, llUserId, tvCopyId, tvEditProfile, tvHelloUser,
          tvLoginRegister, tvMineVipLevel, tvOpenVip, tvUserId, tvVipDesc);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
