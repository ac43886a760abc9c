// Stand-in for Matisse's Item (com.zhihu.matisse), which no registry serves: one media file offered
// for choosing.
package com.zhihu.matisse.internal.entity;

public class Item {
    public final String mimeType;
    /** In bytes. */
    public final long size;

    /**
     * Public here, unlike Matisse, which makes an Item from a cursor row.
     */
    public Item(String mimeType, long size) {
        this.mimeType = mimeType;
        this.size = size;
    }
}
