/*
 * Binds one resume row per list element: convert casts the element to a
 * ResumeListResponse.ResumeItemBean, and bindResumeItem fills the avatar, gender icon, name, a
 * joined info line and the expected job. It also sets the mark area, two label texts and the label
 * icon, then registers two buttons for child clicks. Every element must be a ResumeItemBean, or
 * the cast in convert throws ClassCastException.
 */
package com.mitera.bradelia.live.bluecollar.anchor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.response.ResumeListResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public class BossResumeMarkAdapter extends BaseRvAdapter {

    public BossResumeMarkAdapter(List data) {
        super(LiveResources.LayoutRes.live_item_bluecollar_resume_mark, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindResumeItem(helper, (ResumeListResponse.ResumeItemBean) item);
    }

    protected void bindResumeItem(BaseViewHolder helper, ResumeListResponse.ResumeItemBean item) {
        CommonUiUtils.loadAvatar((SimpleDraweeView) helper.getView(LiveResources.IdRes.iv_avatar), 0, item.headerTiny);
        // Only gender 1 and 2 set an icon; any other value skips the call, so a reused row keeps
        // the icon it showed before.
        switch (item.gender) {
            case 1:
                helper.setImageResource(LiveResources.IdRes.iv_gender, LiveResources.DrawableRes2.ic_gender_female_16);
                break;
            case 2:
                helper.setImageResource(LiveResources.IdRes.iv_gender, LiveResources.DrawableRes2.ic_gender_male_16);
                break;
        }
        helper.setText(LiveResources.IdRes.tv_name, item.name);
        String middleInfo = StringUtils2.join("",
                item.city,
                item.workYearDes,
                item.degreeDes,
                item.salaryDesc
        );
        helper.setText(LiveResources.IdRes.tv_middle_info, middleInfo);
        helper.setText(LiveResources.IdRes.tv_expect_job_info, "" + item.jobName);

        // setGone shows the mark area only while status is 0 and removes it from the layout for
        // any other status.
        helper.setGone(LiveResources.IdRes.ll_mark, item.status == 0);
        helper.setText(LiveResources.IdRes.tv_from, getSourceLabel(item.source));
        helper.setText(LiveResources.IdRes.tv_source, getDeliverLabel(item.deliverLable));
        TextView sourceTextView = helper.getView(LiveResources.IdRes.tv_source);

        // The else branch clears the left drawable because this TextView is reused across rows;
        // without it, the collect icon from a row with label 6 would carry over to later rows.
        if (item.deliverLable == 6) {
            sourceTextView.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_bluecollar_resume_collect, 0, 0, 0);
        } else {
            sourceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Taps on the two buttons go to the adapter's item-child click listener rather than the
        // row click, so the host tells them apart by view id and position.
        helper.addOnClickListener(LiveResources.IdRes.btn_suitable, LiveResources.IdRes.btn_unsuitable);
    }

    private String getSourceLabel(int source) {
        switch (source) {
            case 1:
                return "";
            default:
                return "";
        }
    }

    /**
     * Value 1, value 6 and any other value each take their own branch.
     */
    private String getDeliverLabel(int deliverLabel) {
        if (deliverLabel == 1) {
            return "";
        } else if (deliverLabel == 6) {
            return "";
        } else {
            return "";
        }
    }
}
