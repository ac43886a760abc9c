/*
 * Binds the item_share_dialog layout: a LinearLayout root holding a platform icon and a platform
 * name. The root also serves as llShare, so bind looks up only two ids by name. Both inflate
 * overloads finish in bind. A missing icon or name ends binding with a NullPointerException that
 * names the resource, so the fields are non-null whenever an instance exists.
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

public final class ItemShareDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPlatformIcon;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final TextView tvPlatformName;

    /**
     * llShare and rootView receive the same object from bind.
     */
    private ItemShareDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPlatformIcon, @NonNull LinearLayout llShare,
            @NonNull TextView tvPlatformName) {
        this.rootView = rootView;
        this.ivPlatformIcon = ivPlatformIcon;
        this.llShare = llShare;
        this.tvPlatformName = tvPlatformName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes layout params here; the addView below needs it
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the resource name reported after a break is the one
        // whose lookup failed.
        missingId: {
            id = R.id.iv_platform_icon;
            ImageView ivPlatformIcon = rootView.findViewById(id);
            if (ivPlatformIcon == null) {
                break missingId;
            }

            // No search for llShare: the root itself is reused, so id still holds iv_platform_icon
            // at this point. A root that is not a LinearLayout throws ClassCastException.
            LinearLayout llShare = (LinearLayout) rootView;

            id = R.id.tv_platform_name;
            TextView tvPlatformName = rootView.findViewById(id);
            if (tvPlatformName == null) {
                break missingId;
            }

            return new ItemShareDialogBinding((LinearLayout) rootView, ivPlatformIcon, llShare,
                    tvPlatformName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
