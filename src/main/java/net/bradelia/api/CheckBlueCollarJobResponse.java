/*
 * Tells whether a position is a standardised blue-collar one and, for three form sections, whether
 * each one is required, optional or hidden.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * The STATUS_ constants name 0, 1 and 2 for the UnnecessaryType ints. An int missing from the
 * reply stays at Java's default 0, which equals STATUS_SHOW_NECESSARY.
 */
public class CheckBlueCollarJobResponse extends HttpResponse {
    private static final long serialVersionUID = 2203464486866063834L;

    /** 必填 */
    public static final int STATUS_SHOW_NECESSARY = 0;

    /** 选填 */
    public static final int STATUS_SHOW_UNNECESSARY = 1;

    /** 隐藏 */
    public static final int STATUS_HIDE = 2;

    /** 是否属于蓝领标准化职位 */
    public boolean isBlueCollarPosition;

    /** 工作方向-是否必填 */
    public int directionUnnecessaryType;

    /** 工作职责-是否必填 */
    public int workResponsibilityUnnecessaryType;

    /** 工作强调-是否必填 */
    public int workEmphasisUnnecessaryType;

    /** 信息完整度 */
    public int completeType;

    // 是否可添加多个意向职位
    public boolean canAddMultipleExpect;
}
