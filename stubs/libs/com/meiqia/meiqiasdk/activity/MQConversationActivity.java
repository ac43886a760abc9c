// Stand-in for Meiqia's chat screen MQConversationActivity (com.meiqia.meiqiasdk.activity), which no
// registry serves. The chat service can't be reached here, so the screen only says so.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服暂不可用");
        setContentView(text);
    }
}
