// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
// registry serves: a tab title told how much of it is selected while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike MagicIndicator's interface, onEnter and onLeave here take no leftToRight flag, and there
 * are no onSelected or onDeselected calls.
 */
public interface IPagerTitleView {
    /** The selection moves onto this title; percent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The selection moves off this title; percent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);
}
