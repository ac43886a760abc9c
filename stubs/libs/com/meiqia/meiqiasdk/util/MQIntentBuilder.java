// Stand-in for Meiqia's MQIntentBuilder (com.meiqia.meiqiasdk.util), which no registry serves: the
// Intent that opens the chat screen, with the client's details.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class MQIntentBuilder {
    static final String CLIENT_INFO = "clientInfo";
    private final Intent mIntent;

    public MQIntentBuilder(Context context) {
        mIntent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        mIntent.putExtra(CLIENT_INFO, clientInfo);
        return this;
    }

    public Intent build() {
        return mIntent;
    }
}
