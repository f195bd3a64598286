/*
 * Renders rows for jobs waiting to be opened and tracks which rows are ticked. `convert` hands
 * each bean to `bindJob`, which fills in the name, a single info line, the type icon and a
 * checkbox. The info line joins the non-empty city, degree, experience and salary fields and tints
 * the bar separators through `highlightPattern`. Selection lives on the beans themselves as
 * `selected == 1`, so `clearSelection`, `hasSelection` and `getSelectedSecurityIds` all walk
 * `getData()`. This adapter never changes `selected` itself; it only registers the checkbox as a
 * child click.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.bean.ServerWaitOpenJobBean;

public class PositionWaitOpenListAdapter
        extends BaseRvAdapter<ServerWaitOpenJobBean> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServerWaitOpenJobBean item) {
        bindJob(baseViewHolder, item);
    }

    public PositionWaitOpenListAdapter() {
        this(null);
    }

    public PositionWaitOpenListAdapter(List<ServerWaitOpenJobBean> list) {
        super(ResourceIds.BossLayoutRes.boss_item_wait_open_position, list);
    }

    protected void bindJob(BaseViewHolder holder, ServerWaitOpenJobBean item) {
        // A null item returns before any view is touched, so a recycled row keeps whatever it
        // showed last.
        if (item == null) return;

        holder.setText(ResourceIds.BossIdRes.tv_job_name, item.jobName);

        MTextView mTextView = holder.getView(ResourceIds.BossIdRes.tv_job_info);
        // Empty or null fields are dropped here, so `showInfoTags` only ever receives non-empty
        // tags from this path.
        List<String> infoList = new ArrayList<>();
        // 城市+商圈、学历要求、经验要求、薪资
        if (!TextUtils.isEmpty(item.cityAndArea)) {
            infoList.add(item.cityAndArea);
        }
        if (!TextUtils.isEmpty(item.degree)) {
            infoList.add(item.degree);
        }
        if (!TextUtils.isEmpty(item.experience)) {
            infoList.add(item.experience);
        }
        if (!TextUtils.isEmpty(item.salaryDesc)) {
            infoList.add(item.salaryDesc);
        }
        // If all four fields are empty, `showInfoTags` returns early and the text view keeps its
        // previous text.
        showInfoTags(mTextView, infoList);

        SimpleDraweeView ivJobIcon = holder.getView(ResourceIds.BossIdRes.iv_job_type_icon);
        ivJobIcon.setImageURI(item.showTypeIcon);

        ((ImageView) holder.getView(ResourceIds.BossIdRes.iv_check)).setImageResource(item.selected == 1 ? ResourceIds.BossDrawableRes.ic_pay_checked : ResourceIds.BossDrawableRes.ic_pay_unchecked);

        // Clicks on the checkbox reach the adapter's item-child-click listener; `selected` is not
        // flipped in this method.
        holder.addOnClickListener(ResourceIds.BossIdRes.iv_check);
    }

    /**
     * 工作标签
     */
    private void showInfoTags(MTextView textView, List<String> tagList) {
        // Returns on an empty list without clearing the text view.
        if (LList.isEmpty(tagList)) return;
        StringBuilder sb = new StringBuilder();
        // A separator follows every non-empty tag except the one at the last index, e.g.
        // ["A","B","C"] gives "A  |  B  |  C".
        int lastPos = tagList.size() - 1;
        for (int i = 0; i <= lastPos; i++) {
            String tag = tagList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                sb.append(tag);
                if (i != lastPos) {
                    sb.append("  |  ");
                }
            }
        }

        // The bar is escaped because a bare "|" is regex alternation and would match the empty
        // string everywhere.
        CharSequence text = highlightPattern(sb.toString(), "\\|",
                Color.parseColor("#EBEBEB"));
        textView.setText(text);
    }

    /**
     * Colours each run of splitter matches with one span, merging matches that touch. For example,
     * "A  |  B" finds the bar at 3–4; since 3 != end(0), no span is set, start=3 and end=4, and
     * the tail check spans [3,4). For "||", the match at 0 equals the initial end 0, so the runs
     * merge into a single span [0,2).
     */
    private CharSequence highlightPattern(String text, String splitter, int color) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            Pattern p = Pattern.compile(splitter);
            Matcher m = p.matcher(text);
            int start = 0;
            int end = 0;
            while (m.find()) {
                int matchStart = m.start();
                int matchEnd = m.end();
                // A match that begins exactly where the previous one ended only extends the
                // current run.
                if (matchStart == end) {
                    /** 如果是连续的状态 */
                    end = matchEnd;
                } else {
                    if (start != end) {
                        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    start = matchStart;
                    end = matchEnd;
                }
            }
            // Flushes the last open run, which the loop itself never sets.
            if (start != end) {
                ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        } catch (Exception e) {
            // Any failure, such as a bad pattern, falls back to the uncoloured text.
            return text;
        }
    }

    /**
     * 重置选中状态
     */
    public void clearSelection() {
        // Clears every bean's flag and then redraws the whole list, since any row may have been
        // ticked.
        List<ServerWaitOpenJobBean> dataList = getData();
        if (!LList.isEmpty(dataList)) {
            for (ServerWaitOpenJobBean bean : dataList) {
                if (bean != null) {
                    bean.selected = 0;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 是否还有选中的条目
     */
    public boolean hasSelection() {
        // Stops at the first bean with `selected == 1`; returns false on a null or empty list.
        boolean hasSelected = false;
        List<ServerWaitOpenJobBean> dataList = getData();
        if (!LList.isEmpty(dataList)) {
            for (ServerWaitOpenJobBean bean : dataList) {
                if (bean == null) continue;
                if (bean.selected == 1) {
                    hasSelected = true;
                    break;
                }
            }
        }
        return hasSelected;
    }

    /**
     * 选中条目的安全校验id，逗号分割
     */
    public String getSelectedSecurityIds() {
        // Every appended id is followed by a comma, so "a" and "b" give "a,b," and no selection
        // gives "". Selected beans with an empty `securityId` are skipped.
        StringBuilder sb = new StringBuilder();
        List<ServerWaitOpenJobBean> dataList = getData();
        if (!LList.isEmpty(dataList)) {
            for (ServerWaitOpenJobBean bean : dataList) {
                if (bean == null) continue;
                if (bean.selected == 1) {
                    if (!TextUtils.isEmpty(bean.securityId)) {
                        sb.append(bean.securityId);
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }
}
