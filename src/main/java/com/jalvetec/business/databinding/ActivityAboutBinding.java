/*
 * Holds typed references to the views of the activity_about layout. inflate creates the layout and
 * passes it to bind. bind looks up every required view by id, wraps the included top bar in
 * LayoutCommonTopbarBinding and builds the binding only when every view is found. getRoot returns
 * the layout's root for the caller to display.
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

/**
 * Binding for activity_about: the logo, the version and the official contact rows under the common top bar.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemOfficialEmail;

  @NonNull
  public final LinearLayout itemOfficialQq;

  @NonNull
  public final LinearLayout itemOfficialWechat;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeChat;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemOfficialEmail, @NonNull LinearLayout itemOfficialQq, @NonNull LinearLayout itemOfficialWechat, @NonNull ImageView ivLogo, @NonNull LayoutCommonTopbarBinding toolbar, @NonNull TextView tvEmail, @NonNull TextView tvVersion, @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.itemOfficialEmail = itemOfficialEmail;
    this.itemOfficialQq = itemOfficialQq;
    this.itemOfficialWechat = itemOfficialWechat;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvVersion = tvVersion;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root have nothing to resolve against and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and the view is
    // attached by hand below. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id naming the first
    // missing view. The order of the lookups decides which view is reported when several are
    // absent.
    missingId: {
      id = R.id.item_official_email;
      LinearLayout itemOfficialEmail = rootView.findViewById(id);
      if (itemOfficialEmail == null) {
        break missingId;
      }

      id = R.id.item_official_qq;
      LinearLayout itemOfficialQq = rootView.findViewById(id);
      if (itemOfficialQq == null) {
        break missingId;
      }

      id = R.id.item_official_wechat;
      LinearLayout itemOfficialWechat = rootView.findViewById(id);
      if (itemOfficialWechat == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id marks an included layout, so its root view is wrapped in its own binding
      // instead of being stored as a plain View.
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_we_chat;
      TextView tvWeChat = rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, itemOfficialEmail, itemOfficialQq, itemOfficialWechat, ivLogo, binding_toolbar, tvEmail, tvVersion, tvWeChat);
    }
    // getResourceName returns the package:id/entry form. A missing tv_email therefore shows up in
    // the message as its full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
