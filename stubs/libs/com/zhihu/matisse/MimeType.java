// Stand-in for Matisse's MimeType (com.zhihu.matisse), which no registry serves.
package com.zhihu.matisse;

/**
 * Only three types here; Matisse also lists further image and video types.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
