// Stand-in for MagicIndicator (not served on Maven Central): wraps a title view and shows an optional badge view beside
// its text; selection events go to the inner title, and with auto-cancel on the badge is removed once selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    /** null removes the badge. */
    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
        requestLayout();
    }

    private View innerView() {
        return mInnerPagerTitleView instanceof View ? (View) mInnerPagerTitleView : null;
    }

    private float textWidth() {
        View inner = innerView();
        if (inner instanceof TextView) {
            TextView tv = (TextView) inner;
            return tv.getPaint().measureText(String.valueOf(tv.getText()));
        }
        return inner == null ? 0 : inner.getWidth();
    }

    private float textHeight() {
        View inner = innerView();
        if (inner instanceof TextView) {
            Paint.FontMetrics fm = ((TextView) inner).getPaint().getFontMetrics();
            return fm.descent - fm.ascent;
        }
        return inner == null ? 0 : inner.getHeight();
    }

    /** Left edge of the inner title's text, in this view's coordinates. */
    public int getContentLeft() {
        View inner = innerView();
        if (inner == null) {
            return 0;
        }
        int innerWidth = inner.getWidth() - inner.getPaddingLeft() - inner.getPaddingRight();
        return (int) (inner.getLeft() + inner.getPaddingLeft() + (innerWidth - textWidth()) / 2);
    }

    public int getContentRight() {
        return (int) (getContentLeft() + textWidth());
    }

    public int getContentTop() {
        View inner = innerView();
        if (inner == null) {
            return 0;
        }
        int innerHeight = inner.getHeight() - inner.getPaddingTop() - inner.getPaddingBottom();
        return (int) (inner.getTop() + inner.getPaddingTop() + (innerHeight - textHeight()) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null) {
            return;
        }
        int w = mBadgeView.getMeasuredWidth();
        int h = mBadgeView.getMeasuredHeight();
        // The library places the badge by the anchor set in each rule. Here an x rule always
        // counts from the text's right edge, and a y rule always counts from the text's top edge
        // less the badge's height.
        int x = mXBadgeRule != null ? getContentRight() + mXBadgeRule.getOffset() : getWidth() - w;
        int y = mYBadgeRule != null ? getContentTop() - h + mYBadgeRule.getOffset() : 0;
        mBadgeView.layout(x, y, x + w, y + h);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
