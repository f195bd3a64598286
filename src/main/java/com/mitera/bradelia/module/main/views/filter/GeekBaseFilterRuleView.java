/*
 * Filter panel whose groups come from a server response. The constructors inflate the layout and
 * wire the clear and confirm buttons. A successful loadFilterData renders each group with a
 * single- or multi-choice adapter, then restores the preset given to setSelectedFilters. Groups
 * are registered in itemBeans and beanItems, and also by paramName in itemViews and itemsByParam.
 * onItemCountChanged uses those by-name maps to show or hide the practiceMonth, daysPerWeek,
 * dailySalary and salary groups as the experience selection changes. Nested option groups are
 * added hidden right after their parent.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekFilterDataRequest;
import net.bradelia.api.GetGeekFilterDataResponse;
import net.bradelia.api.bean.GeekServerFilterBean;
import net.bradelia.api.bean.GeekServerFilterOptionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 新版筛选基类视图
 * <p>
 * 与 {@link BaseFilterRuleNewView} 的区别：
 * 1. 支持通过 API 动态加载筛选数据（{@link #loadFilterData}）
 * 2. 支持单选（{@link SingleSelectFilterAdapter}）和多选（{@link MultiSelectFilterAdapter}）
 * 3. 支持依赖关系展示（如选中在校生时展示实习月数/每周天数等子字段）
 * 4. 保留职位类型排序逻辑（{@link #moveJobTypeFirst}）
 */
