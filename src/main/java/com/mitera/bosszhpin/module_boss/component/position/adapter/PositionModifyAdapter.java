/*
 * Drives the position edit form as a list of typed rows. The constructor registers one provider
 * per row type in a sparse array keyed by that type. Each row's view type is its entity's item
 * type. The matching provider supplies the layout when a holder is created and does the binding
 * when the row is shown. Providers are shared across rows, so the adapter hands them the current
 * context and data list before every bind.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.AnonymousCompanyProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.CompanyNameProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.JobNameProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PayPerformanceProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionAddressProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionChangePhoneProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionChangeTypeProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionDegreeProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionDepartmentProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionDescProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionExpProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionExtraAreaTitleProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionFooterProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionGraduateYearProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionHeadStepProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionIndustryRequireProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.PositionInternRequireProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.RecruitEndTimeProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.ReportObjectProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.SalaryRangeProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.SkillKeywordsProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.StaffLevelProvider;
import com.mitera.bosszhpin.module_boss.component.position.adapter.item.TrainPlanProvider;

/**
 * 职位发布表单：每种行（PositionBaseEntity 的 itemType）由 adapter/item 里同类型的 provider 建布局并绑定
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PositionModifyAdapter extends BaseQuickAdapter<PositionBaseEntity, BaseViewHolder> {

    // Keyed by the item type each provider reports, so it holds at most one provider per type.
    private final SparseArray<PositionBaseAdapter> providers = new SparseArray<>();

    public PositionModifyAdapter() {
        // Starts with no rows.
        super(null);
        // Order matters only for duplicates: if two providers report the same type, the later one
        // stays registered because put replaces the entry.
        register(new AnonymousCompanyProvider());
        register(new CompanyNameProvider());
        register(new JobNameProvider());
        register(new PayPerformanceProvider());
        register(new PositionAddressProvider());
        register(new PositionChangePhoneProvider());
        register(new PositionChangeTypeProvider());
        register(new PositionDegreeProvider());
        register(new PositionDepartmentProvider());
        register(new PositionDescProvider());
        register(new PositionExpProvider());
        register(new PositionExtraAreaTitleProvider());
        register(new PositionFooterProvider());
        register(new PositionGraduateYearProvider());
        register(new PositionHeadStepProvider());
        register(new PositionIndustryRequireProvider());
        register(new PositionInternRequireProvider());
        register(new RecruitEndTimeProvider());
        register(new ReportObjectProvider());
        register(new SalaryRangeProvider());
        register(new SkillKeywordsProvider());
        register(new StaffLevelProvider());
        register(new TrainPlanProvider());
    }

    private void register(PositionBaseAdapter provider) {
        // Every item type that appears in the data must be registered here, otherwise the lookup
        // in onCreateDefViewHolder finds no provider.
        providers.put(provider.getItemType(), provider);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the entity's own item type, so rows of the same kind reuse holders.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the provider registered for this type.
        return createBaseViewHolder(parent, providers.get(viewType).getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionBaseEntity item) {
        // Looked up by the holder's view type, which equals the item type returned by
        // getDefItemViewType.
        PositionBaseAdapter provider = providers.get(helper.getItemViewType());
        // One provider serves all rows of its type, so the context and full list are reset on
        // every bind rather than stored once; through items a provider can read neighbouring rows.
        provider.context = helper.itemView.getContext();
        provider.items = mData;
        // The layout position counts header views, so they are subtracted to get the index into
        // mData; with one header, layout position 3 becomes index 2.
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
