/*
 * Holds one setting record with type, identity and notify codes, plus an hour window in the nested
 * ExtendJson, which can write itself out as a small JSON string.
 */
package net.bradelia.api.bean;

import java.util.Locale;

/**
 * 设置
 */
public class ServerSettingBean extends BaseServerBean {

    public static final int FUNCTION_DISABLE = 5;
    public static final int FUNCTION_ENABLE = 4;

    public int settingType;
    public int identity;
    public int notifyType;
    public long userId;
    public ExtendJson extendJson;

    public boolean isFunctionEnable() {
        // Only 4 means enabled; 5 or any other code gives false.
        return settingType == FUNCTION_ENABLE;
    }


    public static class ExtendJson extends BaseServerBean {
        public int startHour;
        public int endHour;

        public String toJsonString() {
            // Locale.US keeps the digits ASCII whatever the default locale is; startHour 22 and
            // endHour 8 give {"startHour": 22, "endHour": 8}.
            return String.format(Locale.US, "{\"startHour\": %d, \"endHour\": %d}", startHour, endHour);
        }
    }
}
