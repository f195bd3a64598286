/*
 * Drives a two-page pager under the comment and position tab titles. Page 0 hosts the comment
 * fragment, which is wired to the holder's input panel and hit view, and page 1 hosts the position
 * fragment. Tab clicks, swipes and bindRoomInfo all end in selectTab, which restyles both titles
 * and moves the pager. The constructor needs a container view whose context is a FragmentActivity,
 * or no pager is built.
 */
package com.mitera.bradelia.live.bluecollar.anchor.mvp.presenter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.fragment.BossCommentFragment;
import com.mitera.bradelia.live.bluecollar.anchor.fragment.BossPositionFragment;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentTabsHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class BossCommentPagerPresenter extends BaseViewHolder2<CommentTabsHolder, RoomInfo> {
    private View rootView;
    protected FragmentActivity activity;
    private BossPositionFragment positionFragment;
    private BossCommentFragment commentFragment;


    public BossCommentPagerPresenter(CommentTabsHolder holder) {
        super(holder);
        this.rootView = holder.getContainerView();
        // Without a container view, construction stops here, and the activity, fragments and pager
        // stay unset.
        if (rootView == null) {
            return;
        }
        // The cast throws unless the container was inflated with a FragmentActivity context; that
        // activity's support fragment manager later hosts the pages.
        this.activity = (FragmentActivity) rootView.getContext();

        holder.getTabsLayout().setVisibility(View.VISIBLE);

        positionFragment = BossPositionFragment.newInstance(null);
        commentFragment = BossCommentFragment.newInstance((Bundle) null);
        // The comment fragment gets the holder's input panel and double-hit view before the pager
        // attaches it.
        commentFragment.setCommentInputPanel(holder.getContentView());
        commentFragment.setDoubleHitView(holder.getHitView());
        setupPager();
    }

    /**
     * Shows the room's position count in the position title, for example "职位·3", and opens the tab
     * given by roomIndex, which is 0 or 1.
     */
    public void bindRoomInfo(RoomInfo data) {
        int liveState = data.liveRoom.liveState;
        view.getPositionTitle().setText("职位·" + data.liveRoom.positionCnt);
        selectTab(data.roomIndex);
    }

    /**
     * 获取当前位置，1是职位页
     */
    public int getCurrentPosition() {
        return view.getCommentPager().getCurrentItem();
    }

    private void selectTab(int position) {
        Resources resources = activity.getResources();
        Drawable selectedDrawable = resources.getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        // Only positions 0 and 1 restyle the titles. Any other value just moves the pager.
        if (position == 0) {
            view.getCommentTitle().setTextColor(resources.getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            view.getCommentTitle().setCompoundDrawables(null, null, null, selectedDrawable);
            view.getPositionTitle().setTextColor(resources.getColor(LiveResources.Color2.app_white));
            view.getPositionTitle().setCompoundDrawables(null, null, null, null);
        } else if (position == 1) {
            view.getPositionTitle().setTextColor(resources.getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            view.getPositionTitle().setCompoundDrawables(null, null, null, selectedDrawable);
            view.getCommentTitle().setTextColor(resources.getColor(LiveResources.Color2.app_white));
            view.getCommentTitle().setCompoundDrawables(null, null, null, null);
        }

        // When this changes the page, onPageSelected calls selectTab again with the same index.
        // That second setCurrentItem targets the current page and fires no further event, so the
        // loop stops.
        view.getCommentPager().setCurrentItem(position);
    }

    private void setupPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The order fixes the page indices: 0 is comments and 1 is positions. selectTab and
        // getCurrentPosition rely on this.
        fragmentList.add(commentFragment);
        fragmentList.add(positionFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragmentList);
        view.getCommentPager().setAdapter(adapter);
        view.getCommentPager().addOnPageChangeListener(pageChangeListener);

        view.getCommentTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });

        view.getPositionTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            selectTab(i);
            // Every page change also closes the soft keyboard, which could otherwise stay open
            // from the comment input.
            ActivityUtils.hideSoftInput(activity);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Serves the fixed fragment list to the pager through the LList helpers.
     */
    private static final class ViewPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            // With this behaviour only the visible page reaches the resumed state; the off-screen
            // page is held at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
