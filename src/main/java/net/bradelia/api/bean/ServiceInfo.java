/*
 * Holds the status, names, display mode and prompt texts of one service as public fields with no
 * logic.
 */
package net.bradelia.api.bean;

public class ServiceInfo extends BaseServerBean {
    private static final long serialVersionUID = -7971424835474661156L;
    // 状态
    public int status;
    // 服务名
    public String name;
    // 昵称
    public String nickName;
    // 客户端显示模式
    public int showType;
    // 提示
    public String tip;
    // 确认按钮文案
    public String confirmText;
}
