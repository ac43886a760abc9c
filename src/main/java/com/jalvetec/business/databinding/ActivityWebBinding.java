/*
 * Gives typed access to the activity_web layout: a toolbar ConstraintLayout, a back ImageView, a
 * title TextView, a FrameLayout container, plus the root itself under a second name. The inflate
 * overloads build the tree and pass it to bind, which checks the four child IDs in order and
 * throws naming the first one absent; the root field needs no search at all.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clToolBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * Same object as rootView; bind fills it with the cast root instead of a lookup, so it is
     * never null once bind returns.
     */
    @NonNull
    public final ConstraintLayout webRootLayout;

    private ActivityWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clToolBar, @NonNull ImageView ivBack,
            @NonNull TextView tvTitle, @NonNull FrameLayout webContainer,
            @NonNull ConstraintLayout webRootLayout) {
        this.rootView = rootView;
        this.clToolBar = clToolBar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webContainer = webContainer;
        this.webRootLayout = webRootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment, when asked for, happens on the next
        // lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The R.id names here mix camelCase (clToolBar, ivBack) and snake_case (tv_title,
            // web_container); each reference must keep the exact name of the ID it looks up.
            id = R.id.clToolBar;
            ConstraintLayout clToolBar = rootView.findViewById(id);
            if (clToolBar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.web_container;
            FrameLayout webContainer = rootView.findViewById(id);
            if (webContainer == null) {
                break missingId;
            }

            // No lookup is made for this field: the root is reused, so this step cannot break out
            // of the block, and the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout webRootLayout = (ConstraintLayout) rootView;

            return new ActivityWebBinding((ConstraintLayout) rootView, clToolBar, ivBack, tvTitle,
                    webContainer, webRootLayout);
        }
        // If web_container is the only absent view, the three earlier checks pass and the message
        // names web_container's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
