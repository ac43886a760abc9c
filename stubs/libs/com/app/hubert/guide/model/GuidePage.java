// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide), which no registry serves: one guide
// page, a coloured mask with highlighted holes and the page's own layout on top.
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<RectF> highLights = new ArrayList<>();
    private final List<Integer> rounds = new ArrayList<>();
    private int backgroundColor = 0xb2000000;
    private boolean everywhereCancelable = true;
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The rectangle is in screen coordinates and is read each time the page draws. */
    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        // The shape argument is not kept here: every hole is cut as a rounded rectangle with the
        // given corner radius, while NewbieGuide draws each hole in the shape it is given.
        highLights.add(rectF);
        rounds.add(round);
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Whether a tap anywhere on the mask goes to the next page. */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /** The page's layout; a click on any of the given views goes to the next page. */
    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    /** Builds the page's view for the controller that shows it. */
    public View createView(Context context, final Controller controller) {
        MaskLayout mask = new MaskLayout(context);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showNextPage();
            }
        };
        // Clickable either way, so that taps do not reach the screen under the mask.
        mask.setClickable(true);
        if (everywhereCancelable) {
            mask.setOnClickListener(next);
        }
        if (layoutRes != 0) {
            View view = LayoutInflater.from(context).inflate(layoutRes, mask, false);
            mask.addView(view);
            for (int id : clickToDismissIds) {
                View v = view.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(next);
                }
            }
            if (onLayoutInflatedListener != null) {
                onLayoutInflatedListener.onLayoutInflated(view, controller);
            }
        }
        return mask;
    }

    private class MaskLayout extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final RectF rect = new RectF();

        MaskLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            getLocationOnScreen(location);
            for (int i = 0; i < highLights.size(); i++) {
                rect.set(highLights.get(i));
                rect.offset(-location[0], -location[1]);
                canvas.drawRoundRect(rect, rounds.get(i), rounds.get(i), clearPaint);
            }
        }
    }
}
