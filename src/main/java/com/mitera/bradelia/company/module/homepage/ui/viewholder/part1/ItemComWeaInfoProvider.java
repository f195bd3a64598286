/*
 * Builds and draws the company welfare row. buildItems packs the brand work time and welfare list
 * into one bean. convert turns them into wrapping label chips in a FlexboxLayout: one chip for the
 * work hours and one for each titled welfare entry.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part1;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司福利标签：工作时间和福利名称，点击看福利详情
 */
public class ItemComWeaInfoProvider extends CompanyItemProvider<ItemComWeaInfoProvider.ComWelfareBean> {

    public static class ComWelfareBean extends CompanyItemProvider.ComItemBean {
        public GetBrandInfoResponse.BrandWorkTime workTime;
        public List<GetBrandInfoResponse.BrandWelfare> welfareList;

        public ComWelfareBean(GetBrandInfoResponse.BrandWorkTime workTime, List<GetBrandInfoResponse.BrandWelfare> welfareList) {
            this.workTime = workTime;
            this.welfareList = welfareList;
        }
    }

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_WEAL_INFO.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_weal_info;
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        GetBrandInfoResponse response = params.brandInfo;
        // The row is dropped only when there is neither a work time nor any welfare entry; either
        // one alone still yields a row.
        if (response.brandWorkTime == null && LList.isEmpty(response.brandWelfareList)) {
            return null;
        }
        return toItemList(type, new ComWelfareBean(response.brandWorkTime, response.brandWelfareList));
    }

    @Override
    public void convert(CBaseViewHolder holder, ComWelfareBean bean, int position) {
        FlexboxLayout labels = holder.getView(CompanyResources.id.fl_welfare);
        // Holders are reused, so old labels are cleared first; otherwise each bind would append
        // another set of chips.
        labels.removeAllViews();
        GetBrandInfoResponse.BrandWorkTime time = bean.workTime;
        // Hours appear only when a start time is present, shown as start and end joined by a
        // hyphen, e.g. 09:00-18:00.
        if (time != null && !TextUtils.isEmpty(time.startTime)) {
            addLabel(labels, time.startTime + "-" + time.endTime);
        }
        if (bean.welfareList != null) {
            for (GetBrandInfoResponse.BrandWelfare welfare : bean.welfareList) {
                // Null entries and entries without a title are skipped, so there can be fewer
                // chips than list entries.
                if (welfare != null && !TextUtils.isEmpty(welfare.title)) {
                    addLabel(labels, welfare.title);
                }
            }
        }
    }

    private void addLabel(FlexboxLayout labels, String text) {
        // Each chip wraps its text, and its 8dp right and bottom margins set the gaps between
        // chips and between wrapped rows.
        MTextView label = new MTextView(labels.getContext());
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Scale.dip2px(labels.getContext(), 8);
        params.bottomMargin = Scale.dip2px(labels.getContext(), 8);
        label.setLayoutParams(params);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundResource(CompanyResources.drawable.bg_company_label);
        int padding = Scale.dip2px(labels.getContext(), 8);
        // Vertical padding is half the horizontal padding; e.g. if 8dp converts to 24px, the chip
        // gets 24px left and right and 12px top and bottom.
        label.setPadding(padding, padding / 2, padding, padding / 2);
        // A plain number passed to setTextSize is read as sp, so labels follow the user's font
        // scale.
        label.setTextSize(12);
        label.setText(text);
        labels.addView(label);
    }
}
