/*
 * Binds each ResourceBean's content to the title view of get_item_course_resource and shows the
 * tv_new badge only for new resources.
 */
package com.mitera.bradelia.get.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.ResourceBean;

import java.util.List;

/**
 * 课程一章里的资源（文章、视频）列表；新资源带“新”标记
 */
public class CourseItemAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    public CourseItemAdapter(List<ResourceBean> data) {
        super(R.layout.get_item_course_resource, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        // setGone shows the view when its flag is true, so any newFlag other than 1 hides the
        // badge.
        helper.setText(R.id.tv_title, item.getContent())
                .setGone(R.id.tv_new, item.newFlag == 1);
    }
}
