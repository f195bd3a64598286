/*
 * One settings row with an immutable type, title and group-gap flag. The shorter constructors
 * default the title to null and the flag to false. doAction does nothing here, so a row that must
 * respond to taps has to override it.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import java.io.Serializable;

/**
 * 设置页的一行：类型、标题、是否在上方显示分组间隔，点击时执行 doAction
 */
public class SettingsBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int settingType;
    public final String settingTitle;
    public final boolean needShowGroup;

    public SettingsBaseBean(int settingType) {
        this(settingType, null, false);
    }

    public SettingsBaseBean(int settingType, String settingTitle) {
        this(settingType, settingTitle, false);
    }

    public SettingsBaseBean(int settingType, String settingTitle, boolean needShowGroup) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
        this.needShowGroup = needShowGroup;
    }

    public void doAction(Context context) {
    }
}
