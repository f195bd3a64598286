/*
 * Binds job rows for a change-job list: convert casts each element to a LiveJobBean, and bindJob
 * fills the title, salary and description, then styles the status view by jobStatus. The status
 * view is registered for child clicks, so the host gets taps on it along with the row position.
 */
package com.mitera.bradelia.live.bluecollar.anchor.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class PositionListAdapter extends BaseRvAdapter {

    public PositionListAdapter(List data) {
        super(LiveResources.LayoutRes.live_item_bluecollar_change_job, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindJob(helper, (ServerBlueCollarLiveRoomBean.LiveJobBean) item);
    }

    protected void bindJob(BaseViewHolder helper, ServerBlueCollarLiveRoomBean.LiveJobBean item) {
        helper.setText(LiveResources.IdRes.tv_job_title, item.title);
        helper.setText(LiveResources.IdRes.tv_salary, item.salaryDesc);
        helper.setText(LiveResources.IdRes.tv_job_desc, item.titleDes());
        // The description shows only when titleDes() is non-empty; otherwise setGone collapses it
        // and the row shrinks.
        helper.setGone(LiveResources.IdRes.tv_job_desc, !LText.empty(item.titleDes()));

        helper.addOnClickListener(LiveResources.IdRes.tv_job_status);
        TextView tvStatus = helper.getView(LiveResources.IdRes.tv_job_status);
        // Each branch sets text, color, background and left drawable, so a reused row never keeps
        // styling from another status. Status 1 and 2 drop the background and use a colored circle
        // icon. Every other value, including 0, falls to default, which draws white text on the
        // button background with the change-job icon.
        switch (item.jobStatus) {
            default:
                helper.setText(LiveResources.IdRes.tv_job_status, "");
                helper.setTextColor(LiveResources.IdRes.tv_job_status, ContextCompat.getColor(helper.itemView.getContext(), LiveResources.Color2.app_white));
                helper.setBackgroundRes(LiveResources.IdRes.tv_job_status, LiveResources.DrawableRes.live_bg_job_post_btn);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_bluecollar_change_job, 0, 0, 0);
                break;
            case 1:
                helper.setText(LiveResources.IdRes.tv_job_status, "");
                // A resource of 0 removes the button shape that the default branch may have set on
                // this reused view.
                helper.setBackgroundRes(LiveResources.IdRes.tv_job_status, 0);

                helper.setTextColor(LiveResources.IdRes.tv_job_status, ContextCompat.getColor(helper.itemView.getContext(), LiveResources.Color2.live_bluecoolar_7EACFF));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes.live_bg_change_job_circle_perview, 0, 0, 0);
                break;
            case 2:
                helper.setText(LiveResources.IdRes.tv_job_status, "");
                helper.setBackgroundRes(LiveResources.IdRes.tv_job_status, 0);
                helper.setTextColor(LiveResources.IdRes.tv_job_status, ContextCompat.getColor(helper.itemView.getContext(), LiveResources.Color2.live_bluecollar_FFB67E));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes.live_bg_change_job_circle_ing, 0, 0, 0);
                break;
        }
    }
}
