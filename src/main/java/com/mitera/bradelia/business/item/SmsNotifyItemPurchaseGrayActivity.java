/*
 * Hosts a bottom-sheet item panel and acts as its ItemContentListener, so the sheet reports
 * loading, failure and the chosen item back here. Choosing an item logs an event and opens the pay
 * center with item pay params tagged by sourceType. A successful item payment returned with
 * request code 10000 puts sourceType into the launching intent and returns it as the result. A
 * load failure (onRetry) closes the activity.
 */
package com.mitera.bradelia.business.item;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.item.fragment.SmsItemBottomSheetFragment;
import com.mitera.bradelia.business.item.listener.ItemContentListener;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;

import java.io.Serializable;

import net.bradelia.api.bean.ServerItemContentBean;

/**
 * 短信通知道具购买（灰度）：透明页上弹出道具面板（详情、价格、演示视频），选一档后经付费中心购买；
 * 面板关闭即关闭本页，道具付费成功后带来源返回
 */
public class SmsNotifyItemPurchaseGrayActivity extends BaseActivity implements ItemContentListener {

    /**
     * Read from the SOURCE_TYPE extra with a default of 0. A value of 1 sets the pay source to
     * "plus" and 2 sets it to "tips"; any other value leaves the source as getItemPayParams built
     * it.
     */
    private int sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);
        // 面板和其详情、视频页都取同一份参数（ITEM_TYPE、last_sms_content）
        SmsItemBottomSheetFragment sheet = SmsItemBottomSheetFragment.newInstance2(getIntent().getExtras());
        sheet.setOnSmsItemDialogActionListener(this);
        sheet.show(getSupportFragmentManager(), SmsItemBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onRetry() {
        if (!isFinishing()) {
            // The isFinishing check keeps a second failure from finishing the activity again.
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onContentSelected(ServerItemContentBean itemContentBean, String vipSign) {
        // The event carries sourceType as its p8 value.
        AnalyticsTracker.create().setAction("sms-notify-comfirm").put("p8", String.valueOf(sourceType)).send();
        ItemParams itemParams = new ItemParams();
        itemParams.itemId = itemContentBean.itemId;
        PayParams2 payParams = PayParams2.getItemPayParams(itemParams);
        if (sourceType == 2) {
            payParams.source = "tips";
        } else if (sourceType == 1) {
            payParams.source = "plus";
        }
        PayBusinessCenterActivity.start(this, payParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10000, RESULT_OK and non-null data are handled; anything
        // else leaves the page open.
        if (requestCode != 10000 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Serializable payResult = data.getSerializableExtra(AppConstants.DATA_ENTITY);
        // Payments that are not item payments are ignored, and the activity stays open.
        if (payResult instanceof PayResult && ((PayResult) payResult).isItemPay()) {
            Intent intent = getIntent();
            // Returns this activity's own launch intent, so the caller gets its original extras
            // back plus sourceType under DATA_INT.
            intent.putExtra(AppConstants.DATA_INT, sourceType);
            setResult(RESULT_OK, intent);
            ActivityUtils.finishActivity(this);
        }
    }
}
