/*
 * Binds ServerJobItemBean rows for a job list. Each row shows the job name, the salary text, a
 * line joined from the job labels, and a brand line that appears only for jobs whose proxyJob is
 * 1.
 */
package com.mitera.bradelia.get.homepage.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

/**
 * Boss's job list adapter
 */
public class BossPositionAdapter extends BaseQuickAdapter<ServerJobItemBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ServerJobItemBean item) {

        bindPosition(helper, item);
    }

    public BossPositionAdapter(List<ServerJobItemBean> data) {

        super(R.layout.fragment_boss_home_page_position_item, data);
    }

    /**
     * The bean is dereferenced without a null check, so every item in the data list must be
     * non-null.
     */
    protected void bindPosition(BaseViewHolder helper, ServerJobItemBean serverJobItemBean) {

        MTextView mTvPositionName = helper.getView(R.id.positionName);
        MTextView mTvSalary = helper.getView(R.id.positionSalary);
        MTextView mTvPositionInfo = helper.getView(R.id.positionInfo);
        MTextView mTvPosBrandInfo = helper.getView(R.id.position_brand_info);
        // The brand text is set only for proxy jobs. For other jobs the view is hidden on the next
        // line, so stale text from a recycled row never shows.
        if (serverJobItemBean.proxyJob == 1) {
            mTvPosBrandInfo.setText(StringUtils2.format("", new String[]{}));
        }

        mTvPosBrandInfo.setVisibility(serverJobItemBean.proxyJob == 1 ? View.VISIBLE : View.GONE);
        mTvPositionName.setText(serverJobItemBean.jobName);
        mTvSalary.setText(serverJobItemBean.salaryDesc);

        List<String> infoList = serverJobItemBean.jobLabels;
        // A null or empty label list clears the text, so a recycled row does not keep the previous
        // job's labels.
        if (LList.isEmpty(infoList)) {
            mTvPositionInfo.setText("");
        } else {
            int len = infoList.size();
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < len; ++index) {
                String info = infoList.get(index);
                // Null or empty labels are skipped and add nothing to the joined line.
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                if (index == len - 1) {
                    builder.append(info);
                } else {
                    builder.append(info).append("");
                }
            }
            mTvPositionInfo.setText(builder.toString());
        }
    }
}
