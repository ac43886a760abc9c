// Stand-in for Matisse's IncapableCause (com.zhihu.matisse), which no registry serves: why an item
// may not be chosen, and how to tell the user (mode).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    private final int mForm;
    private final String mMessage;

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }
}
