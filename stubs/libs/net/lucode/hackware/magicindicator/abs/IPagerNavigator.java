// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), which no
// registry serves: what MagicIndicator hands the pager's scroll events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * Has no detach or notifyDataSetChanged call, unlike MagicIndicator's interface.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been put into a MagicIndicator. */
    void onAttachToMagicIndicator();
}
