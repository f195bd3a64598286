/*
 * Renders the rows nested in a course card from resource beans whose isPlaying and isEnd flags
 * were set by the parent adapter. Each row's text joins the title, the duration and a status
 * suffix, and its color highlights the current or last resource.
 */
package com.mitera.bradelia.get.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public class GetMyCourseChildAdapter extends BaseRvAdapter<ResourceBean> {



    public GetMyCourseChildAdapter(List<ResourceBean> dataSet) {
        super(GetResources.LayoutRes.get_item_my_course_child, dataSet);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        bindResource(helper, item);
    }

    protected void bindResource(BaseViewHolder helper, ResourceBean bean) {

        // A row counts as current only when the parent marked it playing and its own studyStatus
        // is 1.
        boolean isPlaying = bean.isPlaying && bean.studyStatus == 1;

        // Duration is in seconds and is multiplied into milliseconds for formatting (90 becomes
        // 90000), and zero omits the time. The last row gets "已学完" when it is not current; other
        // rows get a suffix only when current.
        String title = bean.isEnd ?
                bean.title + "    " + (bean.duration == 0 ? "" : DateUtil.formatTotalMinuteSecond(bean.duration * 1000L)) + (isPlaying ? " | 正在学习" : " | 已学完")
                : bean.title + "    " + (bean.duration == 0 ? "" : (DateUtil.formatTotalMinuteSecond(bean.duration * 1000L))) + (isPlaying ? " | 正在学习" : "");

        // Green when the row is current or last, otherwise the regular text color.
        helper.setText(GetResources.IdRes.tv_my_course_child, title)
                .setTextColor(GetResources.IdRes.tv_my_course_child, ContextCompat.getColor(mContext,
                        isPlaying || bean.isEnd ? GetResources.ColorRes.app_green_dark : GetResources.ColorRes.text_c1));
    }
}
