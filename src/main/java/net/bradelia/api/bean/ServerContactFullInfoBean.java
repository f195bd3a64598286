package net.bradelia.api.bean;

/**
 * 单个联系人的完整信息，由 ContactBean.fromServerContactFullInfoBean 转换
 */
public class ServerContactFullInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;
}
