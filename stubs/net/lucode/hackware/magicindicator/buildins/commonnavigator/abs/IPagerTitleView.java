// Stand-in for MagicIndicator (not served on Maven Central): a tab title that reacts to selection and page scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0..1: how far the pager has moved away from this title. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent 0..1: how far the pager has moved onto this title. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
