/*
 * Drives the tab strip and ViewPager of a live preview page, with up to four pages: interaction,
 * positions, Q&A and announcement. bindLiveInfo decides from the live state whether to rebuild.
 * setupPages then refills the shared fragment list, installs a new adapter and listeners, and
 * picks a starting page. switchPage receives a fixed tab code (0 interaction, 1 positions, 2 Q&A,
 * 3 announcement) from tab clicks and pager swipes. It updates tab selection, optionally moves the
 * pager and reports clicks. A view-model observer keeps the Q&A tab count and the no-question flag
 * in sync.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.boss.live.fragment.PreviewAnnouncementFragment;
import com.mitera.bradelia.live.boss.live.fragment.PreviewCommentFragment;
import com.mitera.bradelia.live.boss.live.fragment.PreviewPositionFragment;
import com.mitera.bradelia.live.boss.live.fragment.PreviewQuestionAnswerFragment;
import com.mitera.bradelia.live.boss.live.mvp.model.CommentCountInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePreviewInfo;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentTabsHolder;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.util.LiveTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理预览页互动、职位、问答、公告tab及页面的切换
 */
public class PreviewCommentPagerPresenter extends BaseViewHolder2<CommentTabsHolder, LivePreviewInfo> {

    private final View rootView;
    private PreviewCommentFragment commentFragment;
    private PreviewQuestionAnswerFragment questionAnswerFragment;
    private PreviewPositionFragment positionFragment;
    private PreviewAnnouncementFragment announcementFragment;
    private FragmentActivity activity;
    private BossPreviewViewModel viewModel;
    /**
     * Pages in pager order. The adapter holds this same list, so its order defines pager indices;
     * it is cleared and refilled on each rebuild.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private LivePreviewInfo liveInfo;

    // 记录上次的直播状态，仅当状态变化时才重建tab
    private int lastLiveState = -1;
    private int liveState;
    /**
     * Part of the SharedPreferences key that remembers whether this record's page was entered
     * before.
     */
    private String recordId;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            if (commentFragment == null) {
                // Passing false updates only the tab highlight and skips reporting, because the
                // pager has already moved.
                switchPage(pos + 1, false);
            } else {
                switchPage(pos, false);
            }
            ActivityUtils.hideSoftInput(activity);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public PreviewCommentPagerPresenter(CommentTabsHolder holder) {
        super(holder);
        this.rootView = holder.getRootView();
        // With no root view, activity and viewModel stay null and no count observer is registered.
        if (rootView == null) {
            return;
        }

        activity = (FragmentActivity) rootView.getContext();

        viewModel = BossPreviewViewModel.obtain(activity);
        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        viewModel.commentCountLiveData.observe(activity, new Observer<CommentCountInfo>() {
            @Override
            public void onChanged(CommentCountInfo commentCountInfo) {
                updateCommentCount(commentCountInfo);
            }

            // A null info and a zero count are handled alike: both show "问答·0" and set
            // noQuestionLiveData to true. Any other count, for example 7, shows "问答·7" and sets it
            // to false.
            public void updateCommentCount(CommentCountInfo commentCountInfo) {
                if (commentCountInfo != null) {
                    if (commentCountInfo.count == 0) {
                        holder.getQuestionAnswerTab().setText("问答·0");
                        viewModel.noQuestionLiveData.setValue(true);
                    } else {
                        holder.getQuestionAnswerTab().setText("问答·" + commentCountInfo.count);
                        viewModel.noQuestionLiveData.setValue(false);
                    }
                } else {
                    holder.getQuestionAnswerTab().setText("问答·0");
                    viewModel.noQuestionLiveData.setValue(true);
                }
            }
        });
    }

    /**
     * Expects liveInfo.detail to be non-null, since it is read immediately.
     */
    public void bindLiveInfo(LivePreviewInfo liveInfo) {
        this.liveInfo = liveInfo;

        recordId = liveInfo.detail.recordId;
        liveState = liveInfo.detail.liveState;

        // 以下状态之间的变化只记录状态，不重建tab
        if ((lastLiveState == 1 && liveState == 4) ||
                (lastLiveState == 1 && liveState == 2) ||
                (lastLiveState == 4 && liveState == 1) ||
                (lastLiveState == 0 && liveState == 3) ||
                (lastLiveState == 3 && liveState == 10)
        ) {
            lastLiveState = liveState;
            return;
        }

        // lastLiveState starts at -1, so the first bind rebuilds unless the state itself is -1. A
        // later change from 0 to 1 rebuilds, while 1 to 4 was already absorbed above.
        if (lastLiveState != liveState) {
            setupPages(liveInfo);
            lastLiveState = liveState;
        }
    }

    /**
     * Only reapplies the interaction tab highlight and pauseComments when the pager already shows
     * index 0 and that page is the interaction page. It neither moves the pager nor reports.
     */
    public void resetToFirstPage() {
        if (commentFragment != null && view.getPager().getCurrentItem() == 0) {
            switchPage(0, false);
        }
    }

