// Stand-in for Matisse's IncapableCause (com.zhihu.matisse), which no registry serves: why an item
// may not be chosen, and how to tell the user (mode).
package com.zhihu.matisse.internal.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    /** Tells the user the cause: a dialog (the context must be an Activity), a toast, or nothing. */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null) {
            return;
        }
        // Here an unknown form shows nothing, whereas Matisse shows a toast for any form but
        // DIALOG and NONE.
        if (cause.mForm == DIALOG) {
            new AlertDialog.Builder(context).setMessage(cause.mMessage).setPositiveButton(android.R.string.ok, null).show();
        } else if (cause.mForm == TOAST) {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
