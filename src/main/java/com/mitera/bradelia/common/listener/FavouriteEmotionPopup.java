/*
 * Offers to add a chat GIF to the user's favourite emotions. On a touch, canAddToFavourite decides
 * whether to show a popup with one add item. Choosing it shows a progress dialog and sends
 * AddFavouriteEmotionRequest with the emotion id. Success stores the item locally through
 * GifEmotionManager and shows a toast. Error code 8000 opens a dialog that can lead to
 * AddEmotionActivity, any other error toasts its reason, and onComplete dismisses the progress
 * dialog. setGifBean must be called before handleTouch, which reads gifBean without a null check.
 */
package com.mitera.bradelia.common.listener;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.contacts.emotion.AddEmotionActivity;
import com.mitera.bradelia.module.contacts.emotion.GifCategory;
import com.mitera.bradelia.module.contacts.emotion.GifEmotionManager;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import zpui.lib.ui.popup.PopupList;

import java.util.List;

import net.bradelia.api.AddFavouriteEmotionRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class FavouriteEmotionPopup {

    private Context context;
    /**
     * The request callbacks also read this field. Replacing it while a request is pending changes
     * which item is stored on success.
     */
    private ChatGifImageBean gifBean;

    public FavouriteEmotionPopup(Context context) {
        this.context = context;
    }

    public void setGifBean(ChatGifImageBean gifBean) {
        this.gifBean = gifBean;
    }

    public boolean handleTouch(MotionEvent event) {
        if (canAddToFavourite()) {
            showMenu(event.getRawX(), event.getRawY());
        }
        // Always true, so the touch counts as handled whether or not the popup appears.
        return true;
    }

    /**
     * True only for a GIF with packageId 0, when a recent category exists and no item in it has
     * the same id. A null item list counts as the GIF not being present. Example: recent ids 5 and
     * 9 with emotionId 9 give false, so no popup shows.
     */
    private boolean canAddToFavourite() {
        if (gifBean.packageId == 0) {
            GifCategory category = GifEmotionManager.getInstance().getRecentCategory();
            if (category != null) {
                //已添加过不再提示操作
                List<GifItem> gifItemList = category.getGifItemList();
                if (gifItemList != null) {
                    for (GifItem item : gifItemList) {
                        if (item.getItemId() == gifBean.emotionId) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }

        return false;
    }

    private void showMenu(float x, float y) {
        // context must be an Activity, since the popup builder receives it by cast.
        new PopupList.Builder((Activity) context)
                .addItem("添加到表情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToFavourite();
                    }
                })
                .setPosition(x, y)
                .build()
                .show();
    }

    private void addToFavourite() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show("收藏中");

        AddFavouriteEmotionRequest request = new AddFavouriteEmotionRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extra) {
                ChatImageBean image = gifBean.image;
                // With no image, the local store is skipped but the success toast still shows.
                if (image != null) {
                    GifEmotionManager.getInstance().addCustomItem(gifBean.emotionId, image.tinyImage.url, image.originImage.url);
                }
                T.ss("收藏成功");
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError httpError) {
                if (httpError.getErrorCode() == 8000) {
                    new DialogUtils.DialogBuilder((Activity) context)
                            .setDesc(context.getString(R.string.add_emotion_exceed_limit))
                            .setNegativeAction("取消")
                            .setDoubleButton()
                            .setPositiveAction("整理表情", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddEmotionActivity.start(context);
                                }
                            })
                            .build()
                            .show();
                } else {
                    T.ss(httpError.getErrorReason());
                }
            }
        });

        // itemId is set after the callback is built, but it must be in place before execute sends
        // the request.
        request.itemId = gifBean.emotionId;
        HttpLauncher.execute(request);
    }
}
