// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator), which
// no registry serves; only its position helper is used.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {

    /**
     * The tab at index, or for an index past either end a tab of the same width as the end one,
     * placed that many widths further out (so an indicator can move toward a page with no tab).
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData ref;
        int steps;
        if (index < 0) {
            ref = positionDataList.get(0);
            steps = index;
        } else {
            ref = positionDataList.get(positionDataList.size() - 1);
            steps = index - positionDataList.size() + 1;
        }
        // Only the outer bounds are shifted here, whereas MagicIndicator also shifts the content
        // bounds by the same widths.
        PositionData result = new PositionData();
        result.mLeft = ref.mLeft + steps * ref.width();
        result.mRight = result.mLeft + ref.width();
        result.mTop = ref.mTop;
        result.mBottom = ref.mBottom;
        return result;
    }
}
