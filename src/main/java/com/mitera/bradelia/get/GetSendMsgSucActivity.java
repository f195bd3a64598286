/*
 * Shows a confirmation screen from a layout and closes it when either the back control or the
 * confirm button is tapped. Both handlers are SingleClickListener instances and do nothing but
 * call finish.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.views.SingleClickListener;

public class GetSendMsgSucActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_send_exchange_suc_view_dialog);
        findViewById(R.id.back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GetSendMsgSucActivity.this.finish();
            }
        });
        // The confirm button has the same effect as back: it only closes this activity.
        findViewById(R.id.suc_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GetSendMsgSucActivity.this.finish();
            }
        });
    }
}
