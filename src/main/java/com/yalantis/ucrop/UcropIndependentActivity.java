/*
 * Replaces the inherited confirm and back image controls with two white text labels pinned to the
 * bottom corners of the crop container. The left label goes back, which here only finishes the
 * activity. The right one fires the hidden confirm control's click, so confirming still runs the
 * inherited handler.
 */
package com.yalantis.ucrop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UcropIndependentActivity extends UCropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden rather than removed, because the right label still triggers this control's click
        // listener.
        this.mImgSure.setVisibility(View.GONE);
        this.mImgBack.setVisibility(View.GONE);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.ucrop_photobox);
        TextView textView = new TextView(this);
        textView.setText("取消");
        textView.setTextColor(-1);
        textView.setPadding(15, 15, 60, 60);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 9 aligns to the parent's left edge and rule 12 to its bottom; -2 means wrap
        // content.
        lp.addRule(9);
        lp.addRule(12);
        rootView.addView(textView, lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UcropIndependentActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView2 = new TextView(this);
        textView2.setText("确定");
        textView2.setTextColor(-1);
        textView2.setPadding(15, 15, 60, 60);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 11 aligns to the parent's right edge, mirroring the first label.
        lp2.addRule(11);
        lp2.addRule(12);
        rootView.addView(textView2, lp2);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UcropIndependentActivity.this.mImgSure.callOnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
