/*
 * Turns taps on the company homepage into actions: each HomepageActions method, implemented by
 * DefaultHomepageActions, either fills the fragment's detail panel with a sub-fragment after
 * setting its height, or starts another screen, and several also send a "detail-brand-info"
 * analytics event. The presenter reaches the CompanyFragment only through a weak reference. The
 * panel and screen actions return early once the fragment is gone, and every action that starts a
 * screen also checks the host activity first. Brand id, brand name and company id come from the
 * fragment's loaded brand info with "0" or empty fallbacks, and the source tag from the fragment's
 * CompanyIntentParams. The analytics events share p for brand id, p2 for company id and p4 for
 * source tag, with p3 marking which item was opened.
 */
package com.mitera.bradelia.company.module.homepage.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.company.module.exp.CompanyWorkExpActivity;
import com.mitera.bradelia.company.module.homepage.ui.CompanyFragment;
import com.mitera.bradelia.company.module.other.fragment.AddressInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.ComInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.CompanyInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.ProductInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.VpInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.WelfareIntroFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.CircleContentActivity718;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.BrandFeedListBean;
import net.bradelia.api.bean.BrandQuestionListBean;

/**
 * 业务呈现
 */
public class HomepagePresenter {
    /**
     * Single DefaultHomepageActions instance created in the constructor and returned by
     * getActions.
     */
    private HomepageActions actions;

    /**
     * Held weakly so the presenter does not keep the fragment alive; get() can return null once
     * the fragment has been collected.
     */
    public WeakReference<CompanyFragment> fragmentRef;

    public HomepagePresenter(CompanyFragment companyFragment) {
        // On a new presenter the field is still null, so the given fragment is wrapped.
        if (fragmentRef == null || fragmentRef.get() == null) {
            fragmentRef = new WeakReference<>(companyFragment);
        }

        actions = new DefaultHomepageActions();
    }

    /**
     * Inner, non-static class so each action can call the presenter's private helpers such as
     * showFragment, getBrandId and getSourceTag.
     */
    class DefaultHomepageActions implements HomepageActions {

        @Override
        public void showBrandInfo(GetBrandInfoResponse.Brand bean) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // The panel height is set before the content is swapped in; brand info uses 400dp,
            // converted to pixels for the current screen density.
            getFragment().setPanelHeight(Scale.dip2px(App.get(), 400));
            showFragment(ComInfoFragment.newInstance(bean));
        }

        @Override
        public void showCircle() {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // getBrandId falls back to "0" when no brand info is loaded, so the parse still
            // receives a numeric string in that case.
            CircleContentActivity718.start(getFragment().getHostActivity(), Long.valueOf(getBrandId()), getBrandName(), 1, getSourceTag());
        }

