/*
 * Runs the screen where a job's work address is confirmed: it shows the job's current street, lets
 * the user pick a new point in SelectWorkLocationActivity (request code 101), and collects a house
 * number. Each picked point with non-zero coordinates triggers a business-area lookup whose
 * results become single-choice check boxes, or a hidden choice when only one area comes back.
 * Confirming needs a non-empty house number within the limiter's bound, then a server address
 * check. A vague verdict opens a dialog; otherwise the activity returns the address, house number,
 * chosen area and vagueness flag through setResult and finishes. The job object is the state that
 * picking, display and the result all read and write.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBusinessAreaRequest;
import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.JobAddressCheckRequest;
import net.bradelia.api.JobAddressCheckResponse;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 选择工作地点的确认页
 */
public class SelectWorkLocationConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Never null after onCreate, which substitutes an empty JobBean, so the rest of the class
     * reads its fields without null checks.
     */
    private com.mitera.bradelia.module.main.entity.JobBean job;
    private boolean fromEdit;
    private boolean fromBossOnly;

    /**
     * Stays null until a point comes back from the picker; while null, buildFullAddress falls back
     * to the job's city, area and street.
     */
    private ServerTranslatedPoiAddressBean poiAddress;
    private com.amap.api.services.core.PoiItem poiItem;

    private com.mitera.bradelia.views.AppTitleView titleView;
    private com.mitera.bradelia.module.onlineresume.view.ItemView locationItem;

    private EditText houseNumberEdit;

    private MTextView indicatorText;
    private InputLimiter inputLimiter;

    private ZPUIRoundButton confirmButton;
    private FlexboxLayout businessContainer;
    /**
     * Set only when the server returns exactly one business area; returnResult prefers it over any
     * check box.
     */
    GetBusinessAreaResponse.JobAreaListBean areaBean;


    /**
     * Leaves out DATA_BOOLEAN2, so onCreate reads fromBossOnly as false and the picker is not
     * opened automatically.
     */
    public static Intent newIntent(Context context, com.mitera.bradelia.module.main.entity.JobBean job, boolean fromEdit) {
        final Intent intent = new Intent(context, SelectWorkLocationConfirmActivity.class);
        intent.putExtra(com.mitera.bradelia.config.AppConstants.DATA_ENTITY, job);
        intent.putExtra(com.mitera.bradelia.config.AppConstants.DATA_BOOLEAN, fromEdit);
        return intent;
    }

    public static Intent newIntent(Context context, com.mitera.bradelia.module.main.entity.JobBean job, boolean fromEdit, boolean fromBossOnly) {
        Intent intent = new Intent(context, SelectWorkLocationConfirmActivity.class);
        intent.putExtra(com.mitera.bradelia.config.AppConstants.DATA_ENTITY, job);
        intent.putExtra(com.mitera.bradelia.config.AppConstants.DATA_BOOLEAN, fromEdit);
        intent.putExtra(com.mitera.bradelia.config.AppConstants.DATA_BOOLEAN2, fromBossOnly);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_work_location_confirm);

        final Intent intent = getIntent();
        this.job = (com.mitera.bradelia.module.main.entity.JobBean) intent.getSerializableExtra(com.mitera.bradelia.config.AppConstants.DATA_ENTITY);
        if (this.job == null) {
            this.job = new com.mitera.bradelia.module.main.entity.JobBean();
        }
        this.fromEdit = intent.getBooleanExtra(com.mitera.bradelia.config.AppConstants.DATA_BOOLEAN, false);
        this.fromBossOnly = intent.getBooleanExtra(com.mitera.bradelia.config.AppConstants.DATA_BOOLEAN2, false);

        // Holds the bound that isHouseNumberValid checks and that drives the counter in
        // indicatorText.
        inputLimiter = new InputLimiter(this, 20);

        // Must run before showLocation, which writes into houseNumberEdit and locationItem and so
        // fires the text watcher that uses indicatorText.
        initViews();

        // The initial display has no sub-line; it only appears after a point comes back from the
        // picker.
        showLocation(false);
        //直接进到选择地点页
        if (fromBossOnly)
            chooseLocation();
    }

    private void initViews() {
        titleView = findViewById(R.id.appTitleView);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.locationItem = findViewById(R.id.iv_location);
        this.locationItem.setOnClickListener(this);
        this.locationItem.setDividerVisibility(true);

        this.houseNumberEdit = findViewById(R.id.et_house_number);
        final ScrollView scrollView = findViewById(R.id.scrollingContanier);
        this.houseNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits 400 ms before scrolling the page to its bottom, so the scroll runs after
                // the current click has been handled.
                houseNumberEdit.postDelayed(() -> scrollToBottom(scrollView), 400);
            }
        });
        this.houseNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Same delayed scroll as on click, because focus can also arrive by keyboard
                    // navigation without a click.
                    houseNumberEdit.postDelayed(() -> scrollToBottom(scrollView), 400);
                }
            }
        });
        this.houseNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter on every edit, including the programmatic setText in
                // showLocation.
                if (s != null) {
                    inputLimiter.updateCount(indicatorText, s.toString());
                }
            }
        });

        this.indicatorText = findViewById(R.id.indicatorText);
        this.confirmButton = findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(this);
        businessContainer = findViewById(R.id.container_fl);
    }

    /**
     * FOCUS_DOWN moves the scroll view to its bottom, where the house-number field sits inside it.
     */
    private static void scrollToBottom(ScrollView scrollView) {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 获取商圈
     */
    private void requestBusinessAreas() {
        GetBusinessAreaRequest getBusinessAreaRequest = new GetBusinessAreaRequest(new ApiRequestCallback<GetBusinessAreaResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<GetBusinessAreaResponse> res) {
                // Clears the previous result first, so a second lookup after a new pick does not
                // stack boxes or keep a stale single area.
                businessContainer.removeAllViews();
                areaBean = null;
                // Zero or one area hides the section entirely; a single area is still kept in
                // areaBean so it is returned with the result.
                if (LList.getCount(res.value.jobAreaList) <= 1) {
                    findViewById(R.id.businessTv).setVisibility(View.GONE);
                    businessContainer.setVisibility(View.GONE);
                    if (LList.getCount(res.value.jobAreaList) == 1) {
                        areaBean = LList.getElement(res.value.jobAreaList, 0);
                    }
                } else {
                    findViewById(R.id.businessTv).setVisibility(View.VISIBLE);
                    businessContainer.setVisibility(View.VISIBLE);
                    boolean isExist = false;
                    for (int i = 0; i < res.value.jobAreaList.size(); i++) {
                        GetBusinessAreaResponse.JobAreaListBean bean = res.value.jobAreaList.get(i);
                        if (bean != null) {
                            // Inflated with the container as parent but not attached, so the
                            // layout params exist and can be resized before addView.
                            final CheckBox checkBox = (CheckBox) LayoutInflater.from(SelectWorkLocationConfirmActivity.this).inflate(R.layout.item_label_business, businessContainer, false);
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Unchecks every box and then checks the clicked one, which
                                    // turns the check boxes into a single-choice group.
                                    for (int j = 0; j < businessContainer.getChildCount(); j++) {
                                        ((CheckBox) businessContainer.getChildAt(j)).setChecked(false);
                                    }
                                    checkBox.setChecked(true);
                                }
                            });
                            // Preselects the area whose name equals the job's saved
                            // businessDistrict, so editing an existing job keeps its earlier
                            // choice.
                            if (job != null && !TextUtils.isEmpty(job.businessDistrict) && bean.businessName.equals(job.businessDistrict)) {
                                isExist = true;
                                checkBox.setChecked(true);
                            } else {
                                checkBox.setChecked(false);

                            }
                            checkBox.setText(bean.businessName);
                            checkBox.setTag(bean);
                            ViewGroup.LayoutParams layoutParams = checkBox.getLayoutParams();
                            // Three boxes per row: with a display width of 1080 and 66 converted
                            // to 198, each box is (1080 - 198) / 3 = 294 wide.
                            layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(SelectWorkLocationConfirmActivity.this, 66)) / 3;
                            checkBox.setLayoutParams(layoutParams);
                            businessContainer.addView(checkBox);
                        }
                    }
                    // With no saved match, the first box is checked, so a choice is always made
                    // when the section is shown.
                    if (!isExist && businessContainer.getChildAt(0) != null) {
                        ((CheckBox) businessContainer.getChildAt(0)).setChecked(true);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Coordinates come from the job, which onActivityResult updates before showLocation calls
        // this method.
        getBusinessAreaRequest.latitude = job.latitude;
        getBusinessAreaRequest.longitude = job.longitude;
        HttpLauncher.execute(getBusinessAreaRequest);
    }

    private void showLocation(boolean needSubLocation) {
        locationItem.setContent(job.officeStreet);

        // Example: province "Guangdong", city "Shenzhen", area "Nanshan", snippet "Nanshan Road"
        // gives "GuangdongShenzhenNanshan Road". The province is dropped when it equals the city
        // ignoring case, and the area is dropped when the snippet already contains it.
        if (needSubLocation) {
            String province = StringUtils2.emptyIfNull(job.province);
            String cityName = StringUtils2.emptyIfNull(job.city);
            String areaName = StringUtils2.emptyIfNull(job.area);
            String snippet = StringUtils2.emptyIfNull(job.snippet);

            StringBuilder subBuilder = new StringBuilder();

            if (!province.equalsIgnoreCase(cityName)) {
                subBuilder.append(province);
            }

            subBuilder.append(cityName);
            // An empty area also counts as contained, because every string contains "", so only
            // the snippet is appended.
            if (snippet.contains(areaName)) {
                subBuilder.append(snippet);
            } else {
                if (!cityName.equalsIgnoreCase(areaName)) {
                    subBuilder.append(areaName);
                }
                subBuilder.append(snippet);
            }

            locationItem.setSubContent(subBuilder.toString());
        } else {
            locationItem.setSubContent(null);
        }

        houseNumberEdit.setText(job.houseNumber);

        // The confirm button stays disabled until a street exists, whether from the incoming job
        // or from a picked point.
        confirmButton.setEnabled(!TextUtils.isEmpty(job.officeStreet));
        // Both coordinates at zero count as no location yet, so no area lookup is sent.
        if (job.latitude != 0 || job.longitude != 0) {
            requestBusinessAreas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling before the result code is checked, so cancelled returns
        // without data leave the screen unchanged.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // 101 is the request code that chooseLocation passes to startActivityForResult.
            if (requestCode == 101) {
                // 从选择地点页返回

                this.poiAddress = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
                this.poiItem = data.getParcelableExtra("PoiItem");
                if (this.poiAddress != null) {
                    this.job.province = this.poiAddress.poiProvince;
                    this.job.poiTitle = this.poiAddress.poiTitle;
                    this.job.city = this.poiAddress.poiCity;
                    this.job.latitude = this.poiAddress.poiLatitude;
                    this.job.longitude = this.poiAddress.poiLongitude;
                    this.job.officeStreet = this.poiAddress.poiStreet;
                    this.job.snippet = this.poiAddress.snippet;
                    this.job.area = this.poiAddress.poiArea;

                    // A new point invalidates the previous house number, so it is cleared;
                    // showLocation then writes the empty value into the field.
                    this.job.houseNumber = "";

                    if (this.poiItem != null) {
                        // Copies the POI type description into the address bean so the returned
                        // POI_TRANSLATE_ADDRESS carries it.
                        this.poiAddress.poiType = this.poiItem.getTypeDes();
                    }

                    // Passing true builds the province, city and area sub-line and, with non-zero
                    // coordinates, reloads the business areas.
                    showLocation(true);
                }
            }
        }
    }

    public String buildFullAddress() {
        final String addressRightNow;
        if (this.poiAddress != null) {
            addressRightNow = this.poiAddress.poiAddress;
        } else {
            if (this.job != null) {
                // A null city or area is treated as empty text here.
                addressRightNow = StringUtils2.emptyIfNull(this.job.city) + StringUtils2.emptyIfNull(this.job.area) + this.job.officeStreet;
            } else {
                addressRightNow = "";
            }
        }

        // The trimmed house number is appended directly, with no separator, to whichever base
        // address was chosen above.
        return addressRightNow + houseNumberEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_location) {
            chooseLocation();
        } else if (v.getId() == R.id.btn_confirm) {
            confirmLocation();
        }
    }

    private void chooseLocation() {
        Intent intent = SelectWorkLocationActivity.newIntent(
                this,
                this.job,
                this.fromEdit,
                getString(R.string.select_work_address_ok_action)
        );
        // The request code must stay 101 to match the check in onActivityResult.
        startActivityForResult(intent, 101);
    }

    private boolean isHouseNumberValid() {
        String oldAddress = houseNumberEdit.getText().toString().trim();
        // Checks the same trimmed text that confirmLocation tested for emptiness.
        return !inputLimiter.isOverLimit(oldAddress);
    }

    private void confirmLocation() {
        // The house number is checked in order: an empty one shows a toast, one over the limit
        // marks the field as an error, and only valid text goes on to the server check.
        if (LText.empty(houseNumberEdit.getText().toString().trim())) {
            T.ss("为了牛人顺利找到工作地点，请填写门牌号");
        } else {
            if (isHouseNumberValid()) {
                checkAddress();
            } else {
                ErrorTipUtils.showError(houseNumberEdit);
            }
        }
    }

    private void checkAddress() {
        JobAddressCheckRequest request = new JobAddressCheckRequest(new ApiRequestCallback<JobAddressCheckResponse>() {

            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog("验证地址");
            }

            @Override
            public void onSuccess(RequestExtras<JobAddressCheckResponse> res) {
                JobAddressCheckResponse response = res.value;
                // A null body ends the flow without a result, leaving the user on this screen.
                if (response == null) return;
                if (response.vague) {
                    showVagueAddressDialog(response.dialog);
                } else {
                    returnResult(false);
                }
            }

            @Override
            public void onFailed(HttpError err) {
                T.ss(err.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        if (poiItem != null) {
            // The type is only known after a pick in this session; an address taken from the
            // incoming job is sent without it.
            request.poiType = poiItem.getTypeDes();
        }
        // The street shown in locationItem is what gets checked; the house number is not sent.
        request.address = locationItem.getContent();
        HttpLauncher.execute(request);
    }

    private void showVagueAddressDialog(JobAddressCheckResponse.Dialog dialog) {
        // The local title and text are fallbacks, replaced by the server dialog's fields only when
        // those are non-empty.
        String content = String.format("您填写的公司地址：%s过于模糊。为了求职者更快找到面试地点，请在公司地址栏填写详细信息。", locationItem.getContent());
        String title = "完善工作地点";
        if (dialog != null) {
            if (!TextUtils.isEmpty(dialog.title)) {
                title = dialog.title;
            }
            if (!TextUtils.isEmpty(dialog.content)) {
                content = dialog.content;
            }
        }
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(title)
                .setDesc(content)
                .setPositiveAction("修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "修改" only logs p=2 and returns no result, so the user stays on this
                        // screen to edit the address.
                        AnalyticsTracker.create().setAction("short-location-alert-click")
                                .put("p", "2").send();
                    }
                })
                .setNegativeAction("仍要提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "仍要提交" accepts the vague address and returns it with the vague flag set
                        // to true.
                        returnResult(true);
                        AnalyticsTracker.create().setAction("short-location-alert-click")
                                .put("p", "1").send();
                    }
                })
                .setCloseAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog logs p=0 and, like "修改", keeps the user on this
                        // screen.
                        AnalyticsTracker.create().setAction("short-location-alert-click")
                                .put("p", "0").send();
                    }
                })
                .build().show();
    }

    private void returnResult(boolean vague) {
        Intent data = new Intent();
        GetBusinessAreaResponse.JobAreaListBean areaBean = this.areaBean;
        // A single area from the server is returned with index 1, because there was no list to
        // choose from.
        if (areaBean != null) {
            areaBean.index = 1;
            data.putExtra("com.mitera.LOCATION_BUSINESS_AREA", areaBean);
        } else {
            // Otherwise the checked box's bean is returned with its 1-based position as the index,
            // so the third box gives index 3. If several boxes were checked, putExtra with the
            // same key keeps the last one.
            if (businessContainer.getVisibility() == View.VISIBLE && businessContainer.getChildCount() >= 2) {
                for (int i = 0; i < businessContainer.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) businessContainer.getChildAt(i);
                    if (checkBox.isChecked()) {
                        // The tag was set to the area bean when the box was built in
                        // requestBusinessAreas.
                        GetBusinessAreaResponse.JobAreaListBean areaBean1 = (GetBusinessAreaResponse.JobAreaListBean) checkBox.getTag();
                        areaBean1.index = i + 1;
                        data.putExtra("com.mitera.LOCATION_BUSINESS_AREA", areaBean1);
                    }
                }

            }
        }

        // Null when no point was picked during this session.
        data.putExtra("POI_TRANSLATE_ADDRESS", this.poiAddress);
        data.putExtra("com.mitera.LOCATION_ADDRESS", buildFullAddress());
        // Unlike LOCATION_ADDRESS, this extra carries the house number untrimmed.
        data.putExtra("com.mitera.LOCATION_HOUSE_NUMBER", houseNumberEdit.getText().toString());
        data.putExtra("com.mitera.LOCATION_ADDRESS_VAGUE", vague);
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed so the discard prompt is shown
        // instead of an immediate finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 地址不为空时确认是否放弃
        if (!TextUtils.isEmpty(locationItem.getContent())) {
            DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this);
            dialogBuilder.setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("您修改的地址尚未保存，确定放弃吗")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Giving up finishes without calling setResult, so the caller receives
                            // no location data.
                            ActivityUtils.finishActivity(SelectWorkLocationConfirmActivity.this);
                        }
                    });

            dialogBuilder.build().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isSoftInputAdjustEnabled() {
        // Returns true for the BaseActivity hook; the house-number field sits inside a scroll view
        // that the delayed scroll moves to its bottom.
        return true;
    }
}
