/*
 * An expandable list that expands every group when its adapter is set, skips past the first
 * header, and reports scroll-driven state. On each scroll it tells a listener whether the last
 * visible row sits in group 0 while ContactListManager is expanded with a positive unread count.
 * It shows a one-time filter toast for boss users and posts a check that sends a one-time pull
 * event when the first header is visible. Nested scrolling goes through a
 * NestedScrollingChildHelper so a nested-scrolling parent can follow this list.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.zalsara.lbase.util.SP;
import com.lordera.ui.ToastUtils;

public class F2ExpandedListView extends ExpandableListView implements AbsListView.OnScrollListener, NestedScrollingChild {
    public interface CombineOrExpandListener {
        void onTopChanged(boolean isTop);
    }

    private CombineOrExpandListener listener;

    /**
     * This per-user flag is loaded in the constructor. Once the toast shows, it is cleared and
     * stored as false so the toast does not return for that uid.
     */
    private boolean showFilterToast;
    /**
     * Kept only in memory, so the pull event is sent at most once per view instance.
     */
    private boolean hasTrackedPull;
    private final NestedScrollingChildHelper nestedHelper;

    public F2ExpandedListView(Context context) {
        this(context, null);
    }

    public F2ExpandedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F2ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showFilterToast = SP.get().getBoolean("SP_FILTER_TOAST" + UserManager.getUid(), true);
        hasTrackedPull = false;
        // Created after super, and from here on the overridden nested-scrolling methods delegate
        // to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
        setOnScrollListener(this);
    }


    public void setCombineOrExpandListener(CombineOrExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Posted with zero delay, so the check runs after this scroll callback returns.
        postPullCheck(0);
        //置顶功能
        long lastVisibleItem = getExpandableListPosition(getLastVisiblePosition());
        int groupPosition = getPackedPositionGroup(lastVisibleItem);
        if (listener != null) {
            boolean isExpanded = ContactListManager.getInstance().isExpanded();
            int pinNum = ContactListManager.getInstance().getUnreadCount();
            listener.onTopChanged(pinNum > 0 && isExpanded && groupPosition == 0);
        }
        showFilterToastIfNeeded(firstVisibleItem, visibleItemCount);
    }

    private void showFilterToastIfNeeded(int firstVisibleItem, int visibleItemCount) {
        // Fires once the visible rows reach position 20, for example first row 12 with 8 visible.
        if (UserManager.isBoss() && showFilterToast && (firstVisibleItem + visibleItemCount) >= 20) {
            showFilterToast = false;
            SP.get().putBoolean("SP_FILTER_TOAST" + UserManager.getUid(), false);
            ToastUtils.showText(getContext(), "联系人太多？拉到页面顶部，试试筛选功能吧~");
            AnalyticsTracker.create().setAction("f2-chat-filter-toast").save();
        }
    }

    /**
     * An empty override that does not call super, so the superclass focus handling is skipped.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Expansion comes after super.setAdapter, so expandGroup has the new adapter to work on.
        expandAllGroups(adapter);
        // With a header present, this selects position 1 to scroll past the first header and
        // checks for a pull 100 ms later.
        setSearchViewVisibility(100);
    }

    private void expandAllGroups(ExpandableListAdapter adapter) {
        if (adapter != null) {
            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                expandGroup(i);
            }
        }
    }


    private void setSearchViewVisibility(long delayMills) {
        // Without headers, nothing is selected or checked.
        if (getHeaderViewsCount() > 0) {
            setSelection(1);
            postPullCheck(delayMills);
        }
    }

    private void postPullCheck(long delayMills) {
        // The check runs on the main handler after delayMills milliseconds.
        App.get().getMainHandler().postDelayed(() -> checkSearchPull(), delayMills);
    }

    private void checkSearchPull() {
        // A pull is counted when a header exists and position 0, the first header, is visible.
        if (!hasTrackedPull && getHeaderViewsCount() != 0 && getFirstVisiblePosition() == 0) {
            hasTrackedPull = true;
            AnalyticsTracker.create().setAction("f2-search-pull").save();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Nested-scrolling state is kept only in the helper, not in the platform view's own
        // fields.
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
