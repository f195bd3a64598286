/*
 * Holds three contact list pages and shows one at a time in a container, switching pages when a
 * tab view is clicked. Pages sit in contactLayouts in a fixed order, and currentTab indexes into
 * that list. Each page that implements TabPage supplies its own tab view, and those views are
 * collected for another view to lay out. A tab click swaps the container's content, marks each
 * page selected or not, notifies the new page and logs an analytics event.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.StrangerBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.TopContactBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.geek.AllContactLayout;
import com.mitera.bradelia.module.main.fragment.contacts.geek.ContactingLayout;
import com.mitera.bradelia.module.main.fragment.contacts.geek.HelloContactLayout;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理 标签的布局
 */


public class GeekTabContactManagerLayout extends LinearLayout {

    /**
     * Index into contactLayouts; it starts at 0, so the first page is the one shown when the
     * layout is built.
     */
    private int currentTab = 0;//当前展示的布局
    private LinearLayout tabContainer;
    /**
     * The order set in addContactLayouts is the index order that currentTab and the click
     * analytics rely on.
     */
    private final List<View> contactLayouts = new ArrayList<>();
    /**
     * Holds only the tab views of pages that implement TabPage, in page order; they are never
     * added to this layout.
     */
    private final List<View> tabViews = new ArrayList<>();

    /**
     * The contract a page implements to join tab switching. A page without it can still be shown,
     * but it gets no tab view, no selection state and no callbacks.
     */
    public interface TabPage {

        View getTabView();

        void onShown();

        void onTabSelected();

        void setTabSelected(boolean selected);

        void refreshData();
    }

    public GeekTabContactManagerLayout(Context context) {
        super(context);
        setup(context);
    }

    public GeekTabContactManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public GeekTabContactManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Order matters: tabContainer must exist before a page is shown, and pages must be added
     * before bindTabClicks, or its loop sees an empty list and creates no tabs.
     */
    private void setup(final Context context) {
        inflateContainer(context);
        addContactLayouts(context);
        bindTabClicks();
        showCurrentTab();
        updateSelection(currentTab);
        updateTabs();
    }

    /**
     * Reloads data on every page, but only the current page receives onTabSelected.
     */
    public void refresh() {
        updateTabs();
        notifyCurrentSelected();
    }

    private void addContactLayouts(Context context) {
        contactLayouts.add(new AllContactLayout(context));
        contactLayouts.add(new HelloContactLayout(context));
        contactLayouts.add(new ContactingLayout(context));
    }

    /**
     * 刷新当前tab
     */
    public void refreshCurrentTab() {
        // Works on the page actually in the container rather than on currentTab; the code here
        // keeps at most one child there, and an empty container returns early.
        int childCount = tabContainer.getChildCount();
        if (childCount <= 0) {
            return;
        }

        View childAt = tabContainer.getChildAt(0);
        if (childAt instanceof AllContactLayout) {
            AllContactLayout allContactLayout = (AllContactLayout) childAt;
            allContactLayout.scrollAndRefresh();
        }
        // Unlike the other two pages, this one resets its list instead of scrolling and
        // refreshing.
        if (childAt instanceof HelloContactLayout) {
            HelloContactLayout helloContactLayout = (HelloContactLayout) childAt;
            helloContactLayout.resetList();
        }

        if (childAt instanceof ContactingLayout) {
            ContactingLayout contactingLayout = (ContactingLayout) childAt;
            contactingLayout.scrollAndRefresh();
        }
    }

    private void inflateContainer(Context context) {
        // Inflated with a null root, so addView below supplies match-parent sizing in both
        // directions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_geek_contact_tab_layout, null);
        tabContainer = view.findViewById(R.id.mContainer);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showCurrentTab() {
        // Removing first keeps exactly one page in the container; Android's addView throws
        // IllegalStateException for a view that already has a parent.
        tabContainer.removeAllViews();
        View tabPage = LList.getElement(contactLayouts, currentTab);
        tabContainer.addView(tabPage);
    }

    private void bindTabClicks() {
        for (int i = 0; i < contactLayouts.size(); i++) {
            final int index = i;
            final View page = LList.getElement(contactLayouts, i);
            if (page instanceof TabPage) {
                View view = ((TabPage) page).getTabView();
                tabViews.add(view);
                // Each listener captures its own index and page, so every tab always switches to
                // its matching page.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentTab is set before notifyCurrentSelected so that the call reaches
                        // the newly chosen page.
                        GeekTabContactManagerLayout.this.currentTab = index;
                        tabContainer.removeAllViews();
                        tabContainer.addView(page);
                        updateSelection(index);
                        notifyCurrentSelected();

                        // Maps the zero-based index to a one-based value: index 0 gives 1, 1 gives
                        // 2, 2 gives 3, and any other index leaves 0.
                        int p = 0;
                        p = index == 0 ? 1 : p;
                        p = index == 1 ? 2 : p;
                        p = index == 2 ? 3 : p;
                        // p2 and p3 are sent as ints 1 or 0, while p4 and p5 send the strings "1"
                        // or "0" for the empty checks.
                        AnalyticsTracker.create().setAction("f2-chat-switch")
                                .putInt("p", p)
                                .putInt("p2", StrangerBottomBinder.hasUnreadContacts() ? 1 : 0)
                                .putInt("p3", TopContactBottomBinder.hasStageTwoUnread() ? 1 : 0)
                                .put("p4", StrangerBottomBinder.isContactsEmpty() ? "1" : "0")
                                .put("p5", TopContactBottomBinder.isStageTwoEmpty() ? "1" : "0")
                                .save();
                    }
                });
            }
        }
    }

    private void notifyCurrentSelected() {
        // Only the current page is told it was selected; the others are not notified.
        View tabPage = LList.getElement(contactLayouts, currentTab);
        if (tabPage instanceof TabPage) {
            ((TabPage) tabPage).onTabSelected();
        }
    }

    /**
     * Returns the field itself rather than a copy; the tab views are meant to be placed by a
     * caller, such as GeekTabView.setTabs.
     */
    public List<View> getTabList() {
        return tabViews;
    }

    private void updateSelection(int index) {
        // For an index in range, exactly one page is marked selected and all the others are
        // cleared.
        for (int i = 0; i < contactLayouts.size(); i++) {
            View tabPage = LList.getElement(contactLayouts, i);
            if (tabPage instanceof TabPage) {
                ((TabPage) tabPage).setTabSelected(i == index);
            }
        }
    }

    private void updateTabs() {
        // Refreshes data on every page, including pages that are not visible.
        for (int i = 0; i < contactLayouts.size(); i++) {
            View tabPage = LList.getElement(contactLayouts, i);
            if (tabPage instanceof TabPage) {
                ((TabPage) tabPage).refreshData();
            }
        }
    }

    public void notifyCurrentShown() {
        // Only the current page receives onShown.
        View tabPage = LList.getElement(contactLayouts, currentTab);
        if (tabPage instanceof TabPage) {
            ((TabPage) tabPage).onShown();
        }
    }
}
