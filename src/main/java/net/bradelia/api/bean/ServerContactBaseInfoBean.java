package net.bradelia.api.bean;

/**
 * 联系人列表接口返回的单个联系人基础信息，由 ContactBean.fromServerContactBaseInfoBean 转换
 */
public class ServerContactBaseInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;
}
