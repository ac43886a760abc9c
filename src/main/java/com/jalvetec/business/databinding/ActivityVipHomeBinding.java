/*
 * Wraps the activity_vip_home layout so callers reach its twelve child views through typed final
 * fields instead of repeated lookups. An instance comes only from the static methods: either
 * inflate overload creates the view tree and hands it to bind, or bind is called directly on a
 * tree that already exists. bind looks up each child by ID in a fixed order and stops at the first
 * one that is absent, throwing an exception that names it, so a returned binding has every field
 * non-null. getRoot exposes the top-level ConstraintLayout for setContentView or a parent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityVipHomeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot, which returns it
     * typed as a ConstraintLayout rather than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is assigned once in the constructor and refers to a view found
     * under rootView by bind.
     */
    @NonNull
    public final Button btnVipPay;

    @NonNull
    public final ConstraintLayout csToolbarLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivHomeBanner;

    @NonNull
    public final ImageView ivTopBackground;

    @NonNull
    public final LinearLayout re;

    @NonNull
    public final RecyclerView rvVipBuyList;

    @NonNull
    public final NestedScrollView scScrollView;

    @NonNull
    public final TextView tvVipHomeTitle;

    @NonNull
    public final TextView tvVipProtocol;

    @NonNull
    public final TextView tvVipSelectVip;

    @NonNull
    public final View vTop;

    /**
     * Private so that bind is the only way to build an instance, which keeps the non-null promise
     * of the fields; it only stores its arguments.
     */
    private ActivityVipHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnVipPay,
            @NonNull ConstraintLayout csToolbarLayout, @NonNull ImageView ivBack,
            @NonNull ImageView ivHomeBanner, @NonNull ImageView ivTopBackground,
            @NonNull LinearLayout re, @NonNull RecyclerView rvVipBuyList,
            @NonNull NestedScrollView scScrollView, @NonNull TextView tvVipHomeTitle,
            @NonNull TextView tvVipProtocol, @NonNull TextView tvVipSelectVip,
            @NonNull View vTop) {
        this.rootView = rootView;
        this.btnVipPay = btnVipPay;
        this.csToolbarLayout = csToolbarLayout;
        this.ivBack = ivBack;
        this.ivHomeBanner = ivHomeBanner;
        this.ivTopBackground = ivTopBackground;
        this.re = re;
        this.rvVipBuyList = rvVipBuyList;
        this.scScrollView = scScrollView;
        this.tvVipHomeTitle = tvVipHomeTitle;
        this.tvVipProtocol = tvVipProtocol;
        this.tvVipSelectVip = tvVipSelectVip;
        this.vTop = vTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here whatever attachToParent says lets the inflater use parent only to
        // compute layout params; attaching is done by hand below, so bind receives the layout's
        // own root either way.
        View root = inflater.inflate(R.layout.activity_vip_home, parent, false);
        // attachToParent true with a null parent fails at addView, so callers that attach must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives a break to the code after
        // the block.
        int id;
        // Each break missingId jumps past the return straight to the throw; reaching the return
        // means all twelve lookups found a view.
        missingId: {
            // Setting id before each findViewById call is what lets the failure path know which
            // lookup broke; for example, if iv_back is absent, the checks for btn_vip_pay and
            // cs_toolbar_layout pass and the break leaves id equal to R.id.iv_back.
            id = R.id.btn_vip_pay;
            // findViewById searches rootView and its descendants and returns null when nothing
            // matches; the assignment to Button is an unchecked cast, so a view with this ID of
            // another class throws ClassCastException here instead of breaking.
            Button btnVipPay = rootView.findViewById(id);
            if (btnVipPay == null) {
                break missingId;
            }

            id = R.id.cs_toolbar_layout;
            ConstraintLayout csToolbarLayout = rootView.findViewById(id);
            if (csToolbarLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_home_banner;
            ImageView ivHomeBanner = rootView.findViewById(id);
            if (ivHomeBanner == null) {
                break missingId;
            }

            id = R.id.iv_top_background;
            ImageView ivTopBackground = rootView.findViewById(id);
            if (ivTopBackground == null) {
                break missingId;
            }

            id = R.id.re;
            LinearLayout re = rootView.findViewById(id);
            if (re == null) {
                break missingId;
            }

            id = R.id.rv_vip_buy_list;
            RecyclerView rvVipBuyList = rootView.findViewById(id);
            if (rvVipBuyList == null) {
                break missingId;
            }

            id = R.id.sc_scroll_view;
            NestedScrollView scScrollView = rootView.findViewById(id);
            if (scScrollView == null) {
                break missingId;
            }

            id = R.id.tv_vip_home_title;
            TextView tvVipHomeTitle = rootView.findViewById(id);
            if (tvVipHomeTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_protocol;
            TextView tvVipProtocol = rootView.findViewById(id);
            if (tvVipProtocol == null) {
                break missingId;
            }

            id = R.id.tv_vip_select_vip;
            TextView tvVipSelectVip = rootView.findViewById(id);
            if (tvVipSelectVip == null) {
                break missingId;
            }

            id = R.id.v_top;
            View vTop = rootView.findViewById(id);
            if (vTop == null) {
                break missingId;
            }

            // The cast assumes the top element is a ConstraintLayout; any other root class throws
            // ClassCastException after all lookups have succeeded.
            return new ActivityVipHomeBinding((ConstraintLayout) rootView, btnVipPay,
                    csToolbarLayout, ivBack, ivHomeBanner, ivTopBackground, re, rvVipBuyList,
                    scScrollView, tvVipHomeTitle, tvVipProtocol, tvVipSelectVip, vTop);
        }
        // id still holds the ID of the lookup that failed, so the message names the exact missing
        // view, for example "Missing required view with ID: com.jalvetec.business:id/v_top".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so callers are not forced to catch it, and a layout
        // that lacks any of the twelve IDs makes every bind call fail at run time rather than at
        // compile time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
