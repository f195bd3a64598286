/*
 * Screen for pruning saved emotions. It collects the recent category's items whose package id is 0
 * and item id is positive, shows them in a multi-choice list, and on delete sends their ids to the
 * server. Only after the server reports success are the items removed from GifEmotionManager, the
 * categories persisted and the screen closed. A failure shows the error and keeps the list.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmotionDeleteRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 整理表情：列出收藏的表情（最近分类中表情包 id 为 0 的项），选中后删除
 */
public class AddEmotionActivity extends BaseActivity {

    /**
     * Kept in the same order as the list labels, so checked list position i refers to
     * items.get(i).
     */
    private final List<GifItem> items = new ArrayList<>();
    private ListView listView;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, AddEmotionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GifCategory recent = GifEmotionManager.getInstance().getRecentCategory();
        List<String> labels = new ArrayList<>();
        if (recent != null) {
            for (GifItem item : recent.getGifItemList()) {
                if (item.getPackageId() == 0 && item.getItemId() > 0) {
                    items.add(item);
                    // Items without a name are labelled by their id; for example, an unnamed item
                    // 57 shows "57".
                    labels.add(TextUtils.isEmpty(item.getName()) ? String.valueOf(item.getItemId()) : item.getName());
                }
            }
        }
        LinearLayout content = PageViews.page(this, "整理表情");
        PageViews.button(this, content, "删除", v -> deleteSelected());
        // Row clicks do nothing here; CHOICE_MODE_MULTIPLE below toggles each row's checked state
        // instead.
        listView = PageViews.list(this, content, labels, index -> {
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    private void deleteSelected() {
        final List<GifItem> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Positions that were never checked are absent from the array and read as false.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) {
                selected.add(items.get(i));
                ids.add(String.valueOf(items.get(i).getItemId()));
            }
        }
        if (selected.isEmpty()) {
            T.ss("请选择要删除的表情");
            return;
        }
        EmotionDeleteRequest request = new EmotionDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                // selected was captured before the request was sent, so later checkbox changes do
                // not alter what is removed.
                GifEmotionManager.getInstance().removeItems(selected);
                GifEmotionManager.getInstance().persistCategories();
                ActivityUtils.finishActivity(AddEmotionActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Ids are sent as one comma-separated string; for example, items 12 and 34 become "12,34".
        request.itemIds = TextUtils.join(",", ids);
        HttpLauncher.execute(request);
    }
}
