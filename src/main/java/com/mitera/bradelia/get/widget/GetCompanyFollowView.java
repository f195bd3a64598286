/*
 * Brand card built entirely in code. setData clears the view, then adds an optional title, one
 * clickable name per followed brand, and one row with a follow label per recommended brand.
 * Tapping a followed brand opens its url through ProtocolHandler. Tapping follow on an unfollowed
 * recommendation sends LikeOrDislikeCompanyRequest; on success it marks the bean followed,
 * relabels the button and notifies the listener. Each setData call rebuilds all children from the
 * given lists.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.LikeOrDislikeCompanyRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 发现页的品牌卡片：标题、已关注的品牌与推荐关注的品牌；推荐的品牌可以一键关注。
 */
public class GetCompanyFollowView extends LinearLayout {

    public interface OnFollowClickListener {
        void onFollowClick();
    }

    public GetCompanyFollowView(Context context) {
        this(context, null);
    }

    public GetCompanyFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(String title, List<GetDiscoverIndexResponse.RcdFocusBrandListBean> rcdBrandList,
                        List<GetDiscoverIndexResponse.FocusedBrandListBean> focusedBrandList,
                        OnFollowClickListener listener) {
        // Clearing first keeps repeated setData calls from stacking duplicate rows.
        removeAllViews();
        if (!LText.empty(title)) {
            addView(newText(title));
        }
        for (int i = 0; i < LList.getCount(focusedBrandList); i++) {
            final GetDiscoverIndexResponse.FocusedBrandListBean brand = focusedBrandList.get(i);
            TextView nameView = newText(brand.name);
            nameView.setOnClickListener(v -> {
                // A brand without a url does nothing when tapped.
                if (!LText.empty(brand.url)) {
                    new ProtocolHandler(getContext(), brand.url).handle();
                }
            });
            addView(nameView);
        }
        for (int i = 0; i < LList.getCount(rcdBrandList); i++) {
            final GetDiscoverIndexResponse.RcdFocusBrandListBean brand = rcdBrandList.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A reason is appended after two spaces when present; for example, name A and reason B
            // show as "A  B".
            TextView nameView = newText(brand.name + (LText.empty(brand.rcdReason) ? "" : "  " + brand.rcdReason));
            // Zero width with weight 1 lets the name take the remaining space and pushes the
            // follow label to the row's end.
            row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Only isFocus 1 counts as followed; any other value offers to follow.
            final TextView followView = newText(brand.isFocus == 1 ? "已关注" : "关注");
            followView.setOnClickListener(v -> follow(brand, followView, listener));
            row.addView(followView);
            addView(row);
        }
    }

    private void follow(final GetDiscoverIndexResponse.RcdFocusBrandListBean brand, final TextView followView,
                        final OnFollowClickListener listener) {
        // An already followed brand sends no request. This includes a brand marked on an earlier
        // success.
        if (brand.isFocus == 1) {
            return;
        }
        LikeOrDislikeCompanyRequest request = new LikeOrDislikeCompanyRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The bean itself is updated, so a later setData with the same list shows it as
                // followed.
                brand.isFocus = 1;
                followView.setText("已关注");
                if (listener != null) {
                    listener.onFollowClick();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.brandId = brand.brandId;
        request.lid = brand.lid;
        request.flag = 1;
        HttpLauncher.execute(request);
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // The padding is in raw pixels and is not scaled by density.
        textView.setPadding(0, 8, 24, 8);
        return textView;
    }
}
