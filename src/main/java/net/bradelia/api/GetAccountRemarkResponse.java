/*
 * Two separate lists of ServerRemarkBean, one per remark source, and either is null when its key
 * is absent.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerRemarkBean;
import net.bradelia.base.HttpResponse;

/**
 * 同事/老板备注
 */
public class GetAccountRemarkResponse extends HttpResponse {
    public List<ServerRemarkBean> bossRemarkList;
    public List<ServerRemarkBean> mateRemarkList;
}
