package com.mitera.bradelia.get.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.net.bean.HighLight;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class GetTextUtils {

    public static SpannableString highlightKeywords(Context context, String text, List<HighLight> highlights) {
        // Null or empty text yields null rather than an empty span, so callers must handle null.
        if (LText.empty(text)) return null;

        SpannableString spannableString = new SpannableString(text);
        // 创建样式：绿色加粗
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // These spans hold the style; each valid range gets its own copy so every highlight stays styled.
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green));
        int textLength = text.length();
        // The highlight list is checked only after the spans are built; with no highlights the
        // plain, unstyled text is returned.
        if (LList.isEmpty(highlights)) return spannableString;

        for (HighLight highlight : highlights) {
            int start = highlight.startIndex;
            // Indices are treated as end-exclusive. For "abcdef", start 1 and end 3 style "bc".
            int end = highlight.endIndex;

            // 确保索引在有效范围内
            if (start < textLength && end <= textLength && start < end) {
                // 设置绿色样式
                spannableString.setSpan(new ForegroundColorSpan(greenSpan.getForegroundColor()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 设置加粗样式
                spannableString.setSpan(new StyleSpan(boldSpan.getStyle()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 格式化老师姓名和章节数的显示文本
     *
     * @param teacherName 老师姓名
     * @param chapterNum  章节数量
     * @return 格式化后的字符串，例如：讲师：张三 · 3节
     */
    public static String formatTeacherChapter(String teacherName, int chapterNum) {
        // A null teacher name is concatenated as the text "null".
        return "讲师：" + teacherName + " · " + chapterNum + "节";
    }


    /**
     * 格式化全选相关的中文文案显示
     */
    public static String formatSelectAll(int totalNum, int maxNum) {
        return "全选" + totalNum + "/" + maxNum;
    }

    /**
     * 返回课程总节数
     */
    public static String formatChapterCount(int totalCount, int freeCount, int buyStatus) {
        // A buyStatus of 1 shows "free/total", e.g. 3 and 10 give "共 3/10 节". Any other status
        // shows only the total count.
        if (buyStatus == 1) {
            return String.format("共 %d/%d 节", freeCount, totalCount);
        }
        return String.format("共 %d 节", totalCount);
    }


    /**
     * 格式化课程学习人数
     *
     * @param studyCount 学习人数值
     * @return 课程学习人数文案
     */
    public static String formatLearnerCount(long studyCount) {
        return String.format("%s 人已学习", String.valueOf(studyCount));
    }

    /**
     * 通用方法：将 long 类型数字格式化为带单位的字符串（支持无数据文案）
     *
     * @param count      传入的数字
     * @param emptyHint  当 count <= 0 时返回的文案
     * @return 格式化后的字符串
     */
    public static String formatCount(long count, String emptyHint) {
        // Zero and negative counts both map to emptyHint, which may itself be null.
        if (count <= 0) {
            return emptyHint;
        }

        if (count < 1000) {
            return count + "";
        }

        // The decimal is truncated, not rounded: 1999 gives "1.9K" and 9999 gives "9.9K".
        if (count < 10000) {
            long intPart = count / 1000;
            long decimalPart = (count - intPart * 1000) / 100;
            return intPart + "." + decimalPart + "K";
        }

        // 10000 to 99999 is expressed in units of ten thousand: 12345 gives "1.2W" and 99999 gives
        // "9.9W".
        if (count < 100000) {
            long intPart = count / 10000;
            long decimalPart = (count - intPart * 10000) / 1000;
            return intPart + "." + decimalPart + "W";
        }

        // Every count of 100000 or more shows the same capped label.
        return "10W+";
    }


}
