/*
 * Geek-side adapter whose card rows show employer data from BossCardBean. The constructor adds tip
 * type 8192 and card type 8193. bindItem runs the base binding, then for 8193 rows fills the card,
 * builds labels for the sub-statuses that can follow the card's current status, and registers
 * child clicks on the avatar, title and description. The label layout's more button opens a bottom
 * dialog that lists every sub-status name as a label, each reporting through the shared
 * OnLableClickListener.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressStatus;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.geek.BossCardBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.LableView;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.ProgressLableLayout;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

public class GeekProgressAdapter extends BaseProgressAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (IProgressItemData) item);
    }

    public GeekProgressAdapter(List data, String progressType, int mode) {
        super(data, progressType, mode);
        addGeekItemTypes();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, IProgressItemData item) {
        super.bindItem(helper, item);
        int type = helper.getItemViewType();
        int position = helper.getLayoutPosition();
        // Child views registered with addOnClickListener report taps through the library's item
        // child click callback instead of the row click.
        if (type == 8193 && item instanceof BossCardBean) {
            BossCardBean bossCardBean = (BossCardBean) item;
            bindBossCard(helper, bossCardBean, position);
            bindLables(helper, bossCardBean, position);
            helper.addOnClickListener(R.id.iv_avatar, R.id.tv_title, R.id.tv_desc);
        }
    }
//    将绑定头像，name、tags和进展状态模块放到一个方法中。

    private void bindBossCard(BaseViewHolder helper, BossCardBean bossCardBean, int position) {
        CommonUiUtils.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), 0, bossCardBean.getBrandLogo());
        helper.setText(R.id.tv_title, bossCardBean.getBrand());
        String[] tags = {};
        String desc = StringUtils2.join("", tags);
        helper.setText(R.id.tv_desc, desc);
        helper.addOnClickListener(R.id.iv_avatar, R.id.tv_title, R.id.tv_desc);

        // ProgressStatus turns the numeric status into its sub-status name, and bindLables uses
        // the same name to look up the next labels.
        helper.setText(R.id.tv_contacted, ProgressStatus.subStatusNameOf(bossCardBean.getStatus()));
        helper.setText(R.id.tv_reach_time, bossCardBean.getStatusUpdateTimeDesc());
    }

    private void bindLables(BaseViewHolder helper, BossCardBean bossCardBean, final int position) {
        String lableDesc = "";
        ProgressLableLayout lableLayout = helper.getView(R.id.layout_lable);
        lableLayout.setLableDescVisibility(true);
        lableLayout.setLableDesc(lableDesc);
        String status = ProgressStatus.subStatusNameOf(bossCardBean.getStatus());
        // Inline labels are the statuses that can follow the current one; addLables skips the
        // layout when this array is null or empty.
        String[] lables = ProgressStatus.getNextSubStatuses(status);
        addLables(lableLayout, lables, position);


        final ProgressLableLayout finalLayout = lableLayout;
        lableLayout.setOnMoreClickListaner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog view is inflated on every tap, and showBottomDialog replaces the
                // stored dialog reference with the new one.
                showBottomDialog(finalLayout.getContext(), createSelectDialogView(finalLayout.getContext(), position));
            }
        });
    }

    @Override
    protected View createSelectDialogView(Context context, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_geek_select_dialog, null);
        View tvCancelView = view.findViewById(R.id.iv_cancel);
        tvCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomDialog();
            }
        });
        FlexboxLayout flexBoxLayout = view.findViewById(R.id.flex_box_layout);
        flexBoxLayout.removeAllViews();
        // Dialog labels cover all sub-status names, not just the next ones, and pass mustSelected
        // false; their click closes this dialog through dismissBottomDialog.
        List<LableView> lables = createLableViews(context, ProgressStatus.subStatusNames, position, false);
        for (LableView lv : lables) {
            // Overrides the role-based style that createLableView applied.
            lv.applyTallGrayStyle();
            flexBoxLayout.addView(lv);
        }
        return view;
    }
}