        @Override
        public void playFeed(Feed bean, int position) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // Request code 100, the same one showPictures uses for the image preview.
            BossMediaPlayerActivity2.start(getFragment().getHostActivity(), bean, 100);
            // p3 "9" marks feed playback; p7 is the one-based position, e.g. position 0 is sent as
            // "1".
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "9")
                    .put("p4", getSourceTag())
                    .put("p7", String.valueOf(position + 1))
                    .send();
        }

        @Override
        public void showPictures(List<GetBrandInfoResponse.BrandPicture> pictures, int position) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            ArrayList<Image> images = new ArrayList<>();
            // Each picture contributes only its URL, in the same order, so position indexes both
            // lists alike.
            for (GetBrandInfoResponse.BrandPicture pic : pictures) {
                images.add(new Image(pic.url));
            }

            Intent intent = ImagePreviewBuilder.with(getFragment().getHostActivity()).setImages(images)
                    .setExtraParams(new ExtraParams(position, null))
                    .enableIndicator(true)
                    .build();
            // Started for result with request code 100, with a fast fade in place of the default
            // transition.
            ActivityUtils.startActivityForResult(getFragment().getHostActivity(), intent, 100);
            getFragment().getHostActivity().overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
            // p3 "7" marks the picture gallery; p10 is always "1" here.
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "7")
                    .put("p4", getSourceTag())
                    .put("p7", String.valueOf(position + 1))
                    .put("p10", String.valueOf(1))
                    .send();
        }

        @Override
        public void trackOverview() {
            // Tracking only, with p3 "1"; it makes no fragment check and sends "0" for both ids
            // when no brand info is available.
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "1")
                    .put("p4", getSourceTag())
                    .send();
        }

        @Override
        public void showSenior(List<GetBrandInfoResponse.BrandSenior> list, GetBrandInfoResponse.BrandSenior currentItem, int position) {
            if (getFragment() == null || currentItem == null) {
                return;
            }
            // Popular-boss entries open a detail page only for geek users and do nothing
            // otherwise; every other senior shows the paged panel starting at position.
            if (currentItem instanceof GetBrandInfoResponse.BrandPopularBoss) {
                if (UserManager.isGeek() && getFragment().getHostActivity() != null) {
                    BossHomeManager.startGeekDetailSimple(getFragment().getHostActivity(), ((GetBrandInfoResponse.BrandPopularBoss) currentItem).userId, 11);
                }
            } else {
                // Passes -1 as the height, as showCompanyInfo and showWelfare do, in place of the
                // fixed dp sizes used elsewhere.
                getFragment().setPanelHeight(-1);
                showFragment(VpInfoFragment.newInstance(list, position));
            }
        }

        @Override
        public void showProducts(List<GetBrandInfoResponse.BrandProduction> productions, int position) {
            // A null list is ignored; products get a 450dp panel and p3 "2".
            if (getFragment() == null || productions == null) {
                return;
            }
            getFragment().setPanelHeight(Scale.dip2px(App.get(), 450));
            showFragment(ProductInfoFragment.newInstance(productions, position));
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "2")
                    .put("p4", getSourceTag())
                    .put("p7", String.valueOf(position + 1))
                    .send();
        }

        @Override
        public void showAddress(List<GetBrandInfoResponse.BrandAddress> addresses) {
            if (getFragment() == null || addresses == null) {
                return;
            }
            // Addresses get a 320dp panel; the event uses p3 "4" and reports the number of
            // addresses in p8.
            getFragment().setPanelHeight(Scale.dip2px(App.get(), 320));
            showFragment(AddressInfoFragment.newInstance(addresses, getCompanyId(), getSourceTag()));
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", String.valueOf(getBrandId()))
                    .put("p2", getCompanyId())
                    .put("p3", "4")
                    .put("p4", getSourceTag())
                    .put("p8", String.valueOf(addresses.size()))
                    .send();
        }

        @Override
        public void trackContactInfo() {
            // p3 "8"; like trackOverview it sends "0" ids when no fragment or brand info is
            // available.
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", String.valueOf(getBrandId()))
                    .put("p2", getCompanyId())
                    .put("p3", "8")
                    .put("p4", getSourceTag())
                    .send();
        }

        @Override
        public void showCompanyInfo(GetBrandInfoResponse.CompanyFullInfo info) {
            if (getFragment() == null) {
                return;
            }
            getFragment().setPanelHeight(-1);
            showFragment(CompanyInfoFragment.newInstance(info));
            // p3 "6" marks the company info panel.
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "6")
                    .put("p4", getSourceTag())
                    .send();
        }

        @Override
        public void showWelfare(GetBrandInfoResponse.BrandWorkTime times, List<GetBrandInfoResponse.BrandWelfare> list) {
            if (getFragment() == null) {
                return;
            }
            getFragment().setPanelHeight(-1);
            showFragment(WelfareIntroFragment.newInstance(times, list));
            // p3 "10" marks the welfare panel.
            AnalyticsTracker.create().setAction("detail-brand-info")
                    .put("p", getBrandId())
                    .put("p2", getCompanyId())
                    .put("p3", "10")
                    .put("p4", getSourceTag())
                    .send();
        }

        @Override
        public void openWorkExp() {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // The detail panel is hidden before the work experience screen opens.
            if (getFragment().getDetailPanel() != null) {
                getFragment().getDetailPanel().hide();
            }
            CompanyWorkExpActivity.startSimple(getFragment().getHostActivity(), getBrandId(), getBrandName(), 1, "");
        }

        @Override
        public void showWorkTaste(GetBrandInfoResponse.BrandWorkTasteVO bean) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // The work-taste event is sent for geek users only and takes its ids from the bean,
            // not from the fragment's brand info.
            if (UserManager.isGeek()) {
                AnalyticsTracker.create().setAction("detail-work-taste")
                        .put("p", String.valueOf(bean.getBrandId()))
                        .put("p2", String.valueOf(bean.getId()))
                        .put("p4", String.valueOf(bean.getLid()))
                        .send();
            }
            // True when the homepage was opened as a preview (typeFrom 2 in CompanyIntentParams);
            // false when no params are reachable.
            boolean isFromInfo = getParams() != null && getParams().isPreviewType();
            CompanyWorkExpActivity.startWithPreview(getFragment().getHostActivity(), getBrandId(), getBrandName(), 1, String.valueOf(bean.getId()), isFromInfo);
        }

        @Override
        public void follow(boolean isInfo, String bid) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            GetBrandInfoResponse response = getFragment().getBrandInfo();

            // The security id comes from the loaded brand info and stays null until that response
            // is present.
            String sId = null;
            if (response != null) {
                sId = response.securityId;
            }
            // isInfo chooses between the info page with from code "4" and a brand launch built
            // from bid parsed as a long, with from code "7" and type 17.
            if (isInfo) {
                CompanyRouter.openInfoPage(getFragment().getHostActivity(), bid, "4", getSourceTag(), sId);
            } else {
                CompanyBrandTracker.builder().setBrandId(LText.getLong(bid))
                        .setSourceTag(getSourceTag()).setFromCode("7").setFromType(17)
                        .setSecurityId(sId).setContext(getFragment().getHostActivity()).launch();
            }
        }

        @Override
        public void showImages(List<Image> images, int position) {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // The images are copied into a new list before they are handed to the builder.
            Intent intent = ImagePreviewBuilder.with(getFragment().getActivity())
                    .setImages(new ArrayList<>(images))
                    .setExtraParams(new ExtraParams(position, null))
                    .enableIndicator(true).setFlag(true).build();
            ImagePreviewActivity.start(getFragment().getHostActivity(), intent);
        }

        @Override
        public void openRecruit() {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            // Same route as openJobList; only the last argument differs, 2 here and 1 there.
            GetRouter.openBrandTopicFeed(getFragment().getHostActivity(), getBrandId(), 0, 2);
        }

        @Override
        public void openQuestionList(BrandQuestionListBean formBean) {
            // A missing bean or an empty form id leaves the question list unopened.
            if (getFragment() == null || getFragment().getHostActivity() == null ||
                    formBean == null || StringUtils2.isEmpty(formBean.getFormId())) {
                return;
            }
            GetRouter.openBrandQuestion(getFragment().getHostActivity(), formBean.getFormId(), getBrandId(), "companyhome", false);
        }

        @Override
        public void openJobList() {
            if (getFragment() == null || getFragment().getHostActivity() == null) {
                return;
            }
            GetRouter.openBrandTopicFeed(getFragment().getHostActivity(), getBrandId(), 0, 1);
        }

        @Override
        public void openFeedList(BrandFeedListBean formBean) {
            // A missing bean or an empty form id leaves the feed unopened.
            if (getFragment() == null || getFragment().getHostActivity() == null || formBean == null || StringUtils2.isEmpty(formBean.getFormId())) {
                return;
            }
            GetRouter.openFeedWithComment(getFragment().getHostActivity(), formBean.getFormId(), 1, "companyhome");
        }

    }

    /**
     * Returns null once the fragment has been collected, so every caller must check the result.
     */
    public CompanyFragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public HomepageActions getActions() {
        return actions;
    }

    /**
     * Does nothing when the fragment is gone.
     */
    private void showFragment(Fragment fragment) {
        if (getFragment() != null) {
            getFragment().showPanelFragment(fragment);
        }
    }

    /**
     * The brand id as text, or "0" when the fragment, its brand info or the brand is missing; e.g.
     * brand id 42 gives "42".
     */
    private String getBrandId() {
        return getFragment() != null && getFragment().getBrandInfo() != null && getFragment().getBrandInfo().brand != null ? ("" + getFragment().getBrandInfo().brand.id) : "0";
    }

    /**
     * Empty string when the fragment, its brand info or the brand is missing.
     */
    private String getBrandName() {
        return getFragment() != null && getFragment().getBrandInfo() != null && getFragment().getBrandInfo().brand != null ? getFragment().getBrandInfo().brand.name : "";
    }

    /**
     * Company id from the full company info, with the same "0" fallback as getBrandId.
     */
    private String getCompanyId() {
        return getFragment() != null && getFragment().getBrandInfo() != null && getFragment().getBrandInfo().companyFullInfo != null ? String.valueOf(getFragment().getBrandInfo().companyFullInfo.id) : "0";
    }

    /**
     * Empty when no params are reachable; otherwise whatever CompanyIntentParams reads from the
     * intent.
     */
    private String getSourceTag() {
        return getParams() != null ? getParams().getSourceTag() : "";
    }

    /**
     * Reads the params from the fragment on each call rather than caching them.
     */
    private CompanyIntentParams getParams() {
        return getFragment() != null ? getFragment().getIntentParams() : null;
    }

    //方法抽象
    public interface HomepageActions {

        /**
         * Implemented by DefaultHomepageActions; the track methods only send analytics events, and
         * the rest show a panel or start a screen.
         */
        void showBrandInfo(GetBrandInfoResponse.Brand bean);

        void showCircle();

        void playFeed(Feed feed, int position);

        void showPictures(List<GetBrandInfoResponse.BrandPicture> pictures, int position);

        void trackOverview();

        void follow(boolean binfo, String bid);

        void showSenior(List<GetBrandInfoResponse.BrandSenior> list, GetBrandInfoResponse.BrandSenior currentItem, int position);

        void showProducts(List<GetBrandInfoResponse.BrandProduction> productions, int position);

        void showAddress(List<GetBrandInfoResponse.BrandAddress> addresses);

        void trackContactInfo();

        void showCompanyInfo(GetBrandInfoResponse.CompanyFullInfo companyFullInfo);

        void showWelfare(GetBrandInfoResponse.BrandWorkTime time, List<GetBrandInfoResponse.BrandWelfare> list);

        void openWorkExp();

        void showWorkTaste(GetBrandInfoResponse.BrandWorkTasteVO bean);

        void showImages(List<Image> images, int position);

        void openRecruit();

        void openQuestionList(BrandQuestionListBean formBean);

        void openJobList();

        void openFeedList(BrandFeedListBean formBean);
    }
}
