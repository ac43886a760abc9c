// Stand-in for Matisse's Filter (com.zhihu.matisse), which no registry serves: a rule that may
// refuse an item of the mime types it is for.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item may be chosen. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of one of the types this filter is for. */
    protected boolean needFiltering(Context context, Item item) {
        // Compares mime strings, whereas Matisse checks each type against the item's content Uri.
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
