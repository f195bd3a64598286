/*
 * Shows a full-screen dialog with a transparent window background, holding a three-page share
 * pager with tab titles plus WeChat, Moments, QQ and cancel buttons. Callers set the response,
 * security id, title listener, share builder and copy-writing flag before showing it, because
 * onViewCreated builds the pages from those fields once. A share button reports share completion
 * to the server, hands off to the page the pager last made primary, and then dismisses the dialog.
 * Tapping any page's root view also dismisses it. On entry the backdrop fades in and the pager
 * scales up half a second later, and the tabs appear when scaling ends.
 */
package com.mitera.bradelia.module.share.position;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.position.utils.TopCardDialogHelper;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.api.GetWxShareCompleteRequest;
import net.bradelia.api.GetWxShareCompleteResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 分享功能 - 采用ViewPager形式
 */

public class BottomViewFragment extends DialogFragment implements ViewConsumer {

    /**
     * Full-screen backdrop that fades in when the dialog opens.
     */
    private View shareBgView;
    private PagerSlidingTabStrip2 tabStrip;
    private ViewPager viewPager;

    private ShareAdapter adapter;
    /**
     * Handed only to the copy-writing page, as its title listener.
     */
    private TitleChangeListener presenter;
    /**
     * Passed to the current page by each share action and not checked for null here.
     */
    private ShareBuilder shareListener;
    private GetWjdSharePictureResponse response;
    /**
     * Serves as the copy-writing page's job id and, when non-empty, is sent with each
     * share-complete report.
     */
    private String securityId;
    /**
     * Becomes the copy-writing page's compact-layout flag.
     */
    private boolean showCopyWriting = false;

    /**
     * Like the other setters, this must be called before onViewCreated, because setupPages reads
     * these fields only once.
     */
    public void setResponse(GetWjdSharePictureResponse response) {
        this.response = response;
    }

    public void setShareListener(ShareBuilder shareListener) {
        this.shareListener = shareListener;
    }

    public void setPresenter(TitleChangeListener presenter) {
        this.presenter = presenter;
    }

    public static BottomViewFragment newInstance() {
        return new BottomViewFragment();
    }

    /**
     * All three share actions report share type 2 before delegating. The QQ button calls this
     * one.
     */
    private void shareToCopyLink() {
        // The report is sent before the page check, so it goes out even when no page is current.
        sendShareComplete(2, securityId);
        AbstractSharePage currentPage = currentPage();
        if (currentPage != null) {
            currentPage.shareToCopyLink(shareListener);
        }
    }

    private void shareToMoment() {
        sendShareComplete(2, securityId);
        AbstractSharePage currentPage = currentPage();
        if (currentPage != null) {
            currentPage.shareToMoments(shareListener);
        }
    }

    private void shareToWechat() {
        sendShareComplete(2, securityId);
        AbstractSharePage currentPage = currentPage();
        if (currentPage != null) {
            currentPage.shareToWechat(shareListener);
        }
    }

