/*
 * Builds the part-time schedule page in code. There is one checkbox per weekday, pre-checked from
 * the saved day numbers, and a button that opens ParttimeTimeWheel to choose a daily period. The
 * chosen period lives in the period field, where null means no limit, and refreshPeriod mirrors it
 * onto the button text. save gathers the checked days, requires at least one, and returns the
 * days, their names, the period type and the period text to the caller.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.parttimetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.main.entity.PartTimePeriod;
import com.mitera.bradelia.module.position.edit.wheelview.ParttimeTimeWheel;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职工作时间：选择每周哪几天上班（workday 为 1-7 的逗号串）与每天的时段（periodType 1 为指定时段，0 不限）
 * 返回 DATA_STRING workday、DATA_STRING2 其文字、DATA_INT periodType、DATA_STRING4 时段（HH:mm-HH:mm）、DATA_STRING3 其文字
 */
public class PartTimeTimeFragment extends BaseFragment {

    /**
     * Index i stands for day number i + 1, so 周一 is 1 and 周日 is 7, both when pre-checking and when
     * saving.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Filled in onCreateView and read in save, so save can only run once the view has been built.
     */
    private final CheckBox[] dayBoxes = new CheckBox[DAYS.length];
    /**
     * Null means no daily period limit. It is set from the arguments or from the wheel and read by
     * refreshPeriod and save.
     */
    private PartTimePeriod period;
    private TextView periodView;

    /**
     * The incoming period sits under DATA_STRING2, but save returns it under DATA_STRING4, where
     * DATA_STRING2 holds day names. A caller passing a saved state back in must therefore take the
     * DATA_STRING4 value.
     */
    public static Bundle buildArguments(String workday, int periodType, String period) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, workday);
        bundle.putInt(AppConstants.DATA_INT, periodType);
        bundle.putString(AppConstants.DATA_STRING2, period);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<String> workdays = StringUtils2.splitToList(args.getString(AppConstants.DATA_STRING));
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(PageViews.text(activity, "工作时间"));
        for (int i = 0; i < DAYS.length; i++) {
            dayBoxes[i] = new CheckBox(activity);
            dayBoxes[i].setText(DAYS[i]);
            // If splitToList yields ["1","3"], 周一 and 周三 start checked; entries outside 1 to 7
            // match no box.
            dayBoxes[i].setChecked(workdays.contains(String.valueOf(i + 1)));
            content.addView(dayBoxes[i]);
        }
        String saved = args.getString(AppConstants.DATA_STRING2);
        // The period is restored only when the type is 1 and the text holds a hyphen; otherwise it
        // stays null and shows as unlimited.
        if (args.getInt(AppConstants.DATA_INT) == 1 && saved != null && saved.contains("-")) {
            period = new PartTimePeriod();
            // Splits at the first hyphen: "09:00-18:00" gives start "09:00" and end "18:00", and
            // anything after the first hyphen lands in end.
            period.start = saved.substring(0, saved.indexOf('-'));
            period.end = saved.substring(saved.indexOf('-') + 1);
        }
        // The returned view is kept as periodView. It starts with no text until refreshPeriod runs
        // below, which must happen after this assignment.
        periodView = PageViews.button(activity, content, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParttimeTimeWheel wheel = new ParttimeTimeWheel(activity);
                wheel.setOnTimePeriodSelectListener(new ParttimeTimeWheel.OnTimePeriodSelectListener() {
                    @Override
                    public boolean onTimePeriodSelected(PartTimePeriod timePeriod) {
                        period = timePeriod;
                        refreshPeriod();
                        return true;
                    }
                });
                // The wheel receives the current period, which is null when there is no limit; a
                // selection replaces period and redraws the label.
                wheel.show(period);
            }
        });
        refreshPeriod();
        PageViews.button(activity, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return content;
    }

    private void refreshPeriod() {
        periodView.setText(period == null ? "每天时段：不限" : "每天时段：" + period.start + "-" + period.end);
    }

    private void save() {
        List<String> days = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Builds two parallel lists in weekday order, holding the numbers to store and the names
        // to display.
        for (int i = 0; i < DAYS.length; i++) {
            if (dayBoxes[i].isChecked()) {
                days.add(String.valueOf(i + 1));
                names.add(DAYS[i]);
            }
        }
        // With no day checked, a toast is shown and nothing is returned; the page stays open.
        if (days.isEmpty()) {
            T.ss("请选择工作日");
            return;
        }
        Intent data = new Intent();
        data.putExtra(AppConstants.DATA_STRING, StringUtils2.listToString(days));
        // Day names are joined with "、", so Monday and Wednesday become "周一、周三".
        data.putExtra(AppConstants.DATA_STRING2, StringUtils2.join("、", names.toArray(new String[0])));
        // With period 09:00 to 18:00 this returns type 1 and "09:00-18:00" under both DATA_STRING4
        // and DATA_STRING3. With no period it returns type 0, an empty DATA_STRING4 and "不限" as
        // the display text.
        data.putExtra(AppConstants.DATA_INT, period == null ? 0 : 1);
        data.putExtra(AppConstants.DATA_STRING4, period == null ? "" : period.start + "-" + period.end);
        data.putExtra(AppConstants.DATA_STRING3, period == null ? "不限" : period.start + "-" + period.end);
        activity.setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(activity);
    }
}
