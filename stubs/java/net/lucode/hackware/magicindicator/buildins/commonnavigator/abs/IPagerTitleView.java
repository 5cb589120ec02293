// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): a tab title (implemented by Views).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0..1 as the pager moves from this title's page towards the next page. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0..1 as the pager moves from the previous page onto this title's page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
