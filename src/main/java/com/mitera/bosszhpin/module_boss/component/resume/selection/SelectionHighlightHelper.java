/*
 * Provides single highlight operations for resume text, shared through one stateless instance.
 * bindSelection renders the highlighted text through KeywordHighlighter and, when the text is
 * selectable, adds a filter to the selection popup. The filter accepts a selection only if it is a
 * single line and does not partly overlap an existing highlight, and it labels the menu item
 * follow or unfollow. Clicking that item broadcasts a SelectionResult through
 * BossViewResumeTextSelectionObserver. findHighlight classifies overlap with existing ranges,
 * while addHighlights and removeHighlights use KmpMatcher to find every occurrence of a keyword
 * and return updated highlight lists.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.resume.utils.HighlightTextBuilder;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.selection.bean.SelectionResult;
import com.zalsara.lbase.util.LList;
import zpui.lib.ui.selection.TextViewSelector;
import zpui.lib.ui.selection.callback.ItemFilter;
import zpui.lib.ui.selection.callback.SelectionChangeListener;
import zpui.lib.ui.selection.item.SelectedText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 简历高亮辅助工具(单次操作)
 */

public class SelectionHighlightHelper {

    /**
     * The helper holds no state, so one shared instance serves every caller.
     */
    private static final SelectionHighlightHelper INSTANCE = new SelectionHighlightHelper();

    private SelectionHighlightHelper() {}

    public static SelectionHighlightHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 用SelectionMenuController包装TextView
     *
     * @param textView 目标TextView
     * @return SelectionMenuController
     */
    public SelectionMenuController wrapView(TextView textView) {
        // A new controller is created on every call; nothing is cached per TextView.
        return new SelectionMenuController(textView);
    }

