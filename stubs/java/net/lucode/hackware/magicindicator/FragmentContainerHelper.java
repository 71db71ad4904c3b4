/* Stand-in for MagicIndicator (not served by the registry): small working replacement, written from the app's calls. */
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one or more indicators from code when pages are switched without a ViewPager callback.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        if (magicIndicator != null && !mMagicIndicators.contains(magicIndicator)) {
            mMagicIndicators.add(magicIndicator);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : mMagicIndicators) {
            // The indicators jump straight to the new index here; the library's helper animates
            // the move.
            indicator.onPageSelected(selectedIndex);
        }
    }
}
