/*
 * Asks the server whether a position needs a direction field and shows or hides a resume item to
 * match. Each overload builds a check request, sets the position code, and in two of the overloads
 * a type, then executes it. On success, a response type of 0 or 1 makes the item visible and any
 * other value hides it. Failure and completion callbacks are empty, so a failed request leaves the
 * item's visibility and content as they were.
 */
package com.mitera.bradelia.module.onlineresume;

import android.view.View;

import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckBlueCollarJobRequest;
import net.bradelia.api.CheckBlueCollarJobResponse;
import net.bradelia.base.ApiRequestCallback;

public class BlueCollarJobChecker {

    /**
     * 检查蓝领期望方向型职位是否显示
     */
    public void checkVisibility(final ItemView mItemPos, int positionCode) {
        // This overload changes only visibility and leaves the item's text and any intention data
        // alone, unlike the overload below.
        CheckBlueCollarJobRequest request = new CheckBlueCollarJobRequest(new ApiRequestCallback<CheckBlueCollarJobResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckBlueCollarJobResponse> responseExtras) {
                int directionUnnecessaryType = responseExtras.value.directionUnnecessaryType;
                // Both 0 and 1 show the item, while a value such as 2 or -1 hides it with GONE, so
                // it takes up no layout space.
                if (directionUnnecessaryType == 0 || directionUnnecessaryType == 1) {
                    mItemPos.setVisibility(View.VISIBLE);
                } else {
                    mItemPos.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // The int code is sent as its decimal string, so 1010 becomes "1010".
        request.positionCode = positionCode + "";
        HttpLauncher.execute(request);
    }

    /**
     * 检查蓝领期望 是否隐藏
     */
    public void checkVisibility(final ItemView itemView, final JobIntentBean infoBean, String code, int type) {
        // On success, the bean's direction list is discarded and the item's text is blanked
        // whether the item ends up shown or hidden, so any earlier direction choice is lost.
        CheckBlueCollarJobRequest request = new CheckBlueCollarJobRequest(new ApiRequestCallback<CheckBlueCollarJobResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckBlueCollarJobResponse> responseExtras) {
                int directionUnnecessaryType = responseExtras.value.directionUnnecessaryType;
                // A null list stays null. An existing list is emptied in place, so any other
                // holder of the same list also sees it empty.
                if (infoBean.directionList != null) {
                    infoBean.directionList.clear();
                }
                itemView.setContent("");
                if (directionUnnecessaryType == 0 || directionUnnecessaryType == 1) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // The code string is sent unchanged, along with the caller's type.
        request.positionCode = code;
        request.type = type;
        HttpLauncher.execute(request);
    }

    /**
     * 检查蓝领意向期望 是否隐藏
     */
    public void checkVisibility(final ItemView itemView, final JobIntentBean infoBean, int code) {
        // Delegates with the int code turned into a string and type 0, so code 1010 sends "1010"
        // with type 0.
        checkVisibility(itemView, infoBean, code + "", 0);
    }
}