    /**
     * 绑定高亮文本,并配置选择文本时的过滤与关注事件
     */
    public void bindSelection(SelectionMenuController menuController
            , final HighlightTextBuilder builder) {
        // 绑定文本
        KeywordHighlighter.bindHighlightText(builder);
        // 文本选中控制器
        if (menuController != null) {
            // 是否允许选择
            menuController.setSelectionEnabled(builder.selectable);
            // 获取选择对象
            boolean selectable = builder.selectable;
            // The popup may be null. In that case neither the filter nor the long-press listener
            // is installed, but the follow click handler below is still set.
            final TextViewSelector textSelector = menuController.getSelectionPopup();
            // 配置高亮info文本
            if (selectable && textSelector != null && textSelector.getBuilder() != null) {
                // 前缀长度偏移
                final int offset = builder.prefix == null ? 0 : builder.prefix.length();
                // 长按过滤器
                ItemFilter filter = new ItemFilter() {
                    // Returning false stops the popup menu from showing for this selection.
                    @Override
                    public boolean acceptItem(View view, SelectedText selectedText) {
                        boolean isValid = false;
                        // Null, blank or multi-line selections are rejected, so a highlight never
                        // spans a line break.
                        if (selectedText != null
                                && !TextUtils.isEmpty(selectedText.text)
                                && !TextUtils.isEmpty(selectedText.text.trim())
                                && !selectedText.text.contains("\r")
                                && !selectedText.text.contains("\n")
                            ) {
                            String selection = selectedText.text;
                            // Selector offsets count the displayed prefix, while highlight indexes
                            // start at the content. For example, a prefix of length 2 and a
                            // selection of 5..9 become 3..7.
                            int start = selectedText.start - offset;
                            int end = selectedText.end - offset;
                            // The selection must not start inside the prefix, must be non-empty,
                            // and must be longer than one character after trimming, so single
                            // characters can never be highlighted.
                            isValid = start >= 0
                                    && end > start
                                    && selection.trim().length() > 1;
                            // 是否已经存在相同的高亮区间
                            if (isValid) {
                                // With truncation off, the search continues past partial overlaps
                                // to look for an exact match. The result is invalid only when some
                                // highlight overlaps but none matches the range exactly.
                                HighlightMatch match = findHighlight(builder.highlights, start, end, false);
                                isValid = match.isValid();
                                // 根据是否已高亮设置关注/取消关注字样
                                if (isValid) {
                                    TextView item = view.findViewById(ResourceIds.BossIdRes.tv_follow);
                                    if (item != null) {
                                        // An exact existing range offers unfollow, and anything
                                        // else offers follow; the click handler later reads this
                                        // label back to decide the action.
                                        int followTxtId = match.found
                                                ? ResourceIds.BossStringRes.boss_high_light_unfollow
                                                : ResourceIds.BossStringRes.boss_high_light_follow;
                                        item.setText(App.getAppContext().getResources().getString(followTxtId));
                                        // 埋点
                                        if (!match.found) {
                                            AnalyticsFactory.create().setAction("userinfo-job-keyword-suggest")
                                                    .put("p", String.valueOf(builder.getReportParam()))
                                                    .put("p2", String.valueOf(builder.getReportParam2()))
                                                    .send();
                                        }
                                    }
                                }
                            }
                        }
                        return isValid;
                    }
                };
                // 配置过滤器
                textSelector.getBuilder().setFilter(filter);
                // 设置在弹出长按菜单后事件
                textSelector.setLongPressShowSelectionListener(new SelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(TextViewSelector selector) {
                        // This is reported each time the popup appears after a long press,
                        // regardless of what the filter decided.
                        AnalyticsFactory.create().setAction("userinfo-job-keyword-select")
                                .put("p", String.valueOf(builder.getReportParam()))
                                .put("p2", String.valueOf(builder.getReportParam2()))
                                .send();
                    }
                });
            }
            // 设置关注事件
            if (selectable && menuController.getMenuView() != null) {
                // The menu view is assumed to contain the follow item. Clearing its listener first
                // leaves only the handler bound here.
                final TextView item = menuController.getMenuView().findViewById(ResourceIds.BossIdRes.tv_follow);
                item.setOnClickListener(null);
                // securityJid and paramBean are captured from the builder at bind time through the
                // chained setters, so later changes to the builder are not seen.
                item.setOnClickListener(new SelectionClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // 将点击信息回流
                        if (textSelector != null) {
                            String selected = textSelector.getSelectedText();
                            String followTxt = item.getText().toString().trim();
                            // checked is true when the label reads follow, which marks a follow
                            // action; any other label, including unfollow, sends an unfollow.
                            boolean checked = App.getAppContext().getResources().getString(ResourceIds.BossStringRes.boss_high_light_follow).equals(followTxt);
                            // The selected text is sent untrimmed; submitHighlight and
                            // applyHighlight each trim it themselves.
                            BossViewResumeTextSelectionObserver.sendSelectionResult(new SelectionResult().setSelectionContent(selected).setFollow(checked).setSecurityJid(text).setParamBean(paramBean));
                        }
                    }
                }.setText(builder.securityJid).setParamBean2(builder.paramBean));
            }
        }
    }

    /**
     * 查找指定区间高亮
     */
    public HighlightMatch findHighlight(List<ServerHighlightListBean> highlightList, int start, int end, boolean truncateIfMatched) {
        // With both flags false, the default result counts as valid and not found.
        HighlightMatch match = new HighlightMatch();
        // 是否已经存在相同的高亮区间
        if (!LList.isEmpty(highlightList) && start >= 0 && end > start) {
            int size = highlightList.size();
            ServerHighlightListBean highlight;
            for (int index = 0; index < size; index++) {
                // For an existing highlight 3..7, the selections 5..9, 1..4 and 2..9 overlap, but
                // 7..9 does not, because the ends are exclusive and touching ranges do not count.
                highlight = highlightList.get(index);
                // 选中起点落在高亮内 || 选中终点落在高亮内 || 选中区间完全包含高亮
                if (highlight != null
                        && ((highlight.startIndex <= start && start < highlight.endIndex)
                        || (highlight.startIndex < end && end <= highlight.endIndex)
                        || (highlight.startIndex > start && end > highlight.endIndex))
                        ) {
                    // overlapping becomes true on the first hit. Truncation stops there; otherwise
                    // the scan continues, so an exact match later in the list still sets found.
                    match.overlapping = true;
                    if (truncateIfMatched) {
                        break;
                    } else if (isSameRange(highlight.startIndex, highlight.endIndex, start, end)) {
                        match.found = true;
                        break;
                    }
                }
            }
        }
        return match;
    }

    /**
     * 批量查找并添加指定内容
     *
     * @param keyword       被匹配的内容
     * @param content       被高亮的原文档
     * @param highlightList 高亮索引列表
     */
    public List<ServerHighlightListBean> addHighlights(String keyword, String content, List<ServerHighlightListBean> highlightList) {
        // 批量查找并添加指定内容的高亮对象
        List<ServerHighlightListBean> result = null;
        // Returns null when the keyword or content is empty or the keyword does not occur; the
        // callers then keep the old list.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(content)) {
            // 如果关键字内容原文中没有,则无需高亮
            List<Integer> kmpMatchList = KmpMatcher.findAllMatches(content, keyword);
            if (!LList.isEmpty(kmpMatchList)) {
                result = new ArrayList<>();
                int start, end;
                for (Integer startIndex : kmpMatchList) {
                    start = startIndex;
                    // Each range ends at start plus the keyword length; for example, "Java" found
                    // at 10 gives 10..14.
                    end = start + keyword.length();
                    // 如果跟已有高亮信息重叠则过滤掉,直接构建
                    boolean contained = !LList.isEmpty(highlightList) && findHighlight(highlightList, start, end, true).overlapping;
                    if (!contained) {
                        result.add(createHighlight(start, end));
                    }
                }
                // New ranges come first and existing highlights are appended after them. The
                // result is a new list; the input list is not modified.
                if (!LList.isEmpty(highlightList)) {
                    result.addAll(highlightList);
                }
            }
        }
        return result;
    }
    /**
     * 批量查找并移除指定内容
     *
     * @param keyword       被匹配的内容
     * @param content       被高亮的原文档
     * @param highlightList 高亮索引列表
     */
    public List<ServerHighlightListBean> removeHighlights(String keyword, String content, List<ServerHighlightListBean> highlightList) {
        // 批量过滤并移除指定内容的高亮对象
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(content) && !LList.isEmpty(highlightList)) {
            // 如果关键字内容原文中没有,则无需移除
            List<Integer> kmpMatchList = KmpMatcher.findAllMatches(content, keyword);
            if (!LList.isEmpty(kmpMatchList)) {
                int start, end;
                for (Integer startIndex : kmpMatchList) {
                    start = startIndex;
                    end = start + keyword.length();
                    // Only highlights whose range equals an occurrence exactly are removed, and
                    // partial overlaps stay. The passed list is changed in place, and the method
                    // returns a copy, or null when the list is empty.
                    for (Iterator<ServerHighlightListBean> iterator = highlightList.iterator(); iterator.hasNext(); ) {
                        ServerHighlightListBean highlight = iterator.next();
                        // 当前高亮是否需要移除
                        boolean matched = highlight != null && isSameRange(highlight.startIndex, highlight.endIndex, start, end);
                        if (matched) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // 返回更新后的集合
        return !LList.isEmpty(highlightList)
                ? new ArrayList<>(highlightList)
                : null
                ;
    }
    /**
     * 创建 服务器高亮对象
     */
    public ServerHighlightListBean createHighlight(int start, int end) {
        // No other fields are set; only the start and end indexes are filled in.
        ServerHighlightListBean highlight = new ServerHighlightListBean();
        highlight.startIndex = start;
        highlight.endIndex = end;
        return highlight;
    }

    /**
     * The first pair is the existing highlight, the second the selection or occurrence; only exact
     * equality counts.
     */
    public boolean isSameRange(int targetStart, int targetEnd, int sourceStart, int sourceEnd) {
        return targetStart == sourceStart && targetEnd == sourceEnd;
    }


    /**
     * isValid is true when there is no overlap or the range matches exactly. With an existing
     * 3..7, a selection of 3..7 is valid and found, while 5..9 is invalid.
     */
    static class HighlightMatch {
        /**
         * 当前选中区间范围 与 已存在的高亮范围 是否相同
         */
        boolean found = false;
        /**
         * 当前选中区间范围 与 已存在的高亮范围 是否重叠
         */
        boolean overlapping = false;

        public boolean isValid() {
            return !overlapping || found;
        }
    }

    /**
     * This SingleClickListener subclass carries securityJid and paramBean into the anonymous click
     * handler through chained setters.
     */
    abstract static class SelectionClickListener extends SingleClickListener  {
        /**
         * 关联岗位的 securityJid
         */
        protected String text;
        /**
         * 本次操作绑定的对象
         */
        protected ParamBean paramBean;

        public SelectionClickListener setText(String text) {
            this.text = text;
            return this;
        }

        public SelectionClickListener setParamBean2(ParamBean paramBean) {
            this.paramBean = paramBean;
            return this;
        }
    }
}
