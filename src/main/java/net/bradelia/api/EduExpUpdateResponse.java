/*
 * Holds the result of saving an education entry: its id, completion type and status, and share
 * link and text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class EduExpUpdateResponse extends HttpResponse {
    /**
     * Fixed serialVersionUID for Java serialization of this response.
     */
    private static final long serialVersionUID = 311973132742210761L;

    /**
     * 更新后的教育经历Id
     * 新建教育经历的情况下由后台返回
     */
    public long eduId;

    /**
     * 完成度类型，
     * 3：【基础信息】
     * 99：【教育经历已完成】
     */
    public int completeType;

    /**
     * 完成度，0：不显示，1：仍需完善，2：已完成
     */
    public int completeStatus;

    /**
     * 分享链接
     */
    public String shareUrl;

    /**
     * 分享文案
     */
    public String shareText;
}
