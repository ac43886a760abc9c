// Stand-in for NewbieGuide's Controller (com.app.hubert.guide), which no registry serves: shows a
// guide's pages in turn over the anchor and takes the guide away after the last one or on remove().
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private ViewGroup parent;
    private View current;
    private int index = -1;
    private boolean removed;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.guidePages.isEmpty() || (!builder.alwaysShow && sp.getBoolean(String.valueOf(builder.label), false))) {
            return;
        }
        sp.edit().putBoolean(String.valueOf(builder.label), true).apply();
        View anchor = builder.anchor != null ? builder.anchor : builder.activity.findViewById(android.R.id.content);
        parent = anchor instanceof ViewGroup ? (ViewGroup) anchor : (ViewGroup) builder.activity.getWindow().getDecorView();
        // Posted so that what the caller posted before (e.g. measuring the highlighted views) runs first.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (removed) {
                    return;
                }
                if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onShowed(Controller.this);
                }
                showNextPage();
            }
        });
    }

    /** Shows the next page, or removes the guide after the last one. */
    public void showNextPage() {
        if (removed) {
            return;
        }
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
        index++;
        if (index >= builder.guidePages.size()) {
            remove();
            return;
        }
        current = builder.guidePages.get(index).createView(builder.activity, this);
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
