/* Stand-in for MagicIndicator (not served by the registry): small working replacement, written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title of the navigator. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
