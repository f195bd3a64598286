/*
 * Shows a purchase screen for the item type passed in the launching intent, fills it from a server
 * item-detail request, and lets the user pick a price option and pay. onCreate reads the intent
 * extras, looks up the views, then starts the request, and the response is split across the
 * header, price list, tips and discount bindings. Choosing a price option rebinds the price text
 * and the pay button, which opens the payment activity with that option's item id and a source tag
 * taken from sourceType. An item PayResult returned under request code 10000 brings up a dialog
 * whose confirm action sends an activation request; on success the screen returns RESULT_OK with
 * sourceType and closes.
 */
package com.mitera.bradelia.business.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.views.PreferentialView;
import com.mitera.bradelia.business.item.adapter.SmsItemPriceAdapter;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.entity.instruction.InstructionContentEntity;
import com.mitera.bradelia.module.block.entity.instruction.InstructionVideoEntity;
import com.mitera.bradelia.module.block.fragment.ItemInstructionBaseFragment;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetItemDetailRequest;
import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.api.SmsItemActivateRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerItemContentBean;
import net.bradelia.api.bean.ServerItemHeadRotateBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class SmsNotifyItemPurchaseActivity extends BaseActivity {
    /**
     * Both come from intent extras and default to 0 when absent; itemType selects what the detail
     * request loads, while sourceType feeds analytics, the pay source tag and the result sent back
     * after activation.
     */
    private int itemType, sourceType;
    //view
    private ZPUIConstraintLayout cardLayout;
    private MTextView itemNameView, itemDescView;
    private SimpleDraweeView itemIconView;
    private ZPUIFrameLayout usingInstructionLayout;
    private ZPUIRoundButton videoTimeButton;
    private PreferentialView preferentialView;
    /**
     * Created in initViews; it holds both the price rows and the currently selected option that
     * bindSelectedItem mirrors.
     */
    private SmsItemPriceAdapter priceAdapter;
    private MTextView tipsView;
    private ZPUIConstraintLayout actionsLayout;
    private MTextView priceView;
    private ZPUIRoundButton payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra leaves itemType at 0, and that value is still sent in the detail
        // request.
        itemType = intent.getIntExtra("ITEM_TYPE", 0);
        sourceType = intent.getIntExtra("SOURCE_TYPE", 0);

        // The layout must be set before initViews, and initViews must run before loadItemDetail,
        // because every bind step writes into views found there.
        setContentView(BusinessResources.LayoutRes.business_activity_item_purchase_sms_notify);
        initViews();
        loadItemDetail();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        // Back icon closes this screen through ActivityUtils rather than returning a result, so
        // the caller sees no RESULT_OK on that path.
        titleView.setActionStyle(2, 0);
        titleView.setActionIcon("BACK_ICON", v -> ActivityUtils.finishActivity(this));

        cardLayout = findViewById(BusinessResources.IdRes.cl_card);
        itemNameView = findViewById(BusinessResources.IdRes.tv_item_name);
        itemDescView = findViewById(BusinessResources.IdRes.tv_item_desc);
        itemIconView = findViewById(BusinessResources.IdRes.iv_item_icon);
        usingInstructionLayout = findViewById(BusinessResources.IdRes.fl_item_using_instruction);
        videoTimeButton = findViewById(BusinessResources.IdRes.btn_video_time);
        preferentialView = findViewById(BusinessResources.IdRes.preferential_view);
        RecyclerView priceListView = findViewById(BusinessResources.IdRes.rv_price_list);
        // Price options are laid out in a single horizontal row.
        priceListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceAdapter = new SmsItemPriceAdapter(this);
        priceListView.setAdapter(priceAdapter);
        tipsView = findViewById(BusinessResources.IdRes.tv_item_tips);
        actionsLayout = findViewById(BusinessResources.IdRes.cl_actions);
        priceView = findViewById(BusinessResources.IdRes.tv_price);
        payButton = findViewById(BusinessResources.IdRes.btn_pay);
    }

    private void loadItemDetail() {
        ApiRequestCallback<GetItemDetailResponse> callback = new ApiRequestCallback<GetItemDetailResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onComplete, so a request's start
                // and completion must both reach the callback to keep them paired.
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetItemDetailResponse> extras) {
                GetItemDetailResponse response = extras.value;
                // A successful call with no body leaves the screen as laid out, with nothing
                // bound.
                if (response != null) {
                    bindDetail(response);
                }
            }

            @Override
            public void onFailed(HttpError err) {
                // Failures only show the server's reason as a toast; the screen stays open with
                // its unbound layout.
                ToastUtils.showText(err.getErrorReason());
            }
        };
        GetItemDetailRequest request = new GetItemDetailRequest(callback);
        request.itemType = itemType;
        HttpLauncher.execute(request);
    }

    private void bindDetail(GetItemDetailResponse response) {
        // Each section binds independently from the same response, so an empty section only
        // affects its own views.
        bindHeader(response);
        bindPriceList(response);
        bindTips(response.bottomTipList);
        bindPreferential(response.discountList);
    }

    private void bindHeader(GetItemDetailResponse response) {
        cardLayout.setVisibility(View.VISIBLE);
        itemNameView.setText(response.itemName);
        itemIconView.setImageURI(response.itemIcon);
        // Tips are joined as bullet lines separated by newlines; the last tip gets no trailing
        // newline, e.g. ["a","b"] becomes "· a\n· b". Empty tips are skipped, and with no tips the
        // description keeps its layout text.
        if (!LList.isEmpty(response.headTipList)) {
            final int size = response.headTipList.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                String tip = response.headTipList.get(i);
                if (!TextUtils.isEmpty(tip)) {
                    if (i == size - 1) {
                        builder.append("· ").append(tip);
                    } else {
                        builder.append("· ").append(tip).append("\n");
                    }
                }
            }
            itemDescView.setText(builder.toString());
        }

        // The instruction list is built on each click from the captured response: the detail video
        // first, if any, then each non-null rotate entry in order.
        usingInstructionLayout.setOnClickListener(v -> {
            List list = new ArrayList<>();
            if (response.detailVideo != null) {
                list.add(new InstructionVideoEntity(response.detailVideo));
            }
            if (!LList.isEmpty(response.headRotateContentList)) {
                for (ServerItemHeadRotateBean img : response.headRotateContentList) {
                    if (img == null) continue;
                    list.add(new InstructionContentEntity(img));
                }
            }

            Bundle bundle = new Bundle();
            // The list is an ArrayList, which is Serializable, so the cast lets it go into the
            // bundle whole.
            bundle.putSerializable("ITEM_DATA", (Serializable) list);
            bundle.putString("TITLE_DATA", response.itemName);
            bundle.putInt("ITEM_TYPE", itemType);
            ItemInstructionBaseFragment dialogFragment = ItemInstructionBaseFragment.newInstance(bundle);
            dialogFragment.show(getSupportFragmentManager(), ItemInstructionBaseFragment.class.getSimpleName());
        });

        // The duration badge only shows when there is a detail video to play.
        if (response.detailVideo == null) {
            videoTimeButton.setVisibility(View.GONE);
        } else {
            videoTimeButton.setVisibility(View.VISIBLE);
            videoTimeButton.setText(formatDuration(response.detailVideo.duration));
        }
    }

    /**
     * Divides the value by 1000 to get whole seconds and prints minutes and seconds with two
     * digits each, e.g. 125000 gives 125 s, so m=2, s=5 and "02'05''". Any value under 1000,
     * including zero or negatives, returns the fixed "00'00''".
     */
    private String formatDuration(long duration) {
        //秒
        int totalSeconds = (int) (duration / 1000);
        int s = totalSeconds % 60;
        int m = totalSeconds / 60 % 60;
        if (totalSeconds > 0) {
            return String.format("%02d'%02d''", m, s);
        } else {
            return "00'00''";
        }
    }

    private void bindPriceList(GetItemDetailResponse response) {
        // With no options the adapter, click listener and actions area are all left untouched, so
        // the actions keep their layout visibility.
        if (LList.isEmpty(response.itemList)) return;
        List<ServerItemContentBean> data = response.itemList;
        if (priceAdapter == null) return;
        // The first option flagged as selected wins; if none is flagged, the first element is
        // used, and it may be null, in which case bindSelectedItem hides the actions.
        ServerItemContentBean selectItem = null;
        for (ServerItemContentBean item : data) {
            if (item == null) continue;
            if (item.isItemSelect()) {
                selectItem = item;
                break;
            }
        }
        if (selectItem == null) selectItem = LList.getElement(data, 0);
        // Selection is set before the data so the first bind of the rows already shows the chosen
        // option.
        priceAdapter.setSelectedItem(selectItem);
        priceAdapter.setNewData(response.itemList);
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerItemContentBean item = (ServerItemContentBean) adapter.getItem(position);
                if (item != null) {
                    priceAdapter.setSelectedItem(item);
                    // A full refresh redraws every row, so the previous option loses its selected
                    // look as well.
                    priceAdapter.notifyDataSetChanged();
                    bindSelectedItem(item);
                }
            }
        });
        bindSelectedItem(selectItem);
    }

    private void bindSelectedItem(ServerItemContentBean item) {
        // Without an option there is nothing to price or pay, so the whole actions area is hidden.
        if (item == null) {
            actionsLayout.setVisibility(View.GONE);
            return;
        }
        actionsLayout.setVisibility(View.VISIBLE);
        priceView.setText(buildPriceText(item.price, item.unit, item.opriceDesc));
        // The listener is replaced on every selection and captures that option, so the pay button
        // always pays for the latest choice.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("sms-notify-comfirm").put("p8", String.valueOf(sourceType)).send();

                ItemParams itemParams = new ItemParams();
                itemParams.itemId = item.itemId;
                PayParams2 payParams2 = PayParams2.getItemPayParams(itemParams);
                // Only sourceType 2 and 1 set a source tag; any other value leaves whatever
                // getItemPayParams set.
                if (sourceType == 2) {
                    payParams2.source = "tips";
                } else if (sourceType == 1) {
                    payParams2.source = "plus";
                }
                PayBusinessCenterActivity.start(SmsNotifyItemPurchaseActivity.this, payParams2);
            }
        });
    }

    /**
     * Builds "price+unit" plus an optional second line; the price digits are enlarged and the
     * description is shrunk and tinted. For price 30, unit "coins", desc "was 50", the text is
     * "30coins\nwas 50", with 1.3x over [0,2) and 0.85x plus color over [7,end), which starts at
     * the newline.
     */
    private SpannableStringBuilder buildPriceText(int price, String unit, String opriceDesc) {
        String priceText = String.valueOf(price);
        if (TextUtils.isEmpty(unit)) {
            // An empty or null unit falls back to a fixed default label.
            unit = "直豆";
        }
        String buildText = priceText + unit;
        if (!TextUtils.isEmpty(opriceDesc)) {
            buildText += "\n" + opriceDesc;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(buildText);
        // The enlargement covers only the digits, so the unit stays at normal size.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // If there is no description this range is empty, since both ends equal the text length.
        spanBuilder.setSpan(new RelativeSizeSpan(0.85f), (priceText + unit).length(), buildText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int color = ContextCompat.getColor(this, BusinessResources.ColorRes.text_c3);
        spanBuilder.setSpan(new ForegroundColorSpan(color), (priceText + unit).length(), buildText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    private void bindPreferential(List<ServerPreferentialPrivilegeBean> data) {
        // An empty or null list hides the discount view, so a screen with no discounts shows no
        // empty block.
        if (LList.isEmpty(data)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(data);
        }
    }

    private void bindTips(List<String> data) {
        // An empty list leaves the tips view as laid out; otherwise every non-empty tip, the last
        // one included, gets a bullet and a trailing newline.
        if (LList.isEmpty(data)) return;
        StringBuilder builder = new StringBuilder();
        for (String tip : data) {
            if (TextUtils.isEmpty(tip)) continue;
            builder.append("· ").append(tip).append("\n");
        }
        tipsView.setText(builder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored before the request code is checked.
        if (data == null) return;
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    Serializable serializable = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                    if (serializable instanceof PayResult) {
                        PayResult payResult = (PayResult) serializable;
                        // Only item payments trigger the activation dialog; other successful
                        // results are dropped.
                        if (payResult.isItemPay()) {
                            showPayResultDialog(payResult);
                        }
                    }
                }
                break;
        }
    }

    private void showPayResultDialog(PayResult payResult) {
        // Cancel closes the screen without setting a result, while the positive action starts
        // activation and leaves the screen open until it succeeds.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(payResult.title).setDesc(payResult.desc).setNegativeAction(BusinessResources.StringRes.string_cancel, v -> ActivityUtils.finishActivity(this)).setPositiveAction("激活并使用", v -> activateItem()).build().show();
    }

    private void activateItem() {
        HttpLauncher.execute(new SmsItemActivateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The launching intent is reused as the result, so the caller gets back its own
                // extras plus sourceType.
                Intent intent = getIntent();
                intent.putExtra(AppConstants.DATA_INT, sourceType);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(SmsNotifyItemPurchaseActivity.this);
            }

            @Override
            public void onFailed(HttpError err) {
                // On failure the screen stays open with only a toast, and the user can retry only
                // through a new payment result.
                ToastUtils.showText(err.getErrorReason());
            }
        }));
    }
}
