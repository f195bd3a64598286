/*
 * Holds the brand detail reply: the brand record, dialog data and a help address, each null when
 * its key is missing.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;

public class GetBrandDetailResponse extends HttpResponse {

    public ServerBrandComBean brandCom;
    public DialogInfo dialog;
    public String helpUrl;
}
