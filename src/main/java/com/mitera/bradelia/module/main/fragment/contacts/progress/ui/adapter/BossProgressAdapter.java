/*
 * Boss-side adapter whose card rows show candidate data from GeekCardBean. The constructor adds
 * tip type 4096 and card type 4097. bindItem lets the base class handle the footer and tip, then
 * for 4097 rows fills the card and builds status labels from ProgressStatus.getLinkedStatuses for
 * the adapter's progressType. Each card's more icon gets a gesture handler that opens a one-item
 * popup at the touch point, reporting to the same OnLableClickListener as the labels. The footer
 * message is chosen by progressType.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressStatus;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.boss.GeekCardBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.ProgressLableLayout;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

import zpui.lib.ui.popup.PopupList;
import zpui.lib.ui.utils.listener.GestureBinder;

public class BossProgressAdapter extends BaseProgressAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casting to IProgressItemData matches the erased bindItem signature, since this class
        // extends the raw base type.
        bindItem(helper, (IProgressItemData) item);
    }

    public BossProgressAdapter(List data, String progressType, int mode) {
        super(data, progressType, mode);
        addBossItemTypes();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, IProgressItemData item) {
        super.bindItem(helper, item);
        int type = helper.getItemViewType();
        int position = helper.getLayoutPosition();
        // Both the view type and the bean class must match; a 4097 row holding another bean gets
        // only the base binding.
        if (type == 4097 && item instanceof GeekCardBean) {
            GeekCardBean geekbean = (GeekCardBean) item;
            bindGeekCard(helper, geekbean, position);
            bindLables(helper, geekbean, position);
        }
    }

    private void bindGeekCard(BaseViewHolder helper, GeekCardBean geekCardBean, int position) {
        //加载头像
        CommonUiUtils.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), 0, geekCardBean.getGeekAvatar());
        //处理性别
        int gender = geekCardBean.getGeekGender();
        // Gender 0 shows the female icon and 1 the male icon; any other value sets no icon here.
        switch (gender) {
            case 0:
                helper.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female_16);
                break;
            case 1:
                helper.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male_16);
                break;
        }


        //处理姓名
        helper.setText(R.id.tv_name, geekCardBean.getGeekName());
        //处理工作年限、学历、薪资
        String otherInfo = StringUtils2.join("", geekCardBean.getGeekWorkYear(), geekCardBean.getGeekDegree(), geekCardBean.getSalary());
        // StringUtils2.join combines work years, degree and salary into this single line.
        helper.setText(R.id.tv_other_info, otherInfo);
        helper.setText(R.id.tv_middle_info, geekCardBean.getMiddleContent());
        //期望
        helper.setText(R.id.tv_expect_job_info, geekCardBean.getExpectPositionName() + "");
        helper.setText(R.id.tv_contacted, geekCardBean.getCardDesc());

    }

    private void bindLables(BaseViewHolder helper, final GeekCardBean bossFilterBean, final int position) {
        final ProgressLableLayout lableLayout = helper.getView(R.id.layout_lable);
        // Boss cards hide the label description line, which the geek adapter shows instead.
        lableLayout.setLableDescVisibility(false);

        // The more icon's visibility depends on progressType, which must be non-null because
        // equals is called on it.
        if (!progressType.equals("") && !progressType.equals("")) {
            lableLayout.setIvMoreVisibility(true);
        } else {
            lableLayout.setIvMoreVisibility(false);
        }

        String[] lables = ProgressStatus.getLinkedStatuses(progressType);
        // When ProgressStatus returns null or no linked statuses, the whole label row is hidden.
        if (lables != null && lables.length > 0) {
            lableLayout.setVisibility(View.VISIBLE);
            addLables(lableLayout, lables, position);
        } else {
            lableLayout.setVisibility(View.GONE);
        }
        // The gesture handler is attached on every bind, including rows whose label layout is
        // hidden.
        showMoreMenu(lableLayout.getContext(), (View) lableLayout.getMoreIv(), position);
    }

    public void showMoreMenu(final Context context, final View view, final int position) {
        // GestureBinder passes the MotionEvent with each single tap, and its raw screen
        // coordinates place the popup at the finger.
        GestureBinder.attach(context, view, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // Requires the label layout's context to be an Activity; any other Context fails
                // this cast at tap time.
                Activity activity = (Activity) context;
                PopupList.Builder builder = new PopupList.Builder(activity);
                builder.addItem("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLableClickListener() != null) {
                            // The popup item reports mustSelected false, unlike the inline labels,
                            // which report true.
                            getLableClickListener().onLableClick("", position, false);
                        }
                    }
                });
                builder.setPosition(event.getRawX(), event.getRawY())
                        .build()
                        .show();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        // Any progressType not listed keeps the base text; switching on a String requires
        // progressType to be non-null.
        String message = "没有更多了～";
        switch (progressType) {
            case "未分类":
                message = "以上是最近收到过附件简历，或交换过联系方式的牛人";
                break;
            case "已约面试":
                message = "以上是最近30天内已约面试的牛人";
                break;
            case "到面":
                message = "以上是最近30天内到面的牛人";
                break;
            case "面试通过":
                message = "以上是最近30天内面试通过的牛人";
                break;
        }
        return message;
    }

    /**
     * 废弃：选择筛选项
     */
    @Override
    @Deprecated
    protected View createSelectDialogView(Context context, final int position) {
        // Inflated without a parent, so the view is only usable as content handed to
        // showBottomDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_boss_select_dialog, null);
        View tvCancelView = view.findViewById(R.id.tv_cancel);
        tvCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomDialog();
            }
        });
        View tvInappropriateView = view.findViewById(R.id.tv_inappropriate);
        // This option closes the dialog before reporting to the listener, with mustSelected false.
        tvInappropriateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomDialog();
                if (getLableClickListener() != null) {
                    getLableClickListener().onLableClick("", position, false);
                }
            }
        });
        return view;
    }
}
