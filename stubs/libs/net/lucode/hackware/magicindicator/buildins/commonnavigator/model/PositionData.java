// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator), which no
// registry serves: where one tab title sits inside the navigator, in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Unlike MagicIndicator's PositionData, this stub keeps only the outer box, with no mContent
 * bounds and no height or centre helpers.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
