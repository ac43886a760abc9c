/*
 * Binds the item_vip_buy_list_layout layout: a FrameLayout root containing a ConstraintLayout
 * background and five TextViews for name, price, time, discount time and original price. bind
 * searches the six ids in a fixed order and stops at the first one not found. That id's resource
 * name goes into the thrown NullPointerException. Both inflate overloads end in bind, so every
 * field of a finished binding is non-null.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemVipBuyListLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clBuyItemBg;

    @NonNull
    public final TextView tvVipBuyName;

    @NonNull
    public final TextView tvVipBuyPrice;

    @NonNull
    public final TextView tvVipBuyTime;

    @NonNull
    public final TextView tvVipDiscountsTime;

    @NonNull
    public final TextView tvVipOriginalPrice;

    /**
     * Private; only bind constructs instances, after its six lookups.
     */
    private ItemVipBuyListLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clBuyItemBg, @NonNull TextView tvVipBuyName,
            @NonNull TextView tvVipBuyPrice, @NonNull TextView tvVipBuyTime,
            @NonNull TextView tvVipDiscountsTime, @NonNull TextView tvVipOriginalPrice) {
        this.rootView = rootView;
        this.clBuyItemBg = clBuyItemBg;
        this.tvVipBuyName = tvVipBuyName;
        this.tvVipBuyPrice = tvVipBuyPrice;
        this.tvVipBuyTime = tvVipBuyTime;
        this.tvVipDiscountsTime = tvVipDiscountsTime;
        this.tvVipOriginalPrice = tvVipOriginalPrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipBuyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipBuyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only provides layout params; addView below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_vip_buy_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipBuyListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching. If tv_vip_buy_time is absent, the first
        // three succeed, the message ends in ":id/tv_vip_buy_time", and the last two ids are never
        // checked.
        missingId: {
            id = R.id.cl_buy_item_bg;
            // The background is searched as a descendant, not taken from the root, whose type here
            // is FrameLayout.
            ConstraintLayout clBuyItemBg = rootView.findViewById(id);
            if (clBuyItemBg == null) {
                break missingId;
            }

            id = R.id.tv_vip_buy_name;
            TextView tvVipBuyName = rootView.findViewById(id);
            if (tvVipBuyName == null) {
                break missingId;
            }

            id = R.id.tv_vip_buy_price;
            TextView tvVipBuyPrice = rootView.findViewById(id);
            if (tvVipBuyPrice == null) {
                break missingId;
            }

            id = R.id.tv_vip_buy_time;
            TextView tvVipBuyTime = rootView.findViewById(id);
            if (tvVipBuyTime == null) {
                break missingId;
            }

            id = R.id.tv_vip_discounts_time;
            TextView tvVipDiscountsTime = rootView.findViewById(id);
            if (tvVipDiscountsTime == null) {
                break missingId;
            }

            id = R.id.tv_vip_original_price;
            TextView tvVipOriginalPrice = rootView.findViewById(id);
            if (tvVipOriginalPrice == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException.
            return new ItemVipBuyListLayoutBinding((FrameLayout) rootView, clBuyItemBg,
                    tvVipBuyName, tvVipBuyPrice, tvVipBuyTime, tvVipDiscountsTime,
                    tvVipOriginalPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
