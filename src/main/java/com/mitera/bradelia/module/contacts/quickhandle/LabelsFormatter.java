/*
 * Single static helper that hands comma joining to StringUtils2.join, with the separator as the
 * first argument.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

/**
 * 提交用的标签串: 非空标签以逗号分隔
 */
public class LabelsFormatter {

    public static String format(List<String> labels) {
        return StringUtils2.join(",", labels);
    }
}
