/*
 * Builds and shows a dimmed full-screen dialog that lists coupon items from a
 * GetCouponPopupListResponse, with a header holding the response title and subtitle. show first
 * checks the activity and couponGift through canShow, builds the rows with buildItems, then sends
 * an exposure event. The adapter calls back onCouponAction, which closes the dialog and sends a
 * BossObtainCouponRequest whose callbacks drive a progress dialog and then either a toast or a
 * block page.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.adapter.CouponPopupAdapter;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossObtainCouponRequest;
import net.bradelia.api.BossObtainCouponResponse;
import net.bradelia.api.GetCouponPopupListResponse;
import net.bradelia.api.bean.ServerCouponPopupItemBean;
import net.bradelia.api.bean.ServerCouponPriceBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 优惠券弹窗
 */
public class CouponSelectionDialog implements CouponPopupAdapter.CouponActionListener {
    private Dialog dialog;
    private BaseActivity activity;
    private GetCouponPopupListResponse couponResponse;

    public CouponSelectionDialog(BaseActivity activity, GetCouponPopupListResponse couponResponse) {
        this.activity = activity;
        this.couponResponse = couponResponse;
    }

    /**
     * Refuses to show for a null or finishing activity or when the response carries no couponGift;
     * show then returns false and builds nothing.
     */
    private boolean canShow() {
        return activity != null && !activity.isFinishing()
                && couponResponse != null && couponResponse.couponGift != null;
    }

    public boolean show() {
        if (!canShow()) return false;

        this.dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);

        View dv = LayoutInflater.from(activity).inflate(R.layout.view_coupon_selection_list, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(dv, layoutParams);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the content behind the dialog to 75 percent; FLAG_DIM_BEHIND must be set for
            // dimAmount to take effect.
            lp.dimAmount = 0.75f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        ListView listView = dv.findViewById(R.id.lv_coupons);
        // 头部
        View listHeaderView = LayoutInflater.from(activity).inflate(R.layout.view_coupon_selection_list_header, null);
        MTextView textView = listHeaderView.findViewById(R.id.tv_coupon_dialog_title);
        MTextView subTitleTxt = listHeaderView.findViewById(R.id.tv_coupon_dialog_desc);
        textView.setText(couponResponse.title);
        subTitleTxt.setText(couponResponse.subTitle);
        // The header is not selectable and is added before setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(listHeaderView, null, false);

        List<ServerCouponPopupItemBean> list = buildItems();
        listView.setAdapter(new CouponPopupAdapter(activity, list, this));
        dialog.show();

        trackExposure();
        return true;
    }

    private void trackExposure() {
        // 曝光埋点
        long couponGiftId = couponResponse.couponGift != null ? couponResponse.couponGift.couponGiftId : 0;
        StringBuilder jobIds = new StringBuilder();
        // Job ids are joined with commas and the trailing comma removed, so jobIds {11, 22} give
        // "11,22"; a null or empty array gives an empty string.
        if (couponResponse.jobIds != null && couponResponse.jobIds.length > 0) {
            for (long jobId : couponResponse.jobIds) {
                jobIds.append(jobId).append(",");
            }
            if (jobIds.length() > 0) {
                jobIds = jobIds.deleteCharAt(jobIds.length() - 1);
            }
        }
        AnalyticsTracker.create()
                .setAction("coupon-gift-popup")
                .put("p", jobIds.toString())
                .put("p2", String.valueOf(couponGiftId))
                .send();
    }

    // 构建 优惠券展示的职位C数据
    private List<ServerCouponPopupItemBean> buildItems() {
        // Hot responses produce one row per job id that matches a job of the logged-in boss, in
        // jobIds order; ids not found are dropped and a repeated id yields a repeated row.
        // Example: jobIds {5, 7, 9} with the user owning jobs 7 and 5 gives rows for 5 then 7. VIP
        // responses produce a single row without a job; any other type gives an empty list.
        List<ServerCouponPopupItemBean> listItems = new ArrayList<>();
        ServerCouponPriceBean priceBean = couponResponse.couponGift;
        if (couponResponse.isHot()) {
            if (couponResponse.jobIds == null || couponResponse.jobIds.length <= 0)
                return listItems;
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null || userBean.bossInfo == null || LList.isEmpty(userBean.bossInfo.jobList))
                return listItems;

            // 提高查询速度
            List<JobBean> jobBeanList = userBean.bossInfo.jobList;
            // Indexes the user's jobs by id so each lookup below avoids scanning the list; null
            // entries are skipped and a repeated id keeps the last job.
            Map<Long, JobBean> map = new ArrayMap<>();
            for (JobBean bean : jobBeanList) {
                if (bean == null)
                    continue;
                map.put(bean.id, bean);
            }

            for (long jobId : couponResponse.jobIds) {
                if (map.containsKey(jobId)) {
                    JobBean jobBean = map.get(jobId);
                    listItems.add(new ServerCouponPopupItemBean(jobBean, priceBean, couponResponse.adDataType));
                }
            }
        } else if (couponResponse.isVip()) {
            listItems.add(new ServerCouponPopupItemBean(priceBean, couponResponse.adDataType));
        }
        return listItems;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes the popup before sending the claim request; the dialog is not reopened afterwards,
     * whatever the outcome.
     */
    @Override
    public void onCouponAction(String couponGiftId, long jobId, int adType) {
        // 需要先关闭当前的弹层,
        dismiss();

        // 领取优惠券
        BossObtainCouponRequest request = new BossObtainCouponRequest(new ApiRequestCallback<BossObtainCouponResponse>() {

            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showProgressDialog(R.string.loading);
                }
            }

            // A null response shows nothing; a response without blockPage shows receiveCouponDesc
            // as a toast, otherwise the block page opens for the same jobId.
            @Override
            public void onSuccess(RequestExtras<BossObtainCouponResponse> reqExtras) {
                BossObtainCouponResponse response = reqExtras.value;
                if (response != null) {
                    if (response.blockPage == null) {
                        T.ss(response.receiveCouponDesc);
                    } else {
                        PageRouter.openBlockPage(activity, response.blockPage, jobId, false);
                    }
                }
            }

            // Hides the progress dialog shown in onStart.
            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            // Failure shows the error reason as a toast.
            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // A null or empty couponGiftId is sent as an empty string, never as null.
        request.couponGiftId = TextUtils.isEmpty(couponGiftId) ? "" : couponGiftId;
        request.jobId = jobId;
        request.type = adType;
        HttpLauncher.execute(request);
    }
}
