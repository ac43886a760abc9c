/*
 * Lays out its children in a row and styles them as a list of clickable items. setLayout gives
 * every child wrap-content size with 10dp side margins, gives text children a text size, a top
 * drawable and a color, and tags each child with its index so that a click reports that index to
 * the listener. removeView(int) trims the children after a given index. The drawable field is
 * carried from one child to the next while setLayout runs.
 */
package com.jalvetec.laihuapublic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvetec.laihuapublic.R;
import com.jalvetec.laihuapublic.utils.ConvertUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WordView extends LinearLayout {

    private Context mContext;
    /**
     * Text color for the final child; nomColor is used for every earlier text child.
     */
    private int lastColor;
    private int nomColor;
    /**
     * Top drawable applied to text children. It starts as ic_back_edit and is replaced by any
     * child's own top drawable, which then also goes to the children after it.
     */
    private Drawable drawable;
    private WordView.OnItemClickListener onItemClickListener;

    public WordView(Context context) {
        super(context);
    }

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        drawable = context.getResources().getDrawable(R.mipmap.ic_back_edit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        lastColor = mContext.getResources().getColor(R.color.col_373C50);
        nomColor = mContext.getResources().getColor(R.color.col_373C50);
        // Only children already attached at this point are styled, so call setLayout again after
        // adding children.
        setLayout();
    }

    public void setLayout() {
        int childCount = getChildCount();
        TextView tvLastChild = null;
        for (int i = 0; i < childCount; i++) {
            View inflate = getChildAt(i);
            boolean isTextView = inflate instanceof TextView;
            if (isTextView) {
                tvLastChild = (TextView) getChildAt(i);
                // setTextSize(float) uses scaled pixels, so this sets 11sp.
                tvLastChild.setTextSize(11);
                // Index 1 of getCompoundDrawables is the top drawable. Its bounds must be set
                // before setCompoundDrawables can draw it.
                if (tvLastChild.getCompoundDrawables()[1] != null) {
                    drawable = tvLastChild.getCompoundDrawables()[1];
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLastChild.setPadding(ConvertUtils.dp2px(getContext(), 12), 0, ConvertUtils.dp2px(getContext(), 12), 0);
                }
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(ConvertUtils.dp2px(getContext(), 10), 0, ConvertUtils.dp2px(getContext(), 10), 0);
            inflate.setLayoutParams(params);

            if (i == childCount - 1) {
                if (isTextView) {
                    TextView textView = tvLastChild;
                    textView.setTextColor(lastColor);
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            } else {
                // tvLastChild is the most recent text child, so when the current child is not a
                // TextView an earlier one is restyled. For example, with children A (text), B
                // (image) and C (text), A is restyled at B, and C gets lastColor and A's drawable.
                if (tvLastChild != null) {
                    TextView textView = tvLastChild;
                    textView.setCompoundDrawables(null, drawable, null, null);
                    textView.setTextColor(nomColor);
                }
            }

            inflate.setTag(i);
            // The tag was set to the int index just above, so the cast holds. The listener is read
            // at click time, so it may be set before or after setLayout.
            inflate.setOnClickListener(v -> {
                int w = (int) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(w);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void setOnItemClickListener(WordView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Removes every child after clickItemPos, and delNum offsets the index because each removal
     * shifts later children left. With 5 children and clickItemPos 1, index 2 is removed three
     * times, leaving 2 children, whose tags still match their positions. A negative position
     * removes all children.
     */
    public void removeView(int clickItemPos) {
        int childCount = getChildCount();
        int delNum = 0;
        for (int i = 0; i < childCount; i++) {
            if (i > clickItemPos) {
                removeView(getChildAt(i - delNum));
                delNum++;
            }
        }
    }

    /**
     * The position is the child index that setLayout stored as the tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
