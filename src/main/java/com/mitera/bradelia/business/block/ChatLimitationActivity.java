/*
 * Acts as a chat-limit page with no layout of its own. It reads the block page, the chat params
 * and the passive flag from the intent. It then shows the chat-key dialog when the block page
 * reports the VIP chat experiment, and the privilege purchase dialog otherwise. Either dialog
 * calls back onChatKeyPrivilegePurchase, which pays the chosen price through BlockPayHelper with
 * the chat target attached as URL-encoded JSON. Missing block page data closes the activity at
 * once.
 */
package com.mitera.bradelia.business.block;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.block.dialog.ChatLimitationPurchaseDialog;
import com.mitera.bradelia.business.block.dialog.ChatLimitationVip3Dialog;
import com.mitera.bradelia.business.block.fragment.contract.ChatKeyPurchaseListener;
import com.mitera.bradelia.business.block.pay.BlockPayHelper;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;

import net.bradelia.api.bean.ServerBlockPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 聊天受限页：没有界面，按堵页数据弹出聊天钥匙面板（模板 13/31）或聊天特权充值面板，选中后走堵页支付
 */
public class ChatLimitationActivity extends BaseActivity implements ProgressView, ChatKeyPurchaseListener {

    /**
     * Chat target taken from the intent; it may be null, and then no payment extra is built.
     */
    private ParamBean params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerBlockPage blockPage = (ServerBlockPage) getIntent().getSerializableExtra("block_page_data");
        params = (ParamBean) getIntent().getSerializableExtra("PARAMS");
        boolean isPassive = getIntent().getBooleanExtra("IS_PASSIVE", false);
        // There is nothing to show without block page data, so the activity finishes before any
        // dialog or tracking happens.
        if (blockPage == null) {
            ActivityUtils.finishActivity(this, 0);
            return;
        }
        if (blockPage.isVipChatExperiment()) {
            new ChatLimitationVip3Dialog(this, blockPage, this).show();
        } else {
            // 被动触发 1，主动 0
            ChatLimitationPurchaseDialog dialog = new ChatLimitationPurchaseDialog(this, blockPage.cardList, isPassive ? 1 : 0);
            dialog.setOnChatKeyPrivilegePurchaseListener(this);
            dialog.show();
        }
        AnalyticsTracker.track(blockPage.ba);
    }

    @Override
    public void onChatKeyPrivilegePurchase(String title, long priceId, int type, int cardId) {
        // Builds the extra at tap time from params and passes this activity as both the context
        // and the progress view.
        new BlockPayHelper(this, this).pay(priceId, buildExtra());
    }

    /**
     * 支付附带的聊天对象，与 BlockPayHelper 解析的格式一致（URL 编码的 JSON）
     */
    private String buildExtra() {
        if (params == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("securityId", params.securityId);
            json.put("jobId", String.valueOf(params.jobId));
            // jobId is sent as a string, so securityId "a" with jobId 42 becomes
            // {"securityId":"a","jobId":"42"}, which is encoded to
            // %7B%22securityId%22%3A%22a%22%2C%22jobId%22%3A%2242%22%7D.
            return URLEncoder.encode(json.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            // An encoding failure yields null, the same as missing params, instead of throwing out
            // of the purchase callback.
            return null;
        }
    }
}
