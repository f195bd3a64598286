/*
 * Sets up the community live room's comment area as a ViewPager holding one
 * GetLiveRoomCommentFragment, with the tab bar hidden. updateState builds the fragment and pager
 * adapter the first time a state carries recordDetail, then selects the page; later calls return
 * early. selectCommentPage and onOrientationChanged act differently before and after that first
 * build.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentTabsHolder;
import com.mitera.bradelia.live.get.anchor.fragment.GetLiveRoomCommentFragment;
import com.mitera.bradelia.live.get.anchor.mvp.event.GetLiveRoomState;

/**
 * 社区直播间的评论区：只有评论一页，tab 条隐藏；场次详情第一次到达时建页
 */
public class GetCommentPagerPresenter extends BaseViewHolder2<CommentTabsHolder, GetLiveRoomState> {

    private FragmentActivity activity;
    private GetLiveRoomCommentFragment fragment;

    public GetCommentPagerPresenter(CommentTabsHolder view) {
        super(view);
        // The cast requires the root view's context to be a FragmentActivity, whose fragment
        // manager backs the pager.
        activity = (FragmentActivity) view.getRootView().getContext();
    }

    public void updateState(GetLiveRoomState state) {
        // A non-null fragment marks the page as built, so the adapter is set only once.
        if (state == null || state.recordDetail == null || fragment != null) {
            return;
        }
        fragment = GetLiveRoomCommentFragment.newInstance(null);
        view.getTabsLayout().setVisibility(View.GONE);
        view.getPager().setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The count is 1, so the only position is 0 and it always gets the single stored
                // fragment.
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        selectCommentPage();
    }

    /**
     * 选中评论页；评论页建好之前什么也不做
     */
    public void selectCommentPage() {
        if (fragment == null) {
            return;
        }
        view.setCommentTabSelected(true);
        fragment.clearComments();
    }

    public void onOrientationChanged(Configuration newConfig) {
        view.applyOrientation(newConfig);
        // Landscape always hides the tabs. In portrait they are hidden only while no fragment
        // exists; otherwise they keep what applyOrientation set.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || fragment == null) {
            view.getTabsLayout().setVisibility(View.GONE);
        }
    }
}
