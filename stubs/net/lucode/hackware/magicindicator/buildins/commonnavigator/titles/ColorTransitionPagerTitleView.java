// Stand-in for MagicIndicator (not served on Maven Central): a title whose colour blends between normal and selected
// as the pager scrolls; optionally bold while selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    protected boolean mSupportSelectBold;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setIsSupportSelectBold(boolean supportSelectBold) {
        mSupportSelectBold = supportSelectBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mSupportSelectBold) {
            getPaint().setFakeBoldText(true);
            invalidate();
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mSupportSelectBold) {
            getPaint().setFakeBoldText(false);
            invalidate();
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(blend(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(mNormalColor, mSelectedColor, enterPercent));
    }

    protected static int blend(int from, int to, float fraction) {
        // Clamps the fraction to 0..1, unlike MagicIndicator, whose ArgbEvaluatorHolder blends
        // with the raw fraction; a fraction of 1.2 gives exactly the target colour here.
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
