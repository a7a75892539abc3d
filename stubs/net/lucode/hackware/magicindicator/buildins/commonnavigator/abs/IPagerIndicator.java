// Stand-in for MagicIndicator 1.7.0
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator), which the
// registry does not serve: the mark under the tabs, given the pager events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
