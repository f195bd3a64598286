/*
 * Shows topic rows with a name and a knowledge-point count; tapping a row hands the topic's url to
 * ProtocolHandler.
 */
package com.mitera.bradelia.get.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.TopicListBean;
import com.mitera.bradelia.manager.ProtocolHandler;

public class GetChangeCareersTopicAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {

    /**
     * Only the boolean constructor sets this field. The no-argument constructor uses the first
     * layout and leaves the field false, which keeps the look label shown.
     */
    private boolean hideLook;

    public GetChangeCareersTopicAdapter() {
        super(GetResources.LayoutRes.get_item_skill_topic);
    }

    public GetChangeCareersTopicAdapter(boolean hideLook) {
        super(GetResources.LayoutRes.get_item_skill_topic2);
        this.hideLook = hideLook;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean item) {
        bindTopic(helper, item);
    }

    protected void bindTopic(BaseViewHolder helper, TopicListBean item) {
        // The count text is knowledgeCount plus a fixed suffix, so 12 gives "12  条知识点". The click
        // listener is set on every bind and replaces the one left on the recycled row, so each tap
        // opens the url of the topic currently bound.
        helper.setText(GetResources.IdRes.tv_topic_name, item.topicName)
                .setText(GetResources.IdRes.tv_topic_num, item.knowledgeCount + "  条知识点")
                .setOnClickListener(GetResources.IdRes.cl_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(mContext, item.url).handle();
                    }
                })
                .setGone(GetResources.IdRes.tv_topic_look, !hideLook);
    }
}