public abstract class GeekBaseFilterRuleView extends FrameLayout implements
    FilterGroupItem.OnItemCountChangedListener {

    /**
     * Every group row, shown or hidden, is appended here in creation order.
     */
    protected LinearLayout container;
    
    /**
     * 记录每个 FilterGroupItem → FilterBean 的映射
     */
    protected ArrayMap<FilterGroupItem, FilterBean> itemBeans = new ArrayMap<>();
    
    /**
     * 反向映射
     */
    protected ArrayMap<FilterBean, FilterGroupItem> beanItems = new ArrayMap<>();
    /**
     * 记录每个筛选项的选中数量
     */
    protected ArrayMap<FilterGroupItem, Integer> itemCounts = new ArrayMap<>();
    
    /**
     * 按 paramName 记录每个筛选分组的 View
     */
    protected ArrayMap<String, View> itemViews = new ArrayMap<>();
    
    /**
     * 按 paramName 记录每个筛选分组的 adapter
     */
    protected ArrayMap<String, FilterGroupItem> itemsByParam = new ArrayMap<>();
    
    /**
     * 筛选确认监听
     */
    protected OnConfirmListener confirmListener;
    
    /**
     * 预设的已选筛选项
     */
    protected ArrayList<FilterBean> selectedFilters = new ArrayList<>();
    
    /**
     * 底部按钮栏
     */
    private BottomButtonView bottomButtonView;

    private List<FilterBean> filterBeans = new ArrayList<>();

    /**
     * 当前上下文
     */
    protected Context context;

    

    public GeekBaseFilterRuleView(Context context) {
        this(context, null);
    }

    public GeekBaseFilterRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekBaseFilterRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Unlike the base panel, no groups are added here; the container stays empty until
        // loadFilterData succeeds.
        initView(context);
    }
    
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    
    /**
     * 初始化视图
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_filter_layout, this, true);
        container = findViewById(R.id.ll_container);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        
        bottomButtonView.setLeftButton(R.string.string_clear, new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }
    
    /**
     * 从接口加载筛选数据
     *
     * @param scene    场景
     * @param jobType  职位类型
     * @param expectId 期望ID
     */
    public void loadFilterData(int scene, long jobType, long expectId) {
        // The callback acts only on success with a non-null value; failure and completion do
        // nothing, so a failed load leaves the panel without groups.
        GetGeekFilterDataRequest request = new GetGeekFilterDataRequest(
            new ApiRequestCallback<GetGeekFilterDataResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetGeekFilterDataResponse> extras) {
                    if (extras != null && extras.value != null) {
                        List<GeekServerFilterBean> filterBeans = extras.value.filterList;
                        // Nothing is removed first, so each successful load appends its groups
                        // after any already shown.
                        addFilters(filterBeans);
                        
                        // The preset must be given through setSelectedFilters before the response
                        // arrives; it is applied here once, because the adapters only exist after
                        // rendering.
                        setSelectedItems(selectedFilters);
                    }
                }
                
                @Override
                public void onFailed(HttpError error) {
                }
                
                @Override
                public void onComplete() {
                }
            });
        // The request fields are filled after the callback is built and before execute sends the
        // request.
        request.scene = scene;
        request.jobType = jobType;
        request.expectId = expectId;
        HttpLauncher.execute(request);
    }
    
    /**
     * 渲染筛选区域
     */
    protected void addFilters(List<GeekServerFilterBean> filterBeans) {
        
        if (LList.isEmpty(filterBeans)) {
            return;
        }
        
        for (GeekServerFilterBean filterBean : filterBeans) {
            // At top level only optionType 1 makes a single-choice group; any other value, such as
            // 0 or 2, makes a multi-choice group.
            if (filterBean.optionType == 1) {
                addSingleChoiceFilter(filterBean, true);
            } else {
                addMultiChoiceFilter(filterBean, true);
            }
        }
    }
    
    /**
     * 添加单选筛选控件
     */
    protected void addSingleChoiceFilter(GeekServerFilterBean filterBean, boolean isShow) {
        View itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_filter_keywords_new, container, false);
        
        TextView title = itemView.findViewById(R.id.tv_condition_title);
        // Single-choice titles carry the "（单选）" suffix, styled by buildTitleSpan.
        title.setText(buildTitleSpan(filterBean.title, "（单选）"));

        View expandIcon = itemView.findViewById(R.id.iv_keyword_expand);
        ExpandableKeywordsView gridView = itemView.findViewById(R.id.kv_keywords);

        expandIcon.setVisibility(LList.getCount(filterBean.optionList) <= 9 ? GONE : VISIBLE);

        SingleSelectFilterAdapter adapter = new SingleSelectFilterAdapter(context);
        // A group without options still hands the adapter an empty list.
        List<FilterBean> filters = new ArrayList<>();
        if (!LList.isEmpty(filterBean.optionList)) {
            filters.addAll(toFilterBeans(filterBean.optionList));
        }
        adapter.setItems(filters);
        expandIcon.setOnClickListener(v -> {
            ((ImageView) expandIcon).setImageResource(gridView.isExpanded() ?
                R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
            gridView.toggleExpanded();
        });

        gridView.setAdapter(adapter);
        // The adapter key is the group's server name, the same string stored below as paramName.
        adapter.setKey(filterBean.name);
        container.addView(itemView);
        // Top-level groups are shown; nested ones arrive with isShow false and stay hidden unless
        // updateExperienceFields shows them.
        if (isShow) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
        // The registered group gets paramName from the server name and name from the title; code
        // is left unset.
        FilterBean filter = new FilterBean();
        filter.paramName = filterBean.name;
        filter.name = filterBean.title;
        itemBeans.put(adapter, filter);
        beanItems.put(filter, adapter);
        // itemViews and itemsByParam are always written together, so a name present in one has an
        // entry in the other, which updateExperienceFields relies on. A later group with the same
        // name replaces the earlier entry in both maps, while itemBeans keeps both adapters.
        itemViews.put(filter.paramName, itemView);
        //按 paramName 记录对应的 adapter
        itemsByParam.put(filter.paramName, adapter);
        adapter.setListener(this);
        if (!LList.isEmpty(filterBean.optionList)) {
            for (GeekServerFilterOptionBean option : filterBean.optionList) {
                if (!LList.isEmpty(option.subFilterList)) {
                    // Sub-groups are added after their parent's row, depth first. Nested groups
                    // use the reverse rule of addFilters: only optionType 0 is multi-choice, so a
                    // nested type 2 becomes single-choice while a top-level type 2 becomes
                    // multi-choice.
                    for (GeekServerFilterBean sub : option.subFilterList) {
                        if (sub.optionType == 0) {
                            addMultiChoiceFilter(sub, false);
                        } else {
                            addSingleChoiceFilter(sub, false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 添加多选筛选控件
     */
    protected void addMultiChoiceFilter(GeekServerFilterBean filterBean, boolean isShow) {
        // Mirrors addSingleChoiceFilter, but with a plain title and a multi-choice adapter.
        View itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_filter_keywords_new, container, false);
        
        TextView title = itemView.findViewById(R.id.tv_condition_title);
        title.setText(filterBean.title);

        View expandIcon = itemView.findViewById(R.id.iv_keyword_expand);
        ExpandableKeywordsView gridView = itemView.findViewById(R.id.kv_keywords);
        
        expandIcon.setVisibility(LList.getCount(filterBean.optionList) <= 9 ? GONE : VISIBLE);
        
        MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(context);
        List<FilterBean> filters = new ArrayList<>();
        if (!LList.isEmpty(filterBean.optionList)) {
            filters.addAll(toFilterBeans(filterBean.optionList));
        }
        adapter.setItems(filters);
        expandIcon.setOnClickListener(v -> {
            ((ImageView) expandIcon).setImageResource(gridView.isExpanded() ?
                R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
            gridView.toggleExpanded();
        });

        gridView.setAdapter(adapter);
        adapter.setKey(filterBean.name);
        container.addView(itemView);
        if (isShow) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
        FilterBean filter = new FilterBean();
        filter.paramName = filterBean.name;
        filter.name = filterBean.title;
        itemBeans.put(adapter, filter);
        beanItems.put(filter, adapter);
        itemViews.put(filter.paramName, itemView);
        //按 paramName 记录对应的 adapter
        itemsByParam.put(filter.paramName, adapter);
        adapter.setListener(this);
        if (!LList.isEmpty(filterBean.optionList)) {
            for (GeekServerFilterOptionBean option : filterBean.optionList) {
                if (!LList.isEmpty(option.subFilterList)) {
                    for (GeekServerFilterBean sub : option.subFilterList) {
                        // Same nested rule as in addSingleChoiceFilter: 0 gives multi-choice, and
                        // any other value gives single-choice.
                        if (sub.optionType == 0) {
                            addMultiChoiceFilter(sub, false);
                        } else {
                            addSingleChoiceFilter(sub, false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 转换为 FilterBean 集合
     */
    public List<FilterBean> toFilterBeans(List<GeekServerFilterOptionBean> contents) {
        // Each option's name fills both paramName and name, and its code fills code, so
        // updateExperienceFields compares option names; callers check for an empty list before
        // calling.
        List<FilterBean> beans = new ArrayList<>();
        for (GeekServerFilterOptionBean content : contents) {
            FilterBean bean = new FilterBean();
            bean.paramName = content.name;
            bean.code = content.code;
            bean.name = content.name;
            beans.add(bean);
        }
        return beans;
    }
    
    /**
     * 设置预设的已选筛选项
     */
    public void setSelectedFilters(ArrayList<FilterBean> filterBeans) {
        // An empty list leaves the previous preset untouched rather than clearing it.
        if (LList.isEmpty(filterBeans)) {
            return;
        }
        selectedFilters.clear();
        selectedFilters.addAll(filterBeans);
        
    }
    
    /**
     * 恢复选中状态
     */
    public void setSelectedItems(ArrayList<FilterBean> beanList) {
        if (beanList == null) {
            return;
        }
        // The job type group is restored before the others.
        ArrayList<FilterBean> list = moveJobTypeFirst(beanList);
        for (FilterBean bean : list) {
            // Matching uses FilterBean's equality against the registered copies, which carry only
            // paramName and name.
            if (beanItems.containsKey(bean) && beanItems.get(bean) != null) {
                List<FilterBean> subFilterConfigModel = bean.subFilterConfigModel;
                if (LList.getCount(subFilterConfigModel) > 0) {
                    beanItems.get(bean).restoreSelection(subFilterConfigModel);
                }
            }
        }
    }
    
    /**
     * 职位类型筛选需要排在最前
     *
     * @param beanList 筛选项列表
     * @return 排序后的列表
     */
    public ArrayList<FilterBean> moveJobTypeFirst(ArrayList<FilterBean> beanList) {
        // Only the first bean named "职位类型" moves to the front, and the others keep their order;
        // any further beans with that name are dropped. For example, [A, 职位类型, B] becomes [职位类型,
        // A, B]. Every bean needs a non-null name.
        ArrayList<FilterBean> list = new ArrayList<>();
        FilterBean jobTypeBean = null;
        
        for (FilterBean bean : beanList) {
            if (bean.name.equals("职位类型")) {
                jobTypeBean = bean;
                break;
            }
        }
        
        if (jobTypeBean != null) {
            list.add(jobTypeBean);
        }
        
        for (FilterBean bean : beanList) {
            if (!bean.name.equals("职位类型")) {
                list.add(bean);
            }
        }
        
        return list;
    }
    
    /**
     * 清空所有筛选选中项
     */
    protected void clearSelections() {
        // Clears every registered adapter, hidden groups included.
        for (FilterGroupItem item : itemBeans.keySet()) {
            item.clear();
        }
    }
    
    /**
     * 确认筛选
     */
    protected void onConfirm() {
        if (confirmListener == null) {
            return;
        }
        ArrayList<FilterBean> selectedBeanList = collectSelectedItems();
        confirmListener.onConfirm(selectedBeanList);
    }
    
    /**
     * 收集选中的筛选项
     *
     * @return 选中的筛选项列表
     */
    protected ArrayList<FilterBean> collectSelectedItems() {
        ArrayList<FilterBean> beans = new ArrayList<FilterBean>();
        // Visibility is not checked, so hidden groups that hold a selection are returned too.
        for (FilterGroupItem item : itemBeans.keySet()) {
            // 把item中的选中的项取出来，放入到对应的FilterBean中
            if (!item.getSelectedItems().isEmpty()) {
                // The stored copy is reused and rewritten on each confirm, as in the base panel.
                FilterBean bean = itemBeans.get(item);
                bean.subFilterConfigModel.clear();
                bean.subFilterConfigModel.addAll(item.getSelectedItems());
                beans.add(bean);
            }
        }
        return beans;
    }
    
    @Override
    public void onItemCountChanged(FilterGroupItem item, int count) {
        // The dependent-field update runs only when all four dependent groups exist, and before
        // the count check, so visibility follows the experience selection even when the count is
        // unchanged.
        if(itemViews.get("practiceMonth") != null && itemViews.get("daysPerWeek") != null && itemViews.get("dailySalary") != null && itemViews.get("salary") != null) {
            updateExperienceFields(item);
        }
        // 如果该分组之前的数量和现在一样，那没必要做任何事情
        if (itemCounts.containsKey(item) && itemCounts.get(item) == count) {
            return;
        }
        itemCounts.put(item, count);
        
        // 通知选中数量发生了变化
        notifyCountChanged();
    }
    
    /**
     * 更新经验字段的显示状态
     *
     * @param item 筛选项
     */
    public void updateExperienceFields(FilterGroupItem item) {
        // Only the group whose paramName is "experience" drives visibility; reports from any other
        // group change nothing here.
        if (itemBeans.get(item).paramName.equals("experience")) {
            if (LList.isEmpty(item.getSelectedItems())) {
                // 如果没有选中任何选项，隐藏并清空所有字段
                itemViews.get("practiceMonth").setVisibility(GONE);
                itemViews.get("daysPerWeek").setVisibility(GONE);
                itemViews.get("dailySalary").setVisibility(GONE);
                itemViews.get("salary").setVisibility(GONE);
                itemsByParam.get("practiceMonth").clear();
                itemsByParam.get("daysPerWeek").clear();
                itemsByParam.get("dailySalary").clear();
                itemsByParam.get("salary").clear();
            } else {
                // 如果选中了选项，遍历所有选中的选项
                for (FilterBean experience : item.getSelectedItems()) {
                    // 如果选中了"在校生"选项，显示实习月数、每周天数和日薪
                    if (experience.paramName.equals("在校生")) {
                        // Selected options are handled in list order, and each match overwrites
                        // the visibility set by an earlier one; for example 在校生 followed by 不限
                        // ends with all four hidden. Options with other names change nothing.
                        itemViews.get("practiceMonth").setVisibility(VISIBLE);
                        itemViews.get("daysPerWeek").setVisibility(VISIBLE);
                        itemViews.get("dailySalary").setVisibility(VISIBLE);
                        itemViews.get("salary").setVisibility(GONE);
                        // salary is cleared when hidden, so switching from 应届生 to 在校生 drops the
                        // salary choice.
                        itemsByParam.get("salary").clear();
                    }
                    // 如果选中了"应届生"选项，只显示薪水
                    if (experience.paramName.equals("应届生")) {
                        itemViews.get("practiceMonth").setVisibility(GONE);
                        itemViews.get("daysPerWeek").setVisibility(GONE);
                        itemViews.get("dailySalary").setVisibility(GONE);
                        itemViews.get("salary").setVisibility(VISIBLE);
                        // The three internship groups are cleared as they are hidden, so their
                        // earlier choices are not kept.
                        itemsByParam.get("practiceMonth").clear();
                        itemsByParam.get("daysPerWeek").clear();
                        itemsByParam.get("dailySalary").clear();
                    }
                    // 如果选中了"不限"选项，隐藏所有字段
                    if (experience.paramName.equals("不限")) {
                        itemViews.get("practiceMonth").setVisibility(GONE);
                        itemViews.get("daysPerWeek").setVisibility(GONE);
                        itemViews.get("dailySalary").setVisibility(GONE);
                        itemViews.get("salary").setVisibility(GONE);
                        itemsByParam.get("practiceMonth").clear();
                        itemsByParam.get("daysPerWeek").clear();
                        itemsByParam.get("dailySalary").clear();
                        itemsByParam.get("salary").clear();
                    }
                }
            }
        }
    }
    
    /**
     * 通知外部当前总选中数量变化
     */
    public void notifyCountChanged() {
        // With no listener the change stays in itemCounts only.
        if (confirmListener != null) {
            confirmListener.onSelectedCountChanged(getCount());
        }
    }
    
    /**
     * Sums the cached per-group counts; groups that never reported add nothing.
     */
    protected int getCount() {
        int count = 0;
        for (int c : itemCounts.values()) {
            count += c;
        }
        return count;
    }
    
    /**
     * 构建标题 Span
     */
    private SpannableStringBuilder buildTitleSpan(String title, String subTitle) {
        // With a subtitle, the title part is bold and the suffix is drawn at 72% size in
        // text_c6_light. For example, a 2-character title plus "（单选）" gives bold over 0–2 and the
        // styled suffix over 2–6. Without a subtitle, the size and colour spans cover an empty
        // range.
        String content = !TextUtils.isEmpty(subTitle) ? title + subTitle : title;
        SpannableStringBuilder ss = new SpannableStringBuilder(content);
        ss.setSpan(new RelativeSizeSpan(0.72f),
            title.length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_c6_light)),
            title.length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    
    /**
     * 筛选确认监听器
     */
    public interface OnConfirmListener {
        /**
         * 确认筛选
         *
         * @param selectedItems 选中的筛选项
         */
        void onConfirm(ArrayList<FilterBean> selectedItems);
        
        /**
         * 选中数量变化
         */
        void onSelectedCountChanged(int selectedItemCount);
    }
}
