/*
 * Builds and switches the pages of an audience live room's comment area from the room's live
 * state. bindModel decides whether a state change needs the pages rebuilt, and setupPages rebuilds
 * them. setupPages fills the fragment list that the pager adapter also reads, picks a starting tab
 * and wires the tab titles to showPage. Tab clicks and pager swipes both end in showPage, which
 * only changes which tab looks selected and, when asked, moves the pager. A record-scoped
 * preference flag picks which tab the first visit opens on.
 */
package com.mitera.bradelia.live.get.audience.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.get.audience.fragment.GetCommentFragment;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceRoomState;
import com.mitera.bradelia.live.get.audience.mvp.view.AudienceTabsHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class GetCommentPagerPresenter extends BaseViewHolder2<AudienceTabsHolder, AudienceRoomState> {

    private AudienceRoomState model;
    private String recordId;
    /**
     * Starts at -1 so the first bindModel call with any real state rebuilds the pages.
     */
    private int currentState = -1;
    private int liveState;
    private GetCommentFragment fragment;//弹幕评论区fragment
    private FragmentActivity activity;
    private View rootView;
    /**
     * The adapter keeps this same list object, so the clear and add calls in setupPages change
     * what the adapter serves.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public GetCommentPagerPresenter(AudienceTabsHolder view) {
        super(view);
        rootView = view.getRootView();
        if (rootView == null) return;
        activity = (FragmentActivity) rootView.getContext();
    }

    public void bindModel(AudienceRoomState model) {
        this.model = model;
        this.recordId = model.roomInfo.getRecordId();
        this.liveState = model.roomInfo.liveState;

        // Pairs listed here only record the new state and keep the pages. For example, going from
        // 1 to 4 keeps the comment fragment, but going from 4 to 2 rebuilds it.
        if ((currentState == 1 && liveState == 4) ||
                (currentState == 1 && liveState == 2) ||
                (currentState == 4 && liveState == 1) ||
                (currentState == 0 && liveState == 3) ||
                (currentState == 3 && liveState == 10)

        ) {
            //如果是这种情况就不要刷新页面了，而是只修改状态
            this.currentState = liveState;
            return;
        } else {
            // Binding the same state again does nothing, so repeated updates do not recreate
            // fragments.
            if (currentState != liveState) {
                setupPages(model);
                this.currentState = liveState;
            }
        }
    }

    /**
     * 默认选中评论页
     */
    public void selectDefaultPage() {
        // Null when the state is 10, because no comment page exists then and showPage(0) would
        // call into a missing fragment.
        if (fragment == null) {
            return;
        }

        if (view.getViewPager().getCurrentItem() == 0) {
            showPage(0, false);
        }
    }

    /**
     * Numbers map to tabs as 0 comment, 1 position, 2 question, 3 announcement. Only page 0 can
     * move the pager; the other numbers change tab selection alone.
     */
    private void showPage(int number, boolean isShowUI) {
        if (number == 0) {
            view.setCommentTabSelected(true);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(false);
            // Requires fragment to be set; the comment title is hidden whenever fragment is null,
            // so its click cannot reach here then.
            fragment.onPageShown();
            if (isShowUI) {
                // Moves the pager only for user or setup actions; calls from onPageSelected pass
                // false because the pager already moved.
                view.getViewPager().setCurrentItem(fragments.indexOf(fragment));
            }
        } else if (number == 1) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(true);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(false);
        } else if (number == 2) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(true);
        } else if (number == 3) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(true);
            view.setQuestionTabSelected(false);
        }
    }

    private void setupPages(AudienceRoomState model) {
        int liveState = model.roomInfo.liveState;
        fragments.clear();
        // State 10 builds no comment page and hides its tab title, leaving the pager empty.
        if (liveState == 10) {
            fragment = null;
            view.getCommentTitle().setVisibility(View.GONE);
        } else {
            fragment = GetCommentFragment.newInstance(null);
            // In state 2 the new fragment is not bound to the content view.
            if (model.roomInfo.liveState != 2) {
                fragment.bindContentView(view.getContentView());
            }
            fragments.add(fragment);
            view.getCommentTitle().setVisibility(View.VISIBLE);
        }

        // Tabs appear only when more than one page exists; the single comment page built above
        // keeps them hidden.
        if (fragments.size() > 1) {
            view.getTabsLayout().setVisibility(View.VISIBLE);
        } else {
            view.getTabsLayout().setVisibility(View.GONE);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragments);
        view.getViewPager().setAdapter(adapter);
        // The listener is removed before being added on every rebuild, so it fires once per page
        // change.
        view.getViewPager().removeOnPageChangeListener(pageChangeListener);
        view.getViewPager().addOnPageChangeListener(pageChangeListener);
        view.getViewPager().setScroll(true);

        // The flag is stored per record id, so each recording gets its own first visit.
        boolean isFirstEnter = SP.get().getBoolean("PREF_LIVE_FIRST_ENTER." + recordId);

        // In states 1 or 4, the first visit to a record selects the position tab and sets the
        // flag; later visits select the comment tab.
        if (liveState == 1 || liveState == 4) {
            if (!isFirstEnter) {
                SP.get().putBoolean("PREF_LIVE_FIRST_ENTER." + recordId, true);
                showPage(1, true);
            } else {
                showPage(0, true);
            }
        } else if (fragment != null) {
            showPage(0, true);
        } else {
            showPage(1, true);
        }

        view.getCommentTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(0, true);
            }
        });

        view.getPositionTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(1, true);
            }
        });

        view.getQuestionAnswerTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(2, true);
            }
        });
        view.getAnnouncementTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(3, true);
            }
        });
    }

    /**
     * Landscape pins the pager to its first page and stops swiping; portrait lets it swipe again.
     */
    public void applyConfiguration(Configuration newConfig) {
        view.updateLayout(newConfig, model, fragments);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.getViewPager().setCurrentItem(0);
            view.getViewPager().setScroll(false);
        } else {
            view.getViewPager().setScroll(true);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With no comment page, pager position 0 stands for tab 1, so the index is shifted by
            // one; for example, position 0 becomes showPage(1).
            if (fragment == null) {
                showPage(position + 1, false);
            } else {
                showPage(position, false);
            }
            // Any page change closes the soft keyboard.
            ActivityUtils.hideSoftInput(activity);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private static final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);

        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed, so it recreates
            // pages after the list is rebuilt.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }

    }
}
