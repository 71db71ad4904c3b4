/* Stand-in for MagicIndicator (not served by the registry): small working replacement, written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one tab title (outer box and text box), in the navigator's coordinates. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
