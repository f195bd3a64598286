/*
 * Shows geek cards in a list and lets the user either open a card or mark it as not interesting. A
 * tap copies the card's ids and profile fields into a ParamBean and opens the detail screen
 * through BossViewNavigator. A long press shows a confirm dialog, and confirming sends a
 * GeekInterestPostRequest. That request shows one shared progress dialog while it runs and, on
 * success, hands the card to the OnDislikeListener. The adapter never removes the card from its
 * own data, so the listener must do that.
 */
package com.mitera.bradelia.module.my.activity.boss.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.viewholder.GeekCardHolder;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人卡片列表适配器，长按可标记不感兴趣
 */
public class GeekCardAdapter extends LBaseAdapter {
    public GeekCardAdapter(Context context) { super(context); }

    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        // Every data item is cast to ServerGeekCardBean, so the adapter must only hold that type.
        return bindView(position, convertView, (ServerGeekCardBean) data, inflater);
    }

    public View bindView(int position, View convertView, final ServerGeekCardBean bean, LayoutInflater inflater) {
        GeekCardHolder holder;
        // A new row is inflated and its holder stored as the view's tag. A recycled row gets its
        // holder back from that tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_geek_card, null);
            holder = new GeekCardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GeekCardHolder) convertView.getTag();
        }
        holder.bindData(bean);
        // Both listeners are set again on every bind, so they always act on the bean that now
        // fills this row.
        convertView.setOnClickListener(v -> openGeekDetail(bean, v));
        convertView.setOnLongClickListener(v -> showDislikeConfirm(bean, v));
        return convertView;
    }

    private void openGeekDetail(ServerGeekCardBean bean, View v) {
        // A null bean opens nothing.
        if (bean != null) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = bean.geekId;
            paramBean.expectId = bean.expectId;
            paramBean.lid = bean.lid;
            paramBean.jobId = bean.jobId;
            paramBean.geekName = bean.geekName;
            paramBean.geekGender = bean.geekGender;
            paramBean.geekAvatar = bean.geekAvatar;
            paramBean.securityId = bean.securityId;
            // Every card opened from this adapter passes entrance 10.
            paramBean.entrance = 10;
            BossViewNavigator.openSelf(getContext(), paramBean);
        }
    }

    private boolean showDislikeConfirm(ServerGeekCardBean bean, View v) {
        // The dialog builder takes an Activity, so the context given to the constructor must be an
        // Activity.
        new DialogUtils.DialogBuilder((Activity) getContext())
                .setDoubleButton().setTitle("温馨提示")
                .setDesc(getContext().getString(R.string.disinterest_prompt_format, bean.geekName))
                .setPositiveAction(getContext().getString(R.string.string_confirm), view -> dislikeGeek(bean, view))
                .setNegativeAction(getContext().getString(R.string.string_cancel))
                .build().show();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }

    private void dislikeGeek(ServerGeekCardBean bean, View v) {
        sendDislike(bean);
    }

    private void sendDislike(ServerGeekCardBean bean) {
        GeekInterestPostRequest request = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog appears when the request starts, and onComplete dismisses
                // it.
                getProgressDialog().show("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                // On success the only action is to tell the listener. If no listener is set, the
                // card stays on screen.
                if (dislikeListener != null) dislikeListener.onDislikeListener(bean);
            }

            @Override
            public void onComplete() {
                getProgressDialog().dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.geekUid = bean.geekId;
        request.tag = 4;// 不感兴趣的标签
        request.statusFlag = 0;
        request.jid = bean.jobId;
        request.expectId = bean.expectId;
        // A null or empty lid or securityId is sent as "" rather than null.
        request.lid = TextUtils.isEmpty(bean.lid) ? "" : bean.lid;
        request.securityId = TextUtils.isEmpty(bean.securityId) ? "" : bean.securityId;

        HttpLauncher.execute(request);
    }

    private ProgressDialog progressDialog;

    /**
     * The dialog is created on first use and then reused by every later dislike request from this
     * adapter.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) progressDialog = new ProgressDialog(getContext());
        return progressDialog;
    }

    private OnDislikeListener dislikeListener;

    public void setDislikeListener(OnDislikeListener onDislikeListener){this.dislikeListener = onDislikeListener;}

    public interface OnDislikeListener {
        void onDislikeListener(ServerGeekCardBean serverGeekCardBean);
    }
}
