/*
 * Receives the company detail adapter's click callbacks on behalf of a CompanyDetailFragment.
 * Detail clicks open a fragment through owner.showFragment, videos and pictures start activities
 * with request code 100, and links go to ProtocolHandler. Feedback marked useful is tracked and
 * submitted at once. The other choice opens a dialog whose text watcher and click listeners
 * receive this object, reaching content, trackFeedback and finishFeedback through it. Handlers
 * that need the host activity return quietly when the fragment has none.
 */
package com.mitera.bradelia.module.company.fragment;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.module.other.fragment.AddressInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.ComInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.CompanyInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.ProductInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.VpInfoFragment;
import com.mitera.bradelia.company.module.other.fragment.WelfareIntroFragment;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.company.adapter.CompanyInfoAdapter;
import com.mitera.bradelia.module.company.entity.BrandAndCompanyInfoBean;
import com.mitera.bradelia.module.company.entity.RelateBean;
import com.mitera.bradelia.module.company.views.FeedbackView;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司详情卡片的点击：详情在底部面板打开，媒体和链接另开页面，「没用」时弹出反馈输入框
 */
class FeedbackCallback implements CompanyInfoAdapter.InfoCallback {

    /**
     * Supplies the brand info, fromSource, the host activity and showFragment to every handler.
     */
    final CompanyDetailFragment owner;
    /**
     * Reset to empty on each feedback click; trackFeedback sends it as p2, so any reason text has
     * to be stored here before tracking.
     */
    String content;

    FeedbackCallback(CompanyDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Falls back to 0 when the brand info or its brand is missing, so tracking and submissions
     * then send "0".
     */
    private long brandId() {
        return owner.brandInfo != null && owner.brandInfo.brand != null ? owner.brandInfo.brand.id : 0;
    }

    @Override
    public void onIntroExpand() {
    }

    @Override
    public void onVideoClick(Feed feed, int position) {
        if (owner.getActivity() != null) {
            // Only the feed is passed on; the position argument is not used.
            BossMediaPlayerActivity2.start(owner.getActivity(), feed, 100);
        }
    }

    @Override
    public void onWorkExpMore(List<GetBrandInfoResponse.BrandWorkTasteVO> brandWorkTasteList) {
        owner.showFragment(ComWorkExpFragment.newInstance(brandWorkTasteList));
    }

    @Override
    public void onPictureClick(ArrayList<GetBrandInfoResponse.BrandPicture> brandPictureList, int position, View holder) {
        if (owner.getActivity() == null || brandPictureList == null) {
            return;
        }
        // Each picture becomes an Image built from its url, and the tapped position is handed to
        // the preview through ExtraParams.
        ArrayList<Image> images = new ArrayList<>();
        for (GetBrandInfoResponse.BrandPicture picture : brandPictureList) {
            images.add(new Image(picture.url));
        }
        ActivityUtils.startActivityForResult(owner.getActivity(), ImagePreviewBuilder.with(owner.getActivity()).setImages(images)
                .setExtraParams(new ExtraParams(position, null)).enableIndicator(true).build(), 100);
    }

    @Override
    public void onSectionScrolled(int position) {
    }

    @Override
    public void onAddressListClick(List<GetBrandInfoResponse.BrandAddress> brandAddressList) {
        // The brand id goes over as a string, together with the owner's fromSource.
        owner.showFragment(AddressInfoFragment.newInstance(brandAddressList, String.valueOf(brandId()), owner.fromSource));
    }

    @Override
    public void onSeniorClick(List<GetBrandInfoResponse.BrandSenior> brandSeniors, int position) {
        owner.showFragment(VpInfoFragment.newInstance(brandSeniors, position));
    }

    @Override
    public void onWelfareClick(GetBrandInfoResponse.BrandWorkTime workTime, List<GetBrandInfoResponse.BrandWelfare> brandWelfareList) {
        owner.showFragment(WelfareIntroFragment.newInstance(workTime, brandWelfareList));
    }

    @Override
    public void onAppClick(List<GetBrandInfoResponse.BrandProduction> apps, int position) {
        owner.showFragment(ProductInfoFragment.newInstance(apps, position));
    }

    @Override
    public void onBrandClick(GetBrandInfoResponse response) {
        // Without a brand section there is nothing to show, so the click is ignored.
        if (response != null && response.brand != null) {
            owner.showFragment(ComInfoFragment.newInstance(response.brand));
        }
    }

    /**
     * 「有用」直接提交；「没用」弹出输入框填写原因
     */
    @Override
    public void onFeedbackClick(boolean isGood) {
        // Cleared first, so a reason typed in an earlier dialog is not tracked with this one.
        content = "";
        if (isGood) {
            trackFeedback();
            // Useful feedback needs no dialog and no reason, so it is tracked and submitted
            // immediately with empty text fields.
            FeedbackView.submitFeedback(String.valueOf(brandId()), "1", "", "");
            return;
        }
        if (owner.getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.view_company_feedback_dialog, null);
        MEditText input = view.findViewById(R.id.et_input);
        MTextView counter = view.findViewById(R.id.tv_indicator);
        MTextView confirm = view.findViewById(R.id.tv_confirm);
        AlertDialog dialog = new AlertDialog.Builder(owner.getActivity()).setView(view).create();
        // The watcher receives the counter and confirm views, so changes to the input can update
        // both.
        input.addTextChangedListener(new IndicatorTextWatcher(this, counter, confirm));
        // Confirm starts disabled, so an untouched dialog cannot submit.
        confirm.setEnabled(false);
        // The brand id is fixed as a string when the dialog opens, not read again at submit time.
        confirm.setOnClickListener(new SubmitClickListener(this, String.valueOf(brandId()), input, dialog));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ConfirmClickListener(this, dialog, input));
        dialog.show();
    }

    void trackFeedback() {
        AnalyticsTracker.create().setAction("brand-content-feedback")
                .put("p", String.valueOf(brandId()))
                .put("p2", content)
                .send();
    }

    void finishFeedback(AlertDialog dialog, MEditText input) {
        if (owner.getActivity() != null) {
            // Hides the keyboard tied to the input before dismissing; with no activity, only the
            // dismiss happens.
            ActivityUtils.hideSoftInput(owner.getActivity(), input);
        }
        dialog.dismiss();
    }

    @Override
    public void onRelateClick(RelateBean bean) {
        if (bean != null) {
            // Related sources and reports both go through onOpenUrl, which needs an activity and a
            // non-null link.
            onOpenUrl(bean.moreUrl, bean.sourceName);
        }
    }

    @Override
    public void onReportClick(BrandAndCompanyInfoBean.ReportItem bean) {
        if (bean != null) {
            onOpenUrl(bean.url, bean.sourceName);
        }
    }

    @Override
    public void onOpenUrl(String url, String sourceName) {
        if (owner.getActivity() != null && url != null) {
            // sourceName is not used; ProtocolHandler decides how the link is opened.
            new ProtocolHandler(owner.getActivity(), url).handle();
        }
    }

    @Override
    public void onWebsiteClick() {
    }

    @Override
    public void onTopicClick() {
    }

    @Override
    public void onMapOpened() {
    }

    @Override
    public void onBusinessInfoClick(GetBrandInfoResponse.CompanyFullInfo mCompanyInfo) {
        owner.showFragment(CompanyInfoFragment.newInstance(mCompanyInfo));
    }
}
