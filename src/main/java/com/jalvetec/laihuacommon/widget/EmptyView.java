/*
 * Acts as a full-cover container for loading, empty and error states. It takes its child views
 * from its own inflated layout, which must contain views with the ids msg, title, btn, icon and
 * subMsg. Unless a click listener is set, it swallows every touch. The icon can spin as a loading
 * indicator; a flag remembers the spinning state, so the animation restarts and stops with window
 * attach and detach. showEmpty and showError set the icon, texts and button visibility together
 * for each state, and showError also checks network availability.
 */
package com.jalvetec.laihuacommon.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalvetec.laihuacommon.R;
import com.jalvetec.laihuacommon.utils.NetWorkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EmptyView extends LinearLayout {

    private TextView mContentView;
    private TextView mTitle;
    private TextView mButtonView;
    private ImageView mIconView;
    private TextView mSubView;
    private Animation mRotateAnimation;
    /**
     * True while the icon should keep spinning; window attach and detach use it to decide whether
     * to restart or stop the animation.
     */
    private boolean mIsPlayAnimation = false;
    /**
     * True while no click listener is set, which makes onTouchEvent consume every touch so it does
     * not reach views underneath.
     */
    private boolean mIsInterrupt = true;

    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Children are looked up here, after inflation has added them; the setters below would
        // throw NullPointerException if called before this runs.
        super.onFinishInflate();
        mContentView = findViewById(R.id.msg);
        mTitle = findViewById(R.id.title);
        mButtonView = findViewById(R.id.btn);
        mIconView = findViewById(R.id.icon);
        mSubView = findViewById(R.id.subMsg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching clears the view's animation, so it has to be started again when the view
        // returns to a window.
        if (mIsPlayAnimation) {
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsPlayAnimation) {
            stopAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event blocks taps from passing through while this view covers the content.
        if (mIsInterrupt) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setMessage(String message) {
        mContentView.setText(message);
        mContentView.setVisibility(VISIBLE);
        mContentView.getMeasuredHeight();
    }

    public void setMessage(int resId) {
        mContentView.setText(resId);
        mContentView.setVisibility(VISIBLE);
    }

    public void setButtonText(String text) {
        mButtonView.setText(text);
    }

    public void setButtonText(int resId) {
        mButtonView.setText(resId);
    }

    public void setButtonClickListener(OnClickListener listener) {
        mButtonView.setOnClickListener(listener);
        mButtonView.setVisibility(VISIBLE);
    }

    public void setButtonVisibility(int visibility) {
        mButtonView.setVisibility(visibility);
    }

    /**
     * The spinner replaces the message: the icon is shown and the message text hidden.
     */
    public void startIconAnimation() {
        mIsPlayAnimation = true;
        mIconView.setVisibility(VISIBLE);
        mContentView.setVisibility(GONE);
        playAnimation();
    }

    /**
     * Reuses the cached animation, so repeated starts do not build new instances.
     */
    private void playAnimation() {
        mRotateAnimation = getRotateAnimation();
        mIconView.startAnimation(mRotateAnimation);
    }

    /**
     * Clears the flag first so a later re-attach does not restart the spinner.
     */
    public void stopIconAnimation() {
        mIsPlayAnimation = false;
        mIconView.setVisibility(GONE);
        stopAnimation();
    }

    private void stopAnimation() {
        mIconView.clearAnimation();
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
    }

    private Animation getRotateAnimation() {
        if (mRotateAnimation == null) {
            // Rotates from 360 to 0 degrees around the icon's centre, so it spins
            // counter-clockwise, one turn per 1500 ms, repeating without end.
            mRotateAnimation = new RotateAnimation(360, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1500);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        return mRotateAnimation;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Setting a non-null listener lets touches through to normal click handling; passing null
        // returns to swallowing them.
        mIsInterrupt = l == null;
    }

    /**
     * Shows the given icon, title and message, and hides the button and sub-message, which earlier
     * error states may have left visible.
     */
    public void showEmpty(int emptyImageDrawable, String emptyTextContent, String emptyTextTitle) {
        this.mIconView.setImageDrawable(this.getResources().getDrawable(emptyImageDrawable));
        this.mTitle.setText(emptyTextTitle);
        this.mContentView.setText(emptyTextContent);
        this.mContentView.setVisibility(VISIBLE);
        this.mIconView.setVisibility(VISIBLE);
        this.mButtonView.setVisibility(View.GONE);
        this.mSubView.setVisibility(View.GONE);
    }

    public void showError(int emptyImageDrawable, String errorButtonText, OnClickListener onClickListener) {
        String errorMessage;

        // With no network, the caller's drawable is replaced by a fixed no-network icon, and a
        // settings link is shown under the message. Otherwise the link is hidden and the caller's
        // icon is used.
        if (!NetWorkUtils.INSTANCE.isNetworkAvailable()) {
            errorMessage = this.getResources().getString(R.string.empty_error_net);
            this.mIconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.mipmap.empty_nonetwork));
            this.mSubView.setVisibility(VISIBLE);
            this.mSubView.setText("去设置");
            this.mSubView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system airplane-mode settings screen; the analytics helper then
                    // records the tap.
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            this.mSubView.setVisibility(GONE);
            errorMessage = this.getResources().getString(R.string.empty_error);
            this.mIconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), emptyImageDrawable));
        }
        // The retry button and its listener are set up whatever the network state.
        this.mButtonView.setVisibility(View.VISIBLE);
        this.mButtonView.setText(errorButtonText);
        this.mButtonView.setOnClickListener(onClickListener);
        this.mContentView.setText(errorMessage);
        this.mContentView.setVisibility(VISIBLE);
        this.mIconView.setVisibility(VISIBLE);
    }

}
