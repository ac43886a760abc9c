// Part of the stand-in for the app's customised uCrop (com.yalantis.ucrop), which no registry
// serves: shows the picture with a crop frame that can be moved and, in free style, resized.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

class CropImageView extends View {
    private Bitmap mBitmap;
    /** Width / height of the frame; 0 keeps the picture's own ratio. */
    private final float mAspect;
    private final boolean mCircle;
    private final boolean mShowFrame;
    private final boolean mShowGrid;
    private final boolean mFreeStyle;
    private final boolean mShowOverlay;
    private final boolean mEditable;
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private final float mTouchRadius;
    private final float mMinSize;
    private final float mPadding;
    /** 0 to 3 from the top left clockwise while a corner is dragged, else -1. */
    private int mDragCorner = -1;
    private boolean mMoving;
    private float mLastX;
    private float mLastY;

    CropImageView(Context context, float aspect, boolean circle, boolean showFrame, boolean showGrid,
                  boolean freeStyle, boolean showOverlay, boolean editable) {
        super(context);
        mAspect = aspect;
        mCircle = circle;
        mShowFrame = showFrame;
        mShowGrid = showGrid;
        mFreeStyle = freeStyle;
        mShowOverlay = showOverlay;
        mEditable = editable;
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mPadding = 16 * density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(density);
        mDimPaint.setColor(0x8C000000);
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
    }

    void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetRects();
    }

    /** Turns the picture a quarter turn clockwise; the frame starts again. */
    void rotate() {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** The part of the picture inside the frame, in the picture's own pixels. */
    Bitmap crop() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return mBitmap;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = clamp(Math.round((mCropRect.left - mImageRect.left) * scale), 0, mBitmap.getWidth() - 1);
        int y = clamp(Math.round((mCropRect.top - mImageRect.top) * scale), 0, mBitmap.getHeight() - 1);
        int width = clamp(Math.round(mCropRect.width() * scale), 1, mBitmap.getWidth() - x);
        int height = clamp(Math.round(mCropRect.height() * scale), 1, mBitmap.getHeight() - y);
        return Bitmap.createBitmap(mBitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetRects();
    }

    /** Fits the picture into the view and puts the largest frame of the ratio in its middle. */
    private void resetRects() {
        invalidate();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availWidth = getWidth() - 2 * mPadding;
        float availHeight = getHeight() - 2 * mPadding;
        float scale = Math.min(availWidth / mBitmap.getWidth(), availHeight / mBitmap.getHeight());
        float width = mBitmap.getWidth() * scale;
        float height = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (mAspect <= 0) {
            mCropRect.set(mImageRect);
            return;
        }
        if (width / height > mAspect) {
            width = height * mAspect;
        } else {
            height = width / mAspect;
        }
        mCropRect.set(mImageRect.centerX() - width / 2, mImageRect.centerY() - height / 2,
                mImageRect.centerX() + width / 2, mImageRect.centerY() + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        if (mShowOverlay) {
            mDimPath.reset();
            mDimPath.addRect(mImageRect, Path.Direction.CW);
            if (mCircle) {
                mDimPath.addOval(mCropRect, Path.Direction.CW);
            } else {
                mDimPath.addRect(mCropRect, Path.Direction.CW);
            }
            canvas.drawPath(mDimPath, mDimPaint);
        }
        if (mShowFrame) {
            if (mCircle) {
                canvas.drawOval(mCropRect, mLinePaint);
            } else {
                canvas.drawRect(mCropRect, mLinePaint);
            }
        }
        if (mShowGrid) {
            for (int i = 1; i < 3; i++) {
                float x = mCropRect.left + mCropRect.width() * i / 3;
                float y = mCropRect.top + mCropRect.height() * i / 3;
                canvas.drawLine(x, mCropRect.top, x, mCropRect.bottom, mLinePaint);
                canvas.drawLine(mCropRect.left, y, mCropRect.right, y, mLinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable || mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragCorner = mFreeStyle ? cornerAt(x, y) : -1;
                mMoving = mDragCorner < 0 && mCropRect.contains(x, y);
                mLastX = x;
                mLastY = y;
                return mDragCorner >= 0 || mMoving;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner >= 0) {
                    resize(x, y);
                } else if (mMoving) {
                    float dx = clamp(x - mLastX, mImageRect.left - mCropRect.left, mImageRect.right - mCropRect.right);
                    float dy = clamp(y - mLastY, mImageRect.top - mCropRect.top, mImageRect.bottom - mCropRect.bottom);
                    mCropRect.offset(dx, dy);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                mDragCorner = -1;
                mMoving = false;
                return true;
        }
    }

    private int cornerAt(float x, float y) {
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= mTouchRadius && Math.abs(y - corners[i][1]) <= mTouchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void resize(float x, float y) {
        RectF r = mCropRect;
        if (mDragCorner == 0 || mDragCorner == 3) {
            r.left = clamp(x, mImageRect.left, r.right - mMinSize);
        } else {
            r.right = clamp(x, r.left + mMinSize, mImageRect.right);
        }
        if (mDragCorner == 0 || mDragCorner == 1) {
            r.top = clamp(y, mImageRect.top, r.bottom - mMinSize);
        } else {
            r.bottom = clamp(y, r.top + mMinSize, mImageRect.bottom);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
