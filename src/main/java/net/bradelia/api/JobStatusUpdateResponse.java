/*
 * Reply to JobStatusUpdateRequest: reminder title and text, an audit status code, share data, and
 * optional beans for the result, the proxy recruit check, a dialog, a page and a quick-top dialog.
 * It has no methods, and any bean not assigned stays null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.api.bean.ServerProxyRecruitCheckData;
import net.bradelia.base.HttpResponse;

public class JobStatusUpdateResponse extends HttpResponse {

    public String remindText;
    public String remindTitle;
    public int jobAuditStatus;
    public String miniPath;

    // 置顶使用次数变化
    public ServerJobUpdateShareResult result;
    public ServerProxyRecruitCheckData proxyRecruitCheckData;

    // 阻断弹窗
    public ServerBlockDialog dialog;
    public ServerBlockPage page;
    // 置顶成功弹窗
    public ServerJobQuickTopDialogBean quickTopDialog;

    public String shareImgUrl;
}
