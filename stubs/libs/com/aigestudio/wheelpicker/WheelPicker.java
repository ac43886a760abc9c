// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves: a vertical wheel
// of items; it is dragged or flung, settles on the item nearest the middle and reports it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /**
     * Fixed at seven rows here, whereas the library lets the number of visible items be changed
     * with setVisibleItemCount.
     */
    private static final int VISIBLE_ITEMS = 7;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private OnItemSelectedListener mListener;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private boolean mCurved;
    private final int mItemHeight;
    /** Scroll distance from item 0, in pixels; item i is in the middle at i * mItemHeight. */
    private int mOffset;
    private int mCurrentPosition;
    private float mLastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // attrs only reaches View here, so the wheel's own XML attributes are ignored, unlike the
        // library, which reads them for text size, colours, curving and other settings.
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getFontSpacing() * 1.8f);
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        setSelectedItemPosition(mCurrentPosition);
        requestLayout();
    }

    /** Moves the wheel to the item, without telling the listener. */
    public void setSelectedItemPosition(int position) {
        mCurrentPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mOffset = mCurrentPosition * mItemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public boolean isCurved() {
        return mCurved;
    }

    /** Curved items shrink and fade toward the top and bottom, like on a drum. */
    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public int getItemTextColor() {
        return mItemTextColor;
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float halfHeight = Math.max(centreY, 1f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int first = Math.max(0, (mOffset - (int) centreY) / mItemHeight - 1);
        int last = Math.min(mData.size() - 1, (mOffset + (int) centreY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centreY + i * mItemHeight - mOffset;
            float distance = Math.min(Math.abs(y - centreY) / halfHeight, 1f);
            mPaint.setColor(i == nearestPosition() ? mSelectedItemTextColor : mItemTextColor);
            canvas.save();
            if (mCurved) {
                float scale = (float) Math.cos(distance * Math.PI / 2);
                // On the drum an item sits at the radius times the sine of its angle, so items
                // farther from the middle stay farther out instead of folding back over nearer ones.
                float drumY = centreY + Math.signum(y - centreY) * halfHeight * 2 / (float) Math.PI
                        * (float) Math.sin(distance * Math.PI / 2);
                canvas.translate(0f, drumY - y);
                canvas.scale(1f, scale, getWidth() / 2f, y);
                mPaint.setAlpha((int) (255 * Math.max(scale, 0.2f)));
            }
            canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
            canvas.restore();
        }
    }

    private int nearestPosition() {
        int position = Math.round(mOffset / (float) mItemHeight);
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = clampOffset(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, maxOffset());
                // Ends the fling on an item boundary, so the wheel always settles on an item.
                int end = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                mScroller.setFinalY(clampOffset(end));
                settle();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Once the wheel stands still on an item, makes it the current one and tells the listener. */
    private void settle() {
        if (!mScroller.isFinished()) {
            invalidate();
            return;
        }
        int position = nearestPosition();
        if (mOffset != position * mItemHeight) {
            mScroller.startScroll(0, mOffset, 0, position * mItemHeight - mOffset);
            invalidate();
            return;
        }
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mListener != null) {
                mListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    /**
     * Clamps to the first and last item, so the wheel here never wraps around, unlike the library,
     * which wraps when setCyclic(true) is set.
     */
    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }
}
