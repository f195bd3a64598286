/*
 * Loads the item detail for ITEM_TYPE, lists its price tiers horizontally, lets the user pick one
 * and buys it through the pay center. onCreate reads the intent extras, wires the views, then
 * starts loadItemDetail. bindDetail fills the texts and picks the first tier. selectItem keeps
 * selectedItem, the adapter highlight and the pay button's visibility in step, and pay builds
 * ItemParams from the chosen tier plus the intent's securityId and sourceType. A successful item
 * payment result with request code 10000 is passed back unchanged as this activity's result.
 */
package com.mitera.bradelia.business.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.R;
import com.mitera.bradelia.business.item.adapter.VirtualCallItemPriceAdapter;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GetItemDetailRequest;
import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.api.bean.ServerItemContentBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 虚拟电话道具购买页：取道具详情，选一档价格后经付费中心购买；道具付费成功后带结果返回，
 * 由拨打流程（DirectCallHelper）重新预使用
 */
public class VirtualCallItemPurchaseActivity extends BaseActivity {

    /**
     * Intent extras: itemType defaults to 0, while sourceType and securityId may be null and are
     * passed on as is.
     */
    private int itemType;
    private String sourceType;
    private String securityId;
    private MTextView itemNameView, itemDescView, tipsView;
    private SimpleDraweeView itemIconView;
    private VirtualCallItemPriceAdapter priceAdapter;
    /**
     * Null hides the pay button and makes pay() do nothing.
     */
    private ServerItemContentBean selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        itemType = intent.getIntExtra("ITEM_TYPE", 0);
        sourceType = intent.getStringExtra("SOURCE_TYPE");
        securityId = intent.getStringExtra("security_id");

        setContentView(R.layout.business_activity_item_purchase_virtual_call);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        itemNameView = findViewById(R.id.tv_item_name);
        itemDescView = findViewById(R.id.tv_item_desc);
        itemIconView = findViewById(R.id.iv_item_icon);
        tipsView = findViewById(R.id.tv_item_tips);
        RecyclerView priceListView = findViewById(R.id.rv_price_list);
        priceListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceAdapter = new VirtualCallItemPriceAdapter(this);
        // A tap on a tier selects it through the same path as the first selection.
        priceAdapter.setOnItemClickListener((adapter, view, position) -> selectItem((ServerItemContentBean) adapter.getItem(position)));
        priceListView.setAdapter(priceAdapter);
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        // Called last, because the request callbacks dereference the views wired above.
        loadItemDetail();
    }

    private void loadItemDetail() {
        GetItemDetailRequest request = new GetItemDetailRequest(new ApiRequestCallback<GetItemDetailResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetItemDetailResponse> extras) {
                GetItemDetailResponse response = extras.value;
                // A null response leaves the page empty, and the pay button stays visible with
                // nothing selected.
                if (response != null) {
                    bindDetail(response);
                }
            }

            @Override
            public void onFailed(HttpError err) {
                // Failure only shows a toast; the page stays open without content.
                ToastUtils.showText(err.getErrorReason());
            }
        });
        request.itemType = itemType;
        HttpLauncher.execute(request);
    }

    private void bindDetail(GetItemDetailResponse response) {
        itemNameView.setText(response.itemName);
        itemIconView.setImageURI(response.itemIcon);
        itemDescView.setText(joinTips(response.headTipList));
        tipsView.setText(joinTips(response.bottomTipList));
        List<ServerItemContentBean> items = response.itemList;
        ServerItemContentBean select = null;
        if (items != null) {
            for (ServerItemContentBean item : items) {
                // Takes the first tier flagged as selected and stops; later flags are ignored.
                if (item != null && item.isItemSelect()) {
                    select = item;
                    break;
                }
            }
        }
        // 服务端未选中时默认第一档
        priceAdapter.setNewData(items);
        // With no flagged tier, the first element from LList.getElement is used; a null result
        // hides the pay button through selectItem.
        selectItem(select != null ? select : LList.getElement(items, 0));
    }

    /**
     * Skips null or empty tips, prefixes each with "· " and separates them with newlines. Example:
     * ["a","","b"] gives "· a\n· b"; a null or all-empty list gives "".
     */
    private static String joinTips(List<String> tips) {
        StringBuilder builder = new StringBuilder();
        if (tips != null) {
            for (String tip : tips) {
                if (TextUtils.isEmpty(tip)) continue;
                if (builder.length() > 0) builder.append("\n");
                builder.append("· ").append(tip);
            }
        }
        return builder.toString();
    }

    private void selectItem(ServerItemContentBean item) {
        selectedItem = item;
        priceAdapter.setSelectedItem(item);
        priceAdapter.notifyDataSetChanged();
        // The pay button is shown only while a tier is selected.
        findViewById(R.id.btn_pay).setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    private void pay() {
        if (selectedItem == null) {
            return;
        }
        ItemParams itemParams = new ItemParams();
        itemParams.itemId = selectedItem.itemId;
        // securityId and sourceType come straight from the launching intent and may be null.
        itemParams.securityId = securityId;
        itemParams.itemPaySourceEntrance = sourceType;
        PayBusinessCenterActivity.start(this, PayParams2.getItemPayParams(itemParams));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10000, RESULT_OK and non-null data are handled; anything
        // else keeps the page open.
        if (requestCode != 10000 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Serializable payResult = data.getSerializableExtra(AppConstants.DATA_ENTITY);
        if (payResult instanceof PayResult && ((PayResult) payResult).isItemPay()) {
            // Returns the pay center's own result intent unchanged, so the caller sees the
            // PayResult.
            setResult(RESULT_OK, data);
            ActivityUtils.finishActivity(this);
        }
    }
}
