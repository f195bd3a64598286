/*
 * Holds the reply to CommonConfigRequest as five nested config beans, one per section. None of the
 * fields has an initial value, so a section stays null unless the reply fills it, and readers
 * should check before use.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CtrConfigBean;
import net.bradelia.api.bean.CustomConfigBean;
import net.bradelia.api.bean.ListExposureLimitBean;
import net.bradelia.api.bean.MomentConfigBean;
import net.bradelia.api.bean.RelationConfigBean;
import net.bradelia.base.HttpResponse;

public class CommonConfigResponse extends HttpResponse{
    private static final long serialVersionUID = 7317202550190094604L;

    // 治理相关配置
    public CtrConfigBean ctr_config;
    public CustomConfigBean android_config;
    public MomentConfigBean moment_config;
    public ListExposureLimitBean list_exposure;//年轻人列表和赞功能
    public RelationConfigBean relation_config;
}
