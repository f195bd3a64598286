/*
 * Edits the year and month a user joined a company and saves them to the server. onCreate reads a
 * WorkExpBean from the intent, or uses an empty one if the extra is absent, and shows its title.
 * It limits two NumberPickers to 1970 through the current year and 1 through 12, then seeds them
 * from the bean's hireDate. save formats the picked values as a zero-padded year-month string and
 * sends it in a CompanyWorkExpUpdateUserInfoRequest. On success it returns that string under
 * AppConstants.DATA_STRING with RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CompanyWorkExpUpdateUserInfoRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.Calendar;

/**
 * 修改在该公司的入职时间（年、月），保存为 "yyyy-MM"
 */
public class CompanyWorkExpEditTimeActivity extends BaseActivity {

    /**
     * Lowest selectable year. It is also the lower bound applied to a year parsed from hireDate.
     */
    private static final int MIN_YEAR = 1970;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public static void start(Context context, WorkExpBean bean) {
        Intent intent = new Intent(context, CompanyWorkExpEditTimeActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_work_exp_edit_time);
        WorkExpBean bean = (WorkExpBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (bean == null) {
            bean = new WorkExpBean();
        }
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("入职时间");
        titleView.showBackButton();
        titleView.setActionButton("保存", v -> save());
        ((MTextView) findViewById(R.id.tv_work_title)).setText(bean.useTitile);

        // The current year from the device clock is both the year picker's maximum and the default
        // year when hireDate is empty.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = findViewById(R.id.np_year);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(currentYear);
        monthPicker = findViewById(R.id.np_month);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        // hireDate 为 "yyyy" 或 "yyyy-MM"，没有时默认今年 1 月
        int year = currentYear;
        int month = 1;
        if (!LText.empty(bean.hireDate)) {
            String[] parts = bean.hireDate.split("-");
            // The parsed year is clamped into the picker range whatever LText.getInt returns. For
            // example "1960-05" shows 1970, and a year later than the current one shows the
            // current year.
            year = Math.max(MIN_YEAR, Math.min(currentYear, LText.getInt(parts[0])));
            if (parts.length > 1) {
                // The month is clamped to 1..12, so "2020-00" shows January and "2020-13" shows
                // December. A hireDate with no '-' keeps month 1.
                month = Math.max(1, Math.min(12, LText.getInt(parts[1])));
            }
        }
        // The values are set after the min and max, so they are applied against the ranges already
        // configured.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }

    private void save() {
        // Builds "year-MM", giving months below 10 a leading zero: 2021 with month 3 gives
        // "2021-03", and month 11 gives "2021-11". The variable is final so the success callback
        // can return the same string.
        final String hireDate = yearPicker.getValue() + "-" + (monthPicker.getValue() < 10 ? "0" : "") + monthPicker.getValue();
        CompanyWorkExpUpdateUserInfoRequest request = new CompanyWorkExpUpdateUserInfoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存中");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // Hands the saved string back so the caller can update its display. On failure
                // nothing is returned; the screen stays open and shows the error reason in a
                // toast.
                setResult(RESULT_OK, new Intent().putExtra(AppConstants.DATA_STRING, hireDate));
                ActivityUtils.finishActivity((Context) CompanyWorkExpEditTimeActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.hireDate = hireDate;
        request.execute();
    }
}
