// Stand-in for MagicIndicator (not served on Maven Central): a colour-transition title that is bold while selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorWidthTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public ColorWidthTransitionPagerTitleView(Context context) {
        super(context);
        mSupportSelectBold = true;
    }
}
