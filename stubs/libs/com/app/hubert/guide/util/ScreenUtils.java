// Stand-in for NewbieGuide's ScreenUtils (com.app.hubert.guide), which no registry serves.
package com.app.hubert.guide.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public class ScreenUtils {

    /** Whether part of the display is taken by a navigation bar. */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
