/*
 * Shows a contact-editing dialog for the phone number passed in the launching Intent. Once the
 * user confirms or edits it, the activity sends a reverse-call request with the chosen number. The
 * activity then finishes itself when that request completes, whatever the result, so it lives only
 * for one dialog-and-request round trip.
 */
package com.mitera.bradelia.module.block;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ContactEditDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetB50ContactPhoneReverseRequest;
import net.bradelia.api.GetB50ContactPhoneReverseResponse;
import net.bradelia.base.ApiRequestCallback;

public class ContactMeActivity extends BaseActivity {

    public static final String PHONE_EXTRA = AppConstants.PACKAGE_NAME + ".PHONE";
    public static final String ENCRYPT_PHONE_EXTRA = AppConstants.PACKAGE_NAME + ".ENCRYPT_PHONE"; //服务器加密后的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b50_contact_me);

        // Either extra may be missing, and then null is passed straight to the dialog.
        String phone = getIntent().getStringExtra(PHONE_EXTRA);
        String encryptPhone = getIntent().getStringExtra(ENCRYPT_PHONE_EXTRA);
        // The dialog reports its outcome through requestReverseCall as a method reference, which
        // is this activity's only path to the network request.
        new ContactEditDialog(this, phone, encryptPhone, this::requestReverseCall).show();
    }

    //请求拼呼
    public void requestReverseCall(boolean ok, String newPhone) {
        AnalyticsTracker.create()
                .setAction("help-passive-call-confirm")
                .put("p", ok ? "0" : "1") //0确认，1编辑
                .send();

        GetB50ContactPhoneReverseRequest request = new GetB50ContactPhoneReverseRequest(new ApiRequestCallback<GetB50ContactPhoneReverseResponse>() {

            @Override
            public void onFailed(HttpError error) {
                //onComplete会回调
            }

            @Override
            public void onSuccess(RequestExtras<GetB50ContactPhoneReverseResponse> extras) {

            }

            @Override
            public void onComplete() {
                ActivityUtils.finishActivity(ContactMeActivity.this, 0);
            }
        });
        // ok true maps to edit 0 and tracking value "0", false to edit 1 and "1", so the analytics
        // flag and the request flag always agree.
        request.edit = ok ? 0 : 1;
        request.phone = newPhone;
        HttpLauncher.execute(request);

    }

}
