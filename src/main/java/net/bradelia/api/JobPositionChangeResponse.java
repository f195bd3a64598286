/*
 * Reply to JobPositionChangeRequest made of four independent boolean flags; any flag not assigned
 * reads as false.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * BOSS职位对应的工种信息响应
 */
public class JobPositionChangeResponse extends HttpResponse {

    private static final long serialVersionUID = 3956328183558916900L;
    /**
     * 是否是资深管理
     */
    public boolean seniorManage;
    /**
     * 是否是培训管理
     */
    public boolean manageTrain;
    /**
     * 是否蓝领
     */
    public boolean blueCollar;
    /**
     * 是否HR
     */
    public boolean hr;
}