    /**
     * pos is a tab code, not a pager index. Code 0 dereferences commentFragment, so callers only
     * pass 0 when the interaction page exists. With setForViewPager true, the target page's index
     * in fragments is looked up, so the move stays correct whether the interaction page is present
     * or not.
     */
    private void switchPage(int pos, boolean setForViewPager) {
        if (pos == 0) {
            view.setCommentTabSelected(true);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionAnswerTabSelected(false);
            commentFragment.pauseComments();
            if (setForViewPager) {
                view.getPager().setCurrentItem(fragments.indexOf(commentFragment));
            }
        } else if (pos == 1) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(true);
            view.setAnnouncementTabSelected(false);
            view.setQuestionAnswerTabSelected(false);
            if (setForViewPager) {
                view.getPager().setCurrentItem(fragments.indexOf(positionFragment));
            }
        } else if (pos == 2) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(false);
            view.setQuestionAnswerTabSelected(true);
            if (setForViewPager) {
                view.getPager().setCurrentItem(fragments.indexOf(questionAnswerFragment));
            }
        } else if (pos == 3) {
            view.setCommentTabSelected(false);
            view.setPositionTabSelected(false);
            view.setAnnouncementTabSelected(true);
            view.setQuestionAnswerTabSelected(false);
            if (setForViewPager) {
                view.getPager().setCurrentItem(fragments.indexOf(announcementFragment));
            }
        }

        // Only calls that drive the pager, meaning tab clicks and the initial page choice, are
        // reported; swipes are not.
        if (setForViewPager) {
            reportPageClick(pos);
        }
    }

    private void reportPageClick(int pageIndex) {
        if (liveInfo == null || liveInfo.detail == null) {
            return;
        }
        String selectedTab = "";
        // An unknown code leaves the label empty but still reports.
        switch (pageIndex) {
            case 0:
                selectedTab = "互动";
                break;
            case 1:
                selectedTab = "职位";
                break;
            case 2:
                selectedTab = "问答";
                break;
            case 3:
                selectedTab = "公告";
                break;
        }
        LiveTracker.reportTabClick(liveInfo.detail.recordId, liveInfo.detail.startTime, selectedTab, liveState);
    }

    private void setupPages(LivePreviewInfo liveInfo) {
        // Any detail field may change between calls, so every page is built afresh rather than
        // patched.
        int status = liveInfo.detail.liveState;

        view.getTabsLayout().setVisibility(View.VISIBLE);

        fragments.clear();
        if (status == 0 ||
                status == 3) {
            // States 0 and 3 have no interaction page, which shifts every later page one index
            // down.
            commentFragment = null;
            view.getCommentTab().setVisibility(View.GONE);
        } else {
            commentFragment = PreviewCommentFragment.newInstance(null);
            fragments.add(commentFragment);

            view.getCommentTab().setVisibility(View.VISIBLE);
        }

        positionFragment = PreviewPositionFragment.newInstance(null);
        fragments.add(positionFragment);
        // Room level 1 counts applyJobInfos entries. Level 2 sums jobNum over the job groups, so
        // groups with 3 and 5 jobs show "职位·8". Any other level shows 0.
        int positionCount = 0;
        if (liveInfo.detail != null) {
            if (liveInfo.detail.roomLevel == 1) {
                positionCount = LList.getCount(liveInfo.detail.applyJobInfos);
            } else if (liveInfo.detail.roomLevel == 2) {
                List<BossJobGroupBean> jobInfos = liveInfo.detail.jobGroupInfos;
                if (!LList.isEmpty(jobInfos)) {
                    for (BossJobGroupBean item : jobInfos) {
                        positionCount += item.jobNum;
                    }
                }
            }
        }
        view.getPositionTab().setText("职位·" + positionCount);

        questionAnswerFragment = PreviewQuestionAnswerFragment.newInstance(null);
        fragments.add(questionAnswerFragment);
        view.setQuestionAnswerTabVisible(true);

        // The announcement page is added only when there is notice text. Otherwise its tab is
        // hidden, so a later rebuild with no notice text leaves no earlier tab visible.
        if (!TextUtils.isEmpty(liveInfo.detail.noticeContent)) {
            announcementFragment = PreviewAnnouncementFragment.newInstance(null);
            fragments.add(announcementFragment);
            view.setAnnouncementTabVisible(true);
        } else {
            announcementFragment = null;
            view.setAnnouncementTabVisible(false);
        }

        // A new adapter is built on each rebuild over the refilled list. Its POSITION_NONE result
        // makes the pager drop and recreate pages rather than reuse stale ones.
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragments);
        view.getPager().setAdapter(adapter);
        // The page listener is removed before it is added again, so it fires once per page change.
        view.getPager().removeOnPageChangeListener(pageChangeListener);
        view.getPager().addOnPageChangeListener(pageChangeListener);
        view.getPager().setScroll(true);

        // The flag is read before it may be written below, so only the very first entry for a
        // recordId lands on positions.
        boolean hasEntered = SP.get().getBoolean("PREF_LIVE_FIRST_ENTER." + recordId);
        // 状态为1或4时，首次进入定位到职位，之后定位到互动
        if (status == 1 ||
                status == 4) {
            if (!hasEntered) {
                SP.get().putBoolean("PREF_LIVE_FIRST_ENTER." + recordId, true);
                switchPage(1, true);
            } else {
                switchPage(0, true);
            }
        } else {
            // 有互动tab的定位到互动，没有的定位到职位
            if (commentFragment != null) {
                switchPage(0, true);
            } else {
                switchPage(1, true);
            }
        }

        // setOnClickListener replaces any earlier listener, so repeated rebuilds leave one handler
        // per tab.
        view.getCommentTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(0, true);
            }
        });

        view.getPositionTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(1, true);
            }
        });

        view.getQuestionAnswerTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(2, true);
            }
        });

        view.getAnnouncementTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(3, true);
            }
        });

    }

    /**
     * Nothing changes before any info is bound or while the state is 2.
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (liveInfo == null || liveInfo.detail.liveState == 2) {
            return;
        }
        view.applyOrientation(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时固定在第一页并禁止滑动
            view.getPager().setCurrentItem(0);
            view.getPager().setScroll(false);
        } else {
            view.getPager().setScroll(true);
        }
    }

    /**
     * Serves pages straight from the presenter's list. It saves and restores fragment state per
     * position through the FragmentManager.
     */
    private static final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return LList.getElement(fragments, i);
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as gone on each data change, so after the list is replaced the
            // pager asks getItem again instead of keeping old fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
