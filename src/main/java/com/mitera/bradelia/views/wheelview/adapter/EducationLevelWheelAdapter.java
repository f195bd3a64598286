/*
 * Supplies the education levels for a LevelWheelBase wheel, built once from BaseDataManager's
 * degree list and then cached. Items whose code is one of four EducateExpUtil degree indexes get a
 * two-entry sub-list: code 1 and code 2, each labelled from a string resource. The year index hook
 * uses the code itself as the index, the month hook always returns 0, and every pair counts as
 * selectable.
 */
package com.mitera.bradelia.views.wheelview.adapter;

import android.content.Context;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.LevelWheelBase;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EducationLevelWheelAdapter extends LevelWheelBase {

    private List<LevelBean> levels;
    /**
     * Defaults to true and is reported to the base class through isEnableAll.
     */
    private boolean enableAll = true;

    public EducationLevelWheelAdapter(Context cxt) {
        super(cxt);
    }

    public void setEnableAll(boolean enable) {
        enableAll = enable;
    }

    @Override
    public List<LevelBean> getLevels() {
        // Built lazily and kept, so later calls return the same list even if the data manager's
        // list changes; a null source leaves the list empty.
        if (levels == null) {
            levels = new ArrayList<>();
            final List<LevelBean> degreeLevels = BaseDataManager.getInstance().getDegreeLevels();

            if (degreeLevels != null) {
                for (LevelBean item : degreeLevels) {
                    // The entry whose name equals this literal is left out of the wheel.
                    if (!LText.equal(item.name, "不限")) {
                        levels.add(item);
                    }
                    // Checked apart from the name filter above, and the sub-list is attached to
                    // the source item itself, not to a copy.
                    if (isDegreeCode(item.code)) {
                        LevelBean fullTimeItem = new LevelBean();
                        fullTimeItem.code = 1L;
                        fullTimeItem.name = context.getString(R.string.string_full_time);

                        LevelBean partTimeItem = new LevelBean();
                        partTimeItem.code = 2L;
                        partTimeItem.name = context.getString(R.string.string_part_time);

                        item.subLevelModeList = Arrays.asList(fullTimeItem, partTimeItem);
                    }
                }
            }
        }

        return levels;
    }

    @Override
    protected boolean supportsAll() {
        return super.supportsAll();
    }

    @Override
    protected boolean isEnableAll() {
        return enableAll;
    }

    @Override
    public boolean onDataLoaded(boolean prevSel, List<LevelBean> levels) {
        if (secondWheel != null) {
            secondWheel.setCurrentItem(0);
        }
        return true;
    }

    @Override
    public int getYearIndex(int code) {
        return code;
    }

    @Override
    public int getMonthIndex(int code) {
        return 0;
    }

    @Override
    public boolean isSelectable(LevelBean a, LevelBean b) {
        return true;
    }

    private boolean isDegreeCode(long code) {
        return code == EducateExpUtil.EducateExperience.Doctor.index ||
                code == EducateExpUtil.EducateExperience.Master.index ||
                code == EducateExpUtil.EducateExperience.University.index ||
                code == EducateExpUtil.EducateExperience.Junior.index;
    }
}
