/*
 * Loads the user's wallet and bean-bag data in one batched request, keeps the results in fields
 * and in the stored login user, then decides where a withdraw tap leads. loadWalletData builds the
 * batch and launches it. Its success callback converts the wallet response through
 * convertToWalletBean and writes balance, bean count and intro URL back to the login user. The
 * completion callback then calls handleWithdrawClick, which reads the walletBean field that the
 * callback left behind, so these fields are the shared state between the two steps.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.pay.wallet.entity.UserWalletBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWalletBatchRequest;
import net.bradelia.api.GetWalletBatchResponse;
import net.bradelia.api.GetWalletBeanBagRequest;
import net.bradelia.api.GetWalletBeanBagResponse;
import net.bradelia.api.GetWalletRequest;
import net.bradelia.api.GetWalletResponse;
import net.bradelia.api.bean.ServerBeanBag;
import net.bradelia.api.bean.ServerWalletBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 钱包提现，数据加载器
 */
public class WalletDataLoader {
    private Context context;
    GetWalletResponse walletResponse;
    /**
     * Stays null until a load delivers a wallet response; handleWithdrawClick treats null as a
     * failed load and shows the network message.
     */
    UserWalletBean walletBean;
    String faqUrl;
    String introUrl;

    public WalletDataLoader(Context context) {
        this.context = context;
    }

    public void loadWalletData() {
        // Both sub-requests are attached after the callback is built and before execute, so they
        // go out together in one batch.
        GetWalletBatchRequest batchRequest =
                new GetWalletBatchRequest(new ApiRequestCallback<GetWalletBatchResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<GetWalletBatchResponse> response) {
                        final GetWalletBatchResponse data = response.value;
                        if (data == null) {
                            return;
                        }
                        walletResponse = data.walletResponse;
                        if (walletResponse != null) {
                            walletBean = convertToWalletBean(walletResponse);
                            if (walletBean != null) {
                                // faqUrl is taken from the bean, which convertToWalletBean filled
                                // from the response's introUrl field.
                                faqUrl = walletBean.faqUrl;

                                // The fresh balance is saved into the stored login user; if nobody
                                // is logged in, the balance is kept only in walletBean.
                                UserBean userBean = UserManager.getLoginUser();
                                if (userBean != null) {
                                    userBean.walletAmount = walletBean.balance;
                                    UserManager.saveLoginUser(userBean);
                                }
                            }
                        }

                        // The bean-bag part is handled independently, so it is applied even when
                        // the wallet part was missing.
                        final GetWalletBeanBagResponse beanBagResponse = data.beanBagResponse;
                        if (beanBagResponse != null) {
                            introUrl = beanBagResponse.introUrl;
                            ServerBeanBag beanBag = beanBagResponse.userBeanBag;
                            if (beanBag != null) {
                                int zpAmount = beanBag.beanCount;
                                UserBean userBean = UserManager.getLoginUser();
                                if (userBean != null) {
                                    // The intro URL goes only to the info block that matches the
                                    // current role; if the user has neither role or that block is
                                    // null, only the bean count is updated.
                                    if (UserManager.isBoss() && userBean.bossInfo != null) {
                                        userBean.bossInfo.introUrl = introUrl;
                                    } else if (UserManager.isGeek() && userBean.geekInfo != null) {
                                        userBean.geekInfo.introUrl = introUrl;
                                    }
                                    userBean.zhiDouAmount = zpAmount;
                                    UserManager.saveLoginUser(userBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the response is handled, so handleWithdrawClick sees the
                        // walletBean just set; if no wallet was parsed, it still holds its earlier
                        // value, which is null on a first load.
                        handleWithdrawClick();
                    }

                    @Override
                    public void onFailed(HttpError err) {
                        T.ss(err.getErrorReason());
                    }

                });
        batchRequest.walletRequest = new GetWalletRequest();
        batchRequest.beanBagRequest = new GetWalletBeanBagRequest();
        HttpLauncher.execute(batchRequest);
    }

    /**
     * Wallet fields are copied only when userWallet is present, so a response without it yields a
     * bean with default id, balance and status but real withdraw flags and limits; null is
     * returned only for a null response.
     */
    private UserWalletBean convertToWalletBean(GetWalletResponse response) {
        if (response != null) {
            UserWalletBean bean = new UserWalletBean();
            ServerWalletBean serverBean = response.userWallet;
            if (serverBean != null) {
                bean.walletId = serverBean.walletId;
                bean.userId = serverBean.userId;
                bean.balance = serverBean.balance;
                bean.status = serverBean.status;
            }
            bean.canWithdraw = response.canWithdraw;
            bean.hasPassword = response.hasPassword;
            bean.minWithdraw = response.minWithdraw;
            bean.maxWithdraw = response.maxWithdraw;
            bean.hasBindWechat = response.hasBindWx;

            bean.faqUrl = response.introUrl;

            return bean;
        }
        return null;
    }

    /**
     * Routes the withdraw action: status 1 opens the freeze screen, otherwise the balance is
     * checked against the configured minimum before the combined withdraw screen opens.
     */
    private void handleWithdrawClick() {
        if (walletBean == null) {
            T.ss("当前网络差，请稍后再进行领取或充值");
            return;
        }
        //操作限制
        if (walletBean.status == 1) {
            Intent intent = new Intent(context, WalletFreezeWithdrawActivity.class);
            ActivityUtils.startActivity(context, intent);
        } else {
            // The minimum comes from BaseDataManager, not from the response's minWithdraw; both
            // are compared as plain ints, e.g. balance 50 against minimum 100 shows the shortfall
            // message and stops.
            int minWithdraw = BaseDataManager.getInstance().getWithdrawMin();
            if (walletBean.balance < minWithdraw) {
                //余额不足
                T.ss("余额不足" + StringUtils2.centToYuan(minWithdraw) + "元，无法领取");
            } else {
                // 跳转零钱提现页面
                WalletCombinedActivity.TempClass tempClass = new WalletCombinedActivity.TempClass();
                // TempClass carries the password flag, WeChat binding and balance into
                // WalletCombinedActivity, with editing enabled.
                tempClass.setCreatePwd(walletBean.hasPassword);
                tempClass.setHasAuthorization(walletBean.hasBindWechat);
                tempClass.setTotalBalanceCent(walletBean.balance);
                tempClass.setCanEdit(true);

                WalletCombinedActivity.start(context, tempClass);
            }
        }
    }
}
