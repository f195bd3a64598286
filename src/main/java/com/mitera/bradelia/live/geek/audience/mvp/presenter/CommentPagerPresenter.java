/*
 * Drives the tabbed panel of a live room: a tab bar over a ViewPager holding comment, position,
 * Q&A and announcement fragments. updateLiveInfo calls setupTabs to rebuild the tabs when the live
 * state changes. Observers on AudienceViewModel react to job selection by opening or removing a
 * job detail overlay, to the Q&A total by setting the tab label and error flag, and to share info
 * by adding the announcement tab. Tabs use a fixed logical index (0 comment, 1 position, 2 Q&A, 3
 * announcement). selectTab turns it into a pager position with fragments.indexOf, and the page
 * listener maps back, adding one when the comment page is absent.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.geek.audience.fragment.AnnouncementFragment;
import com.mitera.bradelia.live.geek.audience.fragment.CommentFragment;
import com.mitera.bradelia.live.geek.audience.fragment.JobDetailFragment;
import com.mitera.bradelia.live.geek.audience.fragment.PositionFragment;
import com.mitera.bradelia.live.geek.audience.fragment.QuestionAnswerFragment;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.PositionEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailState;
import com.mitera.bradelia.live.geek.audience.mvp.event.ShareInfoEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.CommentPanelViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.util.LiveTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class CommentPagerPresenter extends BaseViewHolder2<CommentPanelViews, RecruitDetailState> {
    private CommentFragment commentFragment;
    private AnnouncementFragment announcementFragment;
    private PositionFragment positionFragment;
    private QuestionAnswerFragment questionAnswerFragment;
    private AudienceViewModel viewModel;
    private FragmentActivity activity;
    private String liveRecordId;
    private int liveState;
    private boolean jobSelected = false;
    /**
     * -1 is a sentinel that matches none of the record-only pairs, so the first updateLiveInfo
     * builds the tabs unless the state itself is -1.
     */
    private int currentState = -1;
    private RecruitDetailState liveInfo;

    /**
     * Pages in pager order; the same list object is handed to each adapter, so changes made here
     * show up once the adapter is notified or replaced.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private final View view2;

    private static final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;
        private boolean needsRefresh = false;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        public void setFragments(List<Fragment> fragments, boolean refresh) {
            this.fragments = fragments;
            this.needsRefresh = refresh;
            notifyDataSetChanged();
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
            // With needsRefresh true, existing pages report POSITION_UNCHANGED and keep their
            // place on notifyDataSetChanged; while false, the default until setFragments(...,
            // true), POSITION_NONE makes the pager remove and re-create each page.
            return needsRefresh ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }

    public CommentPagerPresenter(CommentPanelViews viewProtocol) {
        super(viewProtocol);

        view2 = viewProtocol.getView();
        if (view2 == null) {
            // With no root view, construction stops here: no activity, view model, observers or
            // bottom-view listener are set up.
            return;
        }

        // The view's context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) view2.getContext();
        viewModel = AudienceViewModel.getInstance(activity);
        // The observers are bound to the activity's lifecycle and stop receiving once it is
        // destroyed.
        viewModel.selectedJobData.observe(activity,o ->handleJobSelected(o));
        viewModel.qaTotalData.observe(activity, o -> handleQaTotal(o));
        viewModel.pendingData.observe(activity, o -> handleShareInfo(o));

        if (viewProtocol.getBottomView() != null) {
            viewProtocol.getBottomView().setOnClickListener(v -> {
                // The bottom view is only made visible while a job detail is open (see
                // showJobDetail), so a tap on it asks the view model to drop the selected job.
                viewModel.clearSelectedJob();
            });
        }
    }

    public void updateLiveInfo(RecruitDetailState info) {
        liveInfo = info;
        // info.detail must not be null here.
        liveRecordId = info.detail.liveRecordId;
        liveState = info.detail.liveState;
        // 以下状态切换只记录新状态，不重建tab
        if (currentState == 1 &&
                liveState == 4 ||
                currentState == 1 && liveState == 2 ||
                currentState == 4 && liveState == 1 ||
                currentState == 0 && liveState == 3 ||
                currentState == 3 && liveState == 10) {
            currentState = liveState;
            return;
        }
        // Because && binds tighter than ||, the test above is five separate from-to pairs. Any
        // other change rebuilds: e.g. -1 to 1 builds the tabs, 1 to 4 only records 4, and a later
        // 4 to 2 rebuilds.
        if (currentState != liveState) {
            setupTabs(info);
            currentState = liveState;
        }
    }

    private void handleJobSelected(JobInfoBean data) {
        if (data != null) {
            // The flag mirrors the last observed value and is exposed through isJobSelected.
            jobSelected = true;
            showJobDetail(data);
        } else {
            jobSelected = false;
            hideJobDetail();
        }
    }

    private void handleQaTotal(PositionEvent totalPos) {
        if (totalPos != null) {
            // The label always shows the count; a count of zero, like a missing event, also sets
            // qaErrorData to true, while e.g. a total of 5 labels the tab with 5 and sets false.
            if (totalPos.position == 0) {
                view.getQuestionTab().setText("问答·" + totalPos.position);
                viewModel.qaErrorData.setValue(true);
            } else {
                view.getQuestionTab().setText("问答·" + totalPos.position);
                viewModel.qaErrorData.setValue(false);
            }
        } else {
            view.getQuestionTab().setText("问答·" + 0);
            viewModel.qaErrorData.setValue(true);
        }
    }

    private void handleShareInfo(ShareInfoEvent event) {
        // An event needs a url or a label; one with both empty is ignored.
        if (event != null && (!TextUtils.isEmpty(event.url) || !TextUtils.isEmpty(event.label))) {
            InputStateEvent stateEvent = viewModel.noticeData.getValue();
            if (stateEvent == null) {
                stateEvent = new InputStateEvent();
            }
            // The url becomes the notice's inputText and the label its inputHint; postValue
            // delivers the change to observers on the main thread later, not before this method
            // returns.
            stateEvent.inputText = event.url;
            stateEvent.inputHint = event.label;
            viewModel.noticeData.postValue(stateEvent);

            if (announcementFragment == null) {
                announcementFragment = AnnouncementFragment.newInstance(null);
            }
            // Removing before adding keeps a single copy and puts the announcement page last,
            // matching its logical slot 3.
            fragments.remove(announcementFragment);
            fragments.add(announcementFragment);

            // Before any adapter exists only the list changes; a later setupTabs clears and
            // rebuilds it.
            if (view.getCommentPager().getAdapter() != null && view.getCommentPager().getAdapter() instanceof ViewPagerAdapter) {
                ViewPagerAdapter adapter = (ViewPagerAdapter) (view.getCommentPager().getAdapter());
                adapter.setFragments(fragments, true);
            }

            view.setAnnouncementTabVisible(true);
            view.getAnnouncementTab().setOnClickListener(v -> selectTab(3, true));
        }
    }

    /**
     * Refreshes whichever tab is showing. Page 0 counts as comment only while the comment page is
     * in the pager, and the position page is found by its index in the pager.
     */
    public void refreshCurrentPage() {
        if (fragments.contains(commentFragment) && view.getCommentPager().getCurrentItem() == 0) {
            // Re-highlights the comment tab and refreshes its gifts without moving the pager or
            // reporting a click.
            selectTab(0, false);
        }
        if (positionFragment != null && view.getCommentPager().getCurrentItem() == fragments.indexOf(positionFragment)) {
            viewModel.loadResumeList();
        }
    }

    private void selectTab(int pos, boolean shouldJump) {
        if (pos == 0) {
            view.setCommentTabSelected(true);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(false);
            commentFragment.refreshGifts();
            if (shouldJump) {
                // When the page changes, setCurrentItem fires onPageSelected, which calls
                // selectTab again with shouldJump false; that repeats the highlight and hides the
                // keyboard but reports nothing.
                view.getCommentPager().setCurrentItem(fragments.indexOf(commentFragment));
            }
        } else if (pos == 1) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(true);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(false);
            if (shouldJump) {
                view.getCommentPager().setCurrentItem(fragments.indexOf(positionFragment));
            }
        } else if (pos == 2) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionTabSelected(true);
            if (shouldJump) {
                view.getCommentPager().setCurrentItem(fragments.indexOf(questionAnswerFragment));
            }
        } else if (pos == 3) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(true);
            view.setQuestionTabSelected(false);
            if (shouldJump) {
                view.getCommentPager().setCurrentItem(fragments.indexOf(announcementFragment));
            }
        }

        // Only explicit jumps, from tab clicks and setupTabs, are tracked; swipes arrive through
        // onPageSelected with shouldJump false.
        if (shouldJump) {
            reportTabClick(pos);
        }
    }

    private void reportTabClick(int position) {
        String tabName;
        RecruitDetailState info = liveInfo;
        // Without live info there is no record to attribute the click to, so nothing is tracked.
        if (info == null || info.detail == null) {
            return;
        }
        switch (position) {
            case 0:
                tabName = "互动";
                break;
            case 1:
                tabName = "职位";
                break;
            case 2:
                tabName = "问答";
                break;
            case 3:
                tabName = "公告";
                break;
            default:
                // Indices outside 0 to 3 are tracked with an empty name.
                tabName = "";
        }
        LiveTracker.trackTabClick(info.detail.getRecordId(), info.detail.startTime, tabName, liveState);
    }

    private void showJobDetail(JobInfoBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("liveRecordId", liveRecordId);
        bundle.putSerializable("liveJobInfo", data);
        JobDetailFragment fragment = JobDetailFragment.newInstance(bundle);
        // The fragment is tagged so hideJobDetail can find it; commitAllowingStateLoss lets the
        // transaction run even after the activity has saved its state, at the cost of it not being
        // restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.live_position_bottom_in, R.anim.live_position_bottom_out)
                .replace(R.id.fl_job_detail_container, fragment, "JobDetailFragmentTAG")
                .commitAllowingStateLoss();
        viewModel.loadJobDetail(data.id, data.bossId, data.securityId);
        if (view.getBottomView() != null) {
            view.getBottomView().setVisibility(View.VISIBLE);
        }
    }

    public void hideJobDetail() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // When no job detail is showing nothing is removed, but the bottom view is still hidden.
        Fragment jobDetailFragment = fm.findFragmentByTag("JobDetailFragmentTAG");
        if (jobDetailFragment != null) {
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.live_position_bottom_in, R.anim.live_position_bottom_out)
                    .remove(jobDetailFragment)
                    .commitAllowingStateLoss();
        }

        if (view.getBottomView() != null) {
            view.getBottomView().setVisibility(View.GONE);
        }
    }

    private void setupTabs(RecruitDetailState info) {
        // Shadows the field, which updateLiveInfo has already set to the same value before calling
        // here.
        final int liveState = info.detail.liveState;
        view.getTabsLayout().setVisibility(View.VISIBLE);
        //防止多次更新
        fragments.clear();
        // 1.初始互动tab
        if ((liveState == 0 || liveState == 3)) {
            // States 0 and 3 have no comment page, which shifts every later page one slot left;
            // onPageSelected relies on this.
            view.getCommentTab().setVisibility(View.GONE);
        } else {
            if (commentFragment == null) {
                commentFragment = CommentFragment.newInstance((Bundle) null);
            }
            if (info.detail.liveState != 2) {
                // The container view is handed over in every state except 2, while the double-hit
                // view is set in all of them.
                commentFragment.setContainerView(view.getContentView());
            }
            commentFragment.setDoubleHitView(view.getHitView());
            fragments.add(commentFragment);
            view.getCommentTab().setVisibility(View.VISIBLE);
        }

        // 2.职位tab
        if (positionFragment == null) {
            // Fragments are created once and reused across rebuilds; only the list is rebuilt.
            positionFragment = PositionFragment.newInstance(null);
        }
        fragments.add(positionFragment);
        view.getPositionTab().setText("职位·" + info.detail.positionCnt);

        // 3.问答tab
        if (questionAnswerFragment == null) {
            questionAnswerFragment = QuestionAnswerFragment.newInstance(null);
        }
        fragments.add(questionAnswerFragment);
        view.setQuestionTabVisible(true);

        // 4.公告tab
        InputStateEvent noticeData = viewModel.noticeData.getValue();
        // Added when the detail has notice content, when a lucky draw asks to show notice content
        // and has a jump link, or when noticeData already holds a hint or text from
        // handleShareInfo.
        if (!TextUtils.isEmpty(info.detail.noticeContent) ||
                (info.detail.luckyDrawInfo != null
                        && info.detail.luckyDrawInfo.showNoticeContent
                        && !TextUtils.isEmpty(info.detail.luckyDrawInfo.noticeContentJumpH5)) ||
                (noticeData != null && (!TextUtils.isEmpty(noticeData.inputHint) || !TextUtils.isEmpty(noticeData.inputText)))) {
            if (noticeData != null) {
                // Re-posting the same value delivers it again to its observers after the rebuild.
                viewModel.noticeData.postValue(noticeData);
            }
            if (announcementFragment == null) {
                announcementFragment = AnnouncementFragment.newInstance(null);
            }
            fragments.add(announcementFragment);
            view.setAnnouncementTabVisible(true);
        }

        // A new adapter is made on every rebuild. The page listener is removed before it is added
        // again, so it fires once per page change.
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragments);
        view.getCommentPager().setAdapter(adapter);
        view.getCommentPager().removeOnPageChangeListener(pageChangeListener);
        view.getCommentPager().addOnPageChangeListener(pageChangeListener);
        view.getCommentPager().setScroll(true);
        // A limit equal to the page count (e.g. 3 with no comment page) keeps every page attached
        // instead of destroying off-screen ones.
        view.getCommentPager().setOffscreenPageLimit(fragments.size());

        // 根据状态切换页面
        final boolean firstEnter = SP.get().getBoolean("PREF_LIVE_FIRST_ENTER." + liveRecordId);
        // States 1 and 4 always include the comment page. If this record's stored flag is not yet
        // true, it is saved and the position tab opens; on later builds for the same record the
        // comment tab opens. Other states open the comment tab if present, else the position tab.
        if (liveState == 1 || liveState == 4) {
            // 自动跳转当前页面
            if (firstEnter) {
                selectTab(0, true);
            } else {
                SP.get().putBoolean("PREF_LIVE_FIRST_ENTER." + liveRecordId, true);
                selectTab(1, true);
            }
        } else {
            if (fragments.contains(commentFragment)) {
                selectTab(0, true);
            } else {
                selectTab(1, true);
            }
        }

        // setOnClickListener replaces the previous listener, so rebuilding does not stack
        // handlers.
        view.getCommentTab().setOnClickListener(v -> selectTab(0, true));
        view.getPositionTab().setOnClickListener(v -> selectTab(1, true));
        view.getQuestionTab().setOnClickListener(v -> selectTab(2, true));
        view.getAnnouncementTab().setOnClickListener(v -> selectTab(3, true));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pager positions turn back into logical indices: without the comment page, e.g. page
            // 0 is position (1) and page 2 is announcement (3).
            if (!fragments.contains(commentFragment)) {
                selectTab(position + 1, false);
            } else {
                selectTab(position, false);
            }
            // The soft keyboard is hidden on every page change.
            ActivityUtils.hideSoftInput(activity);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public void onConfigurationChanged(Configuration newConfig) {
        // liveInfo is null until updateLiveInfo has run.
        view.updateLayout(newConfig, liveInfo);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape forces the first page and calls setScroll(false); portrait calls
            // setScroll(true) and leaves the current page as it is.
            view.getCommentPager().setCurrentItem(0);
            view.getCommentPager().setScroll(false);
        } else {
            view.getCommentPager().setScroll(true);
        }
    }

    public boolean isJobSelected() {
        return jobSelected;
    }
}
