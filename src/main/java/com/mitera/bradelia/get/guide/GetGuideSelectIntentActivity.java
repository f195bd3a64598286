/*
 * Collects guide choices into the shared GuideSelection instance, then opens the complete-info
 * step. Expected positions come from one request and become checkboxes that carry their id in the
 * tag. The four fixed checkboxes map to 1 or 0 flags. The screen does not finish on Next. It
 * closes itself when the close broadcast arrives, and that receiver is registered in onCreate and
 * released in onDestroy.
 */
package com.mitera.bradelia.get.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.request.GetExpectInfoRequest;
import com.mitera.bradelia.get.net.request.GetExpectInfoResponse;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

/**
 * 入驻引导第二步：选期望职位与在社区里的意向，记入 GuideSelection 后去完善资料
 */
public class GetGuideSelectIntentActivity extends BaseActivity {

    private LinearLayout expectLayout;
    private CheckBox peerBox;
    private CheckBox resourceBox;
    private CheckBox counselingBox;
    private CheckBox connectionsBox;

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the close action finishes the screen.
            if (LText.equal("GET_GUIDE_CLOSE_SELF", intent.getAction())) {
                finish();
            }
        }
    };

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, GetGuideSelectIntentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_act_guide_select_intent);
        BroadcastUtils.registerReceiver(this, closeReceiver, "GET_GUIDE_CLOSE_SELF");
        expectLayout = findViewById(R.id.get_guide_expect_layout);
        peerBox = findViewById(R.id.get_guide_peer_exchange);
        resourceBox = findViewById(R.id.get_guide_resource_cooperation);
        counselingBox = findViewById(R.id.get_guide_counseling_help);
        connectionsBox = findViewById(R.id.get_guide_expand_connections);
        findViewById(R.id.get_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved first, so GuideSelection holds the current choices when the next step
                // starts.
                saveSelection();
                GetGuideCompleteInfoActivity.start(GetGuideSelectIntentActivity.this);
            }
        });
        loadExpects();
    }

    private void loadExpects() {
        new GetExpectInfoRequest(new ApiRequestCallback<GetExpectInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetExpectInfoResponse> extras) {
                GetExpectInfoResponse data = extras.value;
                // Fills up to three slots. addExpect skips any slot that lacks an id or a name.
                addExpect(data.expectIdV1, data.expectNameV1);
                addExpect(data.expectIdV2, data.expectNameV2);
                addExpect(data.expectIdV3, data.expectNameV3);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }

    /** 空位不显示 */
    private void addExpect(String id, String name) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        CheckBox box = new CheckBox(this);
        box.setText(name);
        // The id is stored in the tag so saveSelection can read it back without a separate map.
        box.setTag(id);
        expectLayout.addView(box);
    }

    private void saveSelection() {
        GuideSelection selection = GuideSelection.getInstance();
        // Cleared first so that pressing Next again replaces the earlier choices instead of adding
        // duplicates.
        selection.expectIds.clear();
        for (int i = 0; i < expectLayout.getChildCount(); i++) {
            // Assumes every child of this layout is a CheckBox, as added by addExpect.
            CheckBox box = (CheckBox) expectLayout.getChildAt(i);
            if (box.isChecked()) {
                selection.expectIds.add((String) box.getTag());
            }
        }
        // Each flag is 1 when its box is checked and 0 otherwise.
        selection.peerExchange = peerBox.isChecked() ? 1 : 0;
        selection.resourceCooperation = resourceBox.isChecked() ? 1 : 0;
        selection.counselingHelp = counselingBox.isChecked() ? 1 : 0;
        selection.expandConnections = connectionsBox.isChecked() ? 1 : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        BroadcastUtils.unregisterReceiver(this, closeReceiver);
    }
}