    /**
     * Returns null until setupPages creates the adapter, and the adapter's page stays null until
     * the pager first calls setPrimaryItem.
     */
    private AbstractSharePage currentPage() {
        return adapter != null ? adapter.getCurrentPage() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Matching the parent in both directions makes the dialog window cover the screen, and the
        // style sets its enter and exit animations.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent dialog background
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.view_share3, container, false);
    }

    /**
     * The cancel button also uses this listener, and its id matches no branch, so a cancel tap
     * only dismisses.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_share_wechat) {
                // Each share branch records a trigger time with TopCardDialogHelper before
                // sharing.
                TopCardDialogHelper.recordTriggerTime();
                shareToWechat();
            } else if (id == R.id.tv_share_moment) {
                TopCardDialogHelper.recordTriggerTime();
                shareToMoment();
            } else if (id == R.id.tv_share_qq) {
                TopCardDialogHelper.recordTriggerTime();
                shareToCopyLink();
            }
            // Dismissal follows every click, whether or not the share found a page.
            dismiss();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MTextView mtvWechat = view.findViewById(R.id.tv_share_wechat);
        MTextView mtvMoment = view.findViewById(R.id.tv_share_moment);
        MTextView mtvQq = view.findViewById(R.id.tv_share_qq);
        MTextView cancel = view.findViewById(R.id.tv_cancel);
        tabStrip = view.findViewById(R.id.psts_title);
        shareBgView = view.findViewById(R.id.v_bg);
        viewPager = view.findViewById(R.id.vp_share);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Positions 0, 1 and 2 match the copy-writing, position-image and link pages from
            // setupPages; any other position leaves action empty and nothing is sent.
            @Override
            public void onPageSelected(int position) {
                String action = "";
                if (position == 0) {
                    action = "wenan-picture-click";
                } else if (position == 1) {
                    action = "zhiwei-picture-click";
                } else if (position == 2) {
                    action = "link-picture-click";
                }

                if (!LText.empty(action)) {
                    AnalyticsTracker.create()
                            .setAction(action)
                            .send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mtvWechat.setOnClickListener(shareClickListener);
        mtvMoment.setOnClickListener(shareClickListener);
        mtvQq.setOnClickListener(shareClickListener);
        cancel.setOnClickListener(shareClickListener);
        // The tab strip is styled before setupPages binds it to the pager, and the animation
        // starts last, once every view field is assigned.
        setupTabStrip();
        setupPages(response);
        startEntryAnimation();
    }

    /**
     * Both animations are posted rather than started directly, so they run once the views are
     * attached.
     */
    private void startEntryAnimation() {
        // 初始隐藏
        viewPager.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the pager and tabs in layout, so their sizes are ready
        // when the animation reveals them.
        tabStrip.setVisibility(View.INVISIBLE);
        // 背景渐变动画
        shareBgView.post(this::fadeInBackground);
        // 内容放大动画
        viewPager.postDelayed(() -> {
            // Runs 500 ms after being posted, so the pager scales in after the backdrop fade has
            // been queued.
            scaleUpPager();
        }, 500);
    }

    private void fadeInBackground() {
        Animation fadeIn = AnimationUtils.loadAnimation(shareBgView.getContext(), R.anim.fade_in_slow);
        // Fill-after keeps the backdrop in its final state, and without it the view would jump
        // back when the animation ends.
        fadeIn.setFillAfter(true);
        shareBgView.startAnimation(fadeIn);
    }

    private void scaleUpPager() {
        Animation scaleUp = AnimationUtils.loadAnimation(viewPager.getContext(), R.anim.scale_up);
        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The pager becomes visible as scaling begins, while the tab strip waits until
                // scaling ends.
                viewPager.setVisibility(View.VISIBLE); // 开始时变为可见
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tabStrip.setVisibility(View.VISIBLE); // 动画结束时显示其他元素
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewPager.startAnimation(scaleUp);
    }

    private void setupPages(GetWjdSharePictureResponse response) {

        // List order fixes the tab positions (0 copy-writing, 1 position image, 2 link), matching
        // the analytics actions in onPageSelected.
        List<AbstractSharePage> page = new ArrayList<>();

        CopyWritingImageFragment copyWritingImageFragment = CopyWritingImageFragment.newInstance();
        copyWritingImageFragment.setJobId(securityId);
        copyWritingImageFragment.setResponse(response);
        copyWritingImageFragment.setCompactLayout(showCopyWriting);
        copyWritingImageFragment.setTitleListener(presenter);
        page.add(copyWritingImageFragment);


        PositionImageFragment positionImageFragment = PositionImageFragment.newInstance();
        // A null response gives the position and link pages null data.
        positionImageFragment.setJobPictureShare(response != null ? response.jobPictureShare : null);

        page.add(positionImageFragment);

        LinkFragment linkFragment = LinkFragment.newInstance();
        linkFragment.setJobLinkShare(response != null ? response.jobLinkShare : null);

        page.add(linkFragment);

        // The child fragment manager is used because the pages live inside this dialog fragment.
        adapter = new ShareAdapter(getChildFragmentManager(), page);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * 配置标签
     */
    private void setupTabStrip() {
        // Zero underline and indicator heights with transparent colors hide the strip's lines, so
        // only text size and color mark the selected tab.
        tabStrip.setShouldExpand(true);
        // Sizes are given in dp and converted to pixels: 12 dp padding, 16 dp text and 20 dp for
        // the selected tab.
        tabStrip.setTabPaddingLeftRight(Scale.dip2px(App.getAppContext(), 12));
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setTextSize(Scale.dip2px(App.getAppContext(), 16));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(App.getAppContext(), 20));
        // Unselected titles are grey and the selected title is white.
        tabStrip.setTextColor(Color.parseColor("#AAAAAA"));
        tabStrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));

        tabStrip.setIndicatorHeight(0);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
    }


    /**
     * Called with a page's root view when it is tapped, because the adapter registers this dialog
     * as each page's consumer, so any such tap dismisses.
     */
    @Override
    public void accept(View view) {
        dismiss();
    }

    public void setShowCopyWriting(boolean showCopyWriting) {
        this.showCopyWriting = showCopyWriting;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    /**
     * Nothing waits on the result: every callback is empty, so failures pass silently.
     */
    private void sendShareComplete(int shareType, String securityId) {
        GetWxShareCompleteRequest request = new GetWxShareCompleteRequest(new ApiRequestCallback<GetWxShareCompleteResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<GetWxShareCompleteResponse> requestExtras) {

            }
        });

        // securityId is omitted when empty, while shareType is always set.
        if (!LText.empty(securityId)) {
            request.securityId = securityId;
        }

        request.shareType = shareType;
        HttpLauncher.execute(request);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 通过反射设置 mDismissed、mShownByMe，再以 commitAllowingStateLoss 提交
        try {
            Class dialogFragment = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = dialogFragment.getConstructor().newInstance();
            Field mDismissField = dialogFragment.getDeclaredField("mDismissed");
            mDismissField.setAccessible(true);
            mDismissField.set(o, false);
            Field mShownField = dialogFragment.getDeclaredField("mShownByMe");
            mShownField.setAccessible(true);
            mShownField.set(o, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw IllegalStateException; the addition can then be lost on
        // state restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private class ShareAdapter extends FragmentPagerAdapter {
        private final List<AbstractSharePage> pages;

        /**
         * Set from setPrimaryItem, which the pager calls for the page at the current position, and
         * the share actions act on it.
         */
        private AbstractSharePage currentPage;

        public AbstractSharePage getCurrentPage() {
            return currentPage;
        }

        public ShareAdapter(FragmentManager fm, List<AbstractSharePage> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast holds because getItem only hands the pager AbstractSharePage instances.
            if (getCurrentPage() != object) {
                currentPage = (AbstractSharePage) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getItem runs before the pager adds the fragment, so the listener set in getPageAt is
            // in place before the page's view is created, as AbstractSharePage requires.
            return getPageAt(position);
        }

        private AbstractSharePage getPageAt(int position) {
            // A null page is returned as is, without a listener.
            AbstractSharePage page = LList.getElement(pages, position);
            if (page != null) {
                page.setListener(BottomViewFragment.this);
            }
            return page;
        }

        @Override
        public int getCount() {
            // The count is the size of the list built in setupPages, which holds three pages.
            return pages.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from each page's getShareTag, and going through getPageAt sets the
            // listener again, which only repeats the same assignment.
            AbstractSharePage page = getPageAt(position);
            return page != null ? page.getShareTag() : null;
        }

    }
}
