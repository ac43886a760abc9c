/*
 * Binds the activity_setting layout to typed references: five settings rows, the cache size label,
 * the logout text and an included top bar. bind looks the ids up in declaration order and stops at
 * the first absent one, throwing with its resource name. The included top bar is turned into its
 * own LayoutCommonTopbarBinding as soon as it is found, so the toolbar field exposes that nested
 * binding rather than a plain view.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemAccountSecurity;

  /**
   * Unlike the other item rows, this one is a LinearLayout, not a TextView, so it offers no
   * setText; any text must be set on its child views.
   */
  @NonNull
  public final LinearLayout itemClearCache;

  @NonNull
  public final TextView itemJalvetecUserAgreement;

  @NonNull
  public final TextView itemPrivacyPolicy;

  /**
   * Nested binding of the included top bar, built in bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLogout;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAbout,
      @NonNull TextView itemAccountSecurity, @NonNull LinearLayout itemClearCache,
      @NonNull TextView itemJalvetecUserAgreement, @NonNull TextView itemPrivacyPolicy,
      @NonNull LayoutCommonTopbarBinding toolbar, @NonNull TextView tvCacheSize,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemAccountSecurity = itemAccountSecurity;
    this.itemClearCache = itemClearCache;
    this.itemJalvetecUserAgreement = itemJalvetecUserAgreement;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.toolbar = toolbar;
    this.tvCacheSize = tvCacheSize;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so root is this layout's own
    // LinearLayout; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // Each failed lookup breaks out with id set to that view's id, skipping every later lookup and
    // the constructor.
    missingId: {
      id = R.id.item_about;
      TextView itemAbout = rootView.findViewById(id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_account_security;
      TextView itemAccountSecurity = rootView.findViewById(id);
      if (itemAccountSecurity == null) {
        break missingId;
      }

      id = R.id.item_clear_cache;
      LinearLayout itemClearCache = rootView.findViewById(id);
      if (itemClearCache == null) {
        break missingId;
      }

      id = R.id.item_jalvetec_user_agreement;
      TextView itemJalvetecUserAgreement = rootView.findViewById(id);
      if (itemJalvetecUserAgreement == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      TextView itemPrivacyPolicy = rootView.findViewById(id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and passed to the nested bind; if that call throws, the lookups
      // of tv_cache_size and tv_logout never run.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout; any other type makes the cast throw
      // ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, itemAbout, itemAccountSecurity,
          itemClearCache, itemJalvetecUserAgreement, itemPrivacyPolicy, binding_toolbar, tvCacheSize,
          tvLogout);
    }
    // If tv_logout is absent, id still equals R.id.tv_logout here and the message ends with
    // "id/tv_logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
