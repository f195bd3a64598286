/*
 * Wallet reply: the ServerWalletBean, the password flag, withdrawal permission and its int bounds,
 * an introUrl and the hasBindWx flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerWalletBean;
import net.bradelia.base.HttpResponse;

public class GetWalletResponse extends HttpResponse {

    // 钱包基本信息
    public ServerWalletBean userWallet;
    // 钱包密码是否设置
    public boolean hasPassword;
    public boolean canWithdraw;
    public int maxWithdraw;
    public int minWithdraw;
    public String introUrl;
    public boolean hasBindWx;

}
