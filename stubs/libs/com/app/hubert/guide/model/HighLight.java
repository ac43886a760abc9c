// Stand-in for NewbieGuide's HighLight (com.app.hubert.guide), which no registry serves: the shape
// of a hole cut into a guide page's background.
package com.app.hubert.guide.model;

public class HighLight {
    public enum Shape {
        /**
         * Only this value exists here, while NewbieGuide's Shape also offers CIRCLE, RECTANGLE and
         * OVAL.
         */
        ROUND_RECTANGLE
    }
}
