/*
 * Builds the recruiter-side demand filter panel: bindFilters appends rows to the inherited
 * container, each backed by a single- or multi-select adapter registered in itemBeans and
 * beanItems under a group bean and listened to by this view. When the block-VIP status allows, a
 * BossVIPFilterView is inserted above all rows and its adapters are merged into the same maps, so
 * selection, counting and clearing treat them like local rows. Selection restore, count-change
 * tips, clearing and result collection are each forwarded to that VIP view as well. Its age seek
 * bar drives showVip, which adds one to the displayed count, and its age bean is appended to the
 * collected selection.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.config.FilterConfig;
import com.mitera.bradelia.module.main.VipPurchaseListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.views.bean.BossFilterParams;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.FilterGroupItem;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterAdapter;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.bean.ServerFilterParentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BossDemandFilterView extends BaseFilterRuleNewView {
    /**
     * Starts false and changes only through the age seek bar callback, so the extra count stays
     * off until the bar reports a range.
     */
    private boolean showVip;
    private BossVIPFilterView vipFilterView;

    public BossDemandFilterView(Context context) {
        this(context, null);
    }

    public BossDemandFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossDemandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void addFilterViews(Context context) {
        super.addFilterViews(context);
    }

    public void bindFilters(
            ArrayList<FilterBean> filterBeen,
            JobBean job,
            boolean isFreeV2,
            List<ServerFilterParentBean> summerOrPracticeSubjects,
            BossFilterParams bossFilterParams
    ) {
        // 添加筛选项
        if (null != job) {
            // A job type of 4 gets only the category row; other jobs get experience and category
            // rows, plus optional single-choice, keyword and position rows in that order.
            if (job.jobType == 4) {
                addCategoryRow(context);
            } else {
                addExperienceRow(context);
                addCategoryRow(context);
                // bossFilterParams is dereferenced here, so it must be non-null for jobs whose
                // type is not 4.
                if (!bossFilterParams.isPartTimeJob) {
                    addSingleChoiceRow(context);
                }
                // The keyword row is skipped for experience indexes 109 and 102.
                if (job.experienceIndex != 109 && job.experienceIndex != 102) {
                    addKeywordRow(context);
                }

                if (UserGrayFeatureManager.getInstance().isRelatedPositionFilterEnabled()){
                    boolean show=false;
                    List<Long> jobClassIndexList = UserGrayFeatureManager.getInstance().getRelatedPositionClassIndexList();
                    if (!LList.isEmpty(jobClassIndexList)){
                        // Null ids are skipped; the position row appears only when the job's
                        // position class is in the gray-feature list.
                        for (Long id:jobClassIndexList){
                            if (null!=id && id==job.positionClassIndex){
                                show=true;
                                break;
                            }
                        }
                    }
                    if (show){
                        addPositionRow(context);
                    }
                }
            }
            // The VIP block is added after the other rows but at index 0 of the container, so it
            // shows on top; a null job adds no rows at all.
            addVipFilter(context, job, isFreeV2, summerOrPracticeSubjects, bossFilterParams, uri -> loadVipPrivilege(job, uri));
        }
        // Runs even when job is null, so preset selections are still pushed to any adapters
        // already registered.
        setSelectedItems(filterBeen);
    }

    private void loadVipPrivilege(JobBean job, String uri) {
        // Does nothing unless the URI carries a non-empty "params" value.
        Map<String, Object> uriMap = ProtocolHandler.ProtocolUtils.parseParams(uri);
        String paramsStr = (String) MapUtils.getValue(uriMap, "params");
        if (!TextUtils.isEmpty(paramsStr)) {
            Map<String, String> tempParams = new HashMap<>();
            // Preset first, so a "securityId" key inside the decoded JSON overrides the job id.
            tempParams.put("securityId", String.valueOf(job.entityId));

            try {
                String decode = URLDecoder.decode(paramsStr, "UTF-8");
                JSONObject jsonObject = new JSONObject(decode);
                Iterator<String> it = jsonObject.keys();
                if (it != null) {
                    while (it.hasNext()) {
                        String key = it.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // optString turns every JSON value into a string, so nested values are
                        // flattened to their text form.
                        String value = jsonObject.optString(key);
                        tempParams.put(key, value);
                    }
                }

                JSONObject paramsJsonObject = new JSONObject();
                for (String key : tempParams.keySet()) {
                    if (!tempParams.containsKey(key)) {
                        continue;
                    }

                    paramsJsonObject.put(key, tempParams.get(key));
                }

                // E.g. params decoding to {"a":"1"} with entity id 55 becomes the URL-encoded JSON
                // of {"securityId":"55","a":"1"}, with key order left to the HashMap.
                uriMap.put("params", URLEncoder.encode(paramsJsonObject.toString(), "utf-8"));

                String newUri = ProtocolHandler.ProtocolUtils.buildProtocolUrl("vipprivilegedetail", uriMap);
                ProtocolHandler protocolHandler = new ProtocolHandler(context, newUri);
                protocolHandler.handle();
            } catch (UnsupportedEncodingException | JSONException e) {
                // A decode or JSON failure is only printed; no navigation happens.
                e.printStackTrace();
            }
        }
    }

    private void addVipFilter(Context context, JobBean job, boolean isFreeV2,
                              List<ServerFilterParentBean> summerOrPracticeSubjects,
                              BossFilterParams bossFilterParams, VipPurchaseListener vipPurchaseListener) {
        GetBossBlockVipStatusResponse blockVipStatusBean = UserGrayFeatureManager.getInstance().getBossBlockVipStatus();
        // The whole VIP block, including its age seek bar and count effect, exists only when the
        // status is present and marked visible.
        if (null != blockVipStatusBean && blockVipStatusBean.isFunctionVisible()) {
            vipFilterView = new BossVIPFilterView(context);
            vipFilterView.setVIPStatus(blockVipStatusBean);
            vipFilterView.setJobId(job.entityId);
            vipFilterView.setVipPurchaseCallback(vipPurchaseListener);
            vipFilterView.bindFilters(isFreeV2, job.jobType == 4,
                    summerOrPracticeSubjects, bossFilterParams);
            container.addView(vipFilterView, 0);

            // Merging the VIP adapters into both maps lets the base class collect, clear and count
            // them like local rows.
            ArrayMap<FilterGroupItem, FilterBean> mAdapterList = vipFilterView.getFilterAdapters();
            for (FilterGroupItem item : mAdapterList.keySet()) {
                itemBeans.put(item, mAdapterList.get(item));
                beanItems.put(mAdapterList.get(item), item);
            }
            vipFilterView.setOnItemSelectedListener(this);
            vipFilterView.setAgeSeekBarOnSeekChangeListener((min, max) -> updateVipVisibility(min, max));
        }
    }

    private void updateVipVisibility(LevelBean min, LevelBean max) {
        // showVip is false only for the exact pair min code 16 and max code -1; any other range,
        // or a null end, turns it on.
        if (null != min && min.code == 16L
                && null != max && max.code == -1L) {
            showVip = false;
        } else {
            showVip = true;
        }
        notifyCountChanged();
    }

    @Override
    protected int getCount() {
        // Adds one to the base count while showVip is set.
        return super.getCount() + (showVip ? 1 : 0);
    }

    @Override
    public void setSelectedItems(ArrayList<FilterBean> items) {
        super.setSelectedItems(items);
        if (vipFilterView != null) {
            vipFilterView.setSelectedItems(items);
        }
    }

    @Override
    public void onItemCountChanged(FilterGroupItem item, int count) {
        super.onItemCountChanged(item, count);
        // The tip is updated for whichever group changed, local or VIP, after the base view has
        // handled the count.
        if (vipFilterView != null) {
            vipFilterView.showItemTip(item, count);
        }
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        return null;
    }

    @Override
    protected ArrayList<FilterBean> collectSelectedItems() {
        // The age choice comes from the seek bar rather than an adapter, so it is appended
        // separately when present.
        ArrayList<FilterBean> selectedItems = super.collectSelectedItems();
        if (vipFilterView != null && selectedItems != null) {
            FilterBean filterBean = vipFilterView.getAgeSelectionFilterBean();
            if (filterBean != null) {
                selectedItems.add(filterBean);
            }
        }
        return selectedItems;
    }

    private void addSingleChoiceRow(Context context){
        FilterBean filterBean = FilterConfig.getInstance().getSingleChoiceFilter();
        if (null == filterBean) {
            return;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);

        TextView tvConditionTitle = row.findViewById(R.id.tv_condition_title);
        // Normal typeface for the whole title; buildTitleSpan bolds just the name part.
        tvConditionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvConditionTitle.setText(buildTitleSpan(filterBean.name, "（单选）"));


        ExpandableKeywordsView contentKeywords = row.findViewById(R.id.kv_keywords);
        SingleSelectFilterAdapter itemAdapter = new SingleSelectFilterAdapter(context);
        itemAdapter.setItems(filterBean.subFilterConfigModel);
        contentKeywords.setAdapter(itemAdapter);
        container.addView(row);

        // The group key is a new bean carrying only code, name and paramName, not the sub-items.
        FilterBean groupBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        itemBeans.put(itemAdapter, groupBean);
        beanItems.put(groupBean, itemAdapter);
        itemAdapter.setListener(this);
    }


    private void addKeywordRow(Context context) {
        FilterBean filterBean = FilterConfig.getInstance().getKeywordFilter();
        if (null == filterBean) {
            return;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvConditionTitle = row.findViewById(R.id.tv_condition_title);
        tvConditionTitle.setText(filterBean.name);


        ExpandableKeywordsView contentKeywords = row.findViewById(R.id.kv_keywords);
        MultiSelectFilterAdapter itemAdapter = new MultiSelectFilterAdapter(context);
        itemAdapter.setItems(filterBean.subFilterConfigModel);
        contentKeywords.setAdapter(itemAdapter);
        container.addView(row);

        FilterBean groupBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        itemBeans.put(itemAdapter, groupBean);
        beanItems.put(groupBean, itemAdapter);
        itemAdapter.setListener(this);
    }

    private void addCategoryRow(Context context) {
        FilterBean filterBean = FilterConfig.getInstance().getCategoryFilter();
        if (null == filterBean) {
            return;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvConditionTitle = row.findViewById(R.id.tv_condition_title);
        tvConditionTitle.setText(filterBean.name);

        ExpandableKeywordsView contentKeywords = row.findViewById(R.id.kv_keywords);
        MultiSelectFilterAdapter itemAdapter = new MultiSelectFilterAdapter(context);
        itemAdapter.setItems(filterBean.subFilterConfigModel);
        contentKeywords.setAdapter(itemAdapter);
        // Category and experience rows set their adapter key to the group's paramName; the
        // keyword, single-choice and position rows do not.
        itemAdapter.setKey(filterBean.paramName);
        container.addView(row);


        FilterBean groupBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        itemBeans.put(itemAdapter, groupBean);
        beanItems.put(groupBean, itemAdapter);
        itemAdapter.setListener(this);
    }
    private void addExperienceRow(Context context) {
        FilterBean filterBean = FilterConfig.getInstance().getExperienceFilter();
        if (null == filterBean) {
            return;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvConditionTitle = row.findViewById(R.id.tv_condition_title);
        tvConditionTitle.setText(filterBean.name);
        ExpandableKeywordsView contentKeywords = row.findViewById(R.id.kv_keywords);
        MultiSelectFilterAdapter itemAdapter = new MultiSelectFilterAdapter(context);
        itemAdapter.setItems(filterBean.subFilterConfigModel);
        contentKeywords.setAdapter(itemAdapter);
        itemAdapter.setKey(filterBean.paramName);
        container.addView(row);

        FilterBean groupBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        itemBeans.put(itemAdapter, groupBean);
        beanItems.put(groupBean, itemAdapter);
        itemAdapter.setListener(this);
    }

    private void addPositionRow(Context context) {
        FilterBean filterBean = FilterConfig.getInstance().getPositionFilter();
        if (null == filterBean) {
            return;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvConditionTitle = row.findViewById(R.id.tv_condition_title);
        tvConditionTitle.setText(filterBean.name);

        ExpandableKeywordsView contentKeywords = row.findViewById(R.id.kv_keywords);
        SingleSelectFilterAdapter itemAdapter = new SingleSelectFilterAdapter(context);
        itemAdapter.setItems(filterBean.subFilterConfigModel);
        contentKeywords.setAdapter(itemAdapter);
        container.addView(row);

        FilterBean groupBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        itemBeans.put(itemAdapter, groupBean);
        beanItems.put(groupBean, itemAdapter);
        itemAdapter.setListener(this);
    }

    @Override
    protected void clearSelections() {
        if (null != vipFilterView) {
            // The seek bar is reset before the base clears the adapters.
            vipFilterView.resetAgeSeekBar();
        }
        super.clearSelections();
    }

    private SpannableStringBuilder buildTitleSpan(String title, String tip) {
        String text = title;
        if (!TextUtils.isEmpty(tip)) text=  title+tip;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // E.g. title "Skills" (6 chars) plus the 4-char tip gives 10 chars: chars 6 to 10 become
        // 72% size and grey, and chars 0 to 6 bold.
        spannableString.setSpan(new RelativeSizeSpan(0.72f), title.length(),
                text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), title.length(),
                text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
