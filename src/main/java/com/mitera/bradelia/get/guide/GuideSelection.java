/*
 * Process-wide singleton holding the onboarding choices, so each guide page reads and writes the
 * same list and flags through getInstance(). The fields are public and changed directly by
 * callers, with no synchronization, and clear() returns them to an empty list and zeros.
 */
package com.mitera.bradelia.get.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻引导里选下的期望与意向，引导的几页共用；入驻提交成功后清空
 */
public class GuideSelection {

    /**
     * Created eagerly, so every caller shares this one instance for the life of the process.
     */
    private static final GuideSelection INSTANCE = new GuideSelection();

    /** 选中的期望职位 id */
    public final List<String> expectIds = new ArrayList<>();
    /** 四个意向，选中为 1 */
    public int peerExchange;
    public int resourceCooperation;
    public int counselingHelp;
    public int expandConnections;

    public static GuideSelection getInstance() {
        return INSTANCE;
    }

    /** 以逗号连接，如 "101,102" */
    public String getExpectIds() {
        StringBuilder sb = new StringBuilder();
        for (String id : expectIds) {
            // The comma is added only before the second and later ids: ["101","102"] gives
            // "101,102", and an empty list gives "".
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        return sb.toString();
    }

    public void clear() {
        expectIds.clear();
        peerExchange = 0;
        resourceCooperation = 0;
        counselingHelp = 0;
        expandConnections = 0;
    }
}
