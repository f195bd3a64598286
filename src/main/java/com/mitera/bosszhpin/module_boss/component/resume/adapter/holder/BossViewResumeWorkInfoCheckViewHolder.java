/*
 * Binds one work-experience check item: its desc text, an ask action and a close icon. Close-icon
 * taps are forwarded with their raw screen coordinates to WorkCheckActionListener.onRawTouch.
 * Unless the bean is already asked, clicks on the root layout go to onAskClick. The asked state
 * also switches the label text, its color and whether the item is clickable.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkCheckInfoEntity;

import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

import zpui.lib.ui.utils.DensityUtils;
import zpui.lib.ui.utils.listener.GestureBinder;

public class BossViewResumeWorkInfoCheckViewHolder extends RecyclerView.ViewHolder {

    private MTextView tipText;
    private ImageView closeIconView;
    private FrameLayout rootLayout;
    private TextView askTaText;

    public BossViewResumeWorkInfoCheckViewHolder(View itemView) {
        super(itemView);
        tipText = itemView.findViewById(ResourceIds.BossIdRes.tv_tip);
        closeIconView = itemView.findViewById(ResourceIds.BossIdRes.iv_close);
        rootLayout = itemView.findViewById(ResourceIds.BossIdRes.fl_root);
        askTaText = itemView.findViewById(ResourceIds.BossIdRes.tv_ask_ta);
    }

    public void bind(Activity activity, BossViewResumeWorkCheckInfoEntity entity, final int position, final WorkCheckActionListener listener) {

        // Stays the empty string when entity or bizInfoBean is missing and is passed as-is to
        // onRawTouch.
        String securityId = "";
        if (entity != null && entity.bizInfoBean != null) {
            securityId = entity.bizInfoBean.securityId;
        }

        // Returns before touching any view, so a null entity or check bean leaves the views as the
        // previous bind set them.
        if (entity == null || entity.serverGeekResumeWorkExpCheckBean == null) return;
        tipText.setText(entity.serverGeekResumeWorkExpCheckBean.desc);

        final String finalSecurityId = securityId;
        // GestureBinder supplies the MotionEvent so raw x and y can be reported, along with the
        // position given to this bind.
        GestureBinder.attach(activity, closeIconView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                if (listener != null) {
                    listener.onRawTouch(e.getRawX(), e.getRawY(), position, finalSecurityId);
                }
            }
        });

        // Not yet asked: the "询问Ta" label and a root click that sends the bean, geekId, position
        // and relateId to onAskClick. Asked: the grey "已询问" label and a cleared listener, so a
        // reused holder keeps no stale click.
        if (!isAsked(entity)) {
            askTaText.setTextColor(Color.parseColor("#FF12ADA9"));
            askTaText.setText("询问Ta");
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAskClick(entity.serverGeekResumeWorkExpCheckBean, entity.geekId, position, entity.serverGeekResumeWorkExpCheckBean.relateId);
                    }
                }
            });
        } else {
            askTaText.setTextColor(Color.parseColor("#FF999999"));
            askTaText.setText("已询问");
            rootLayout.setOnClickListener(null);
        }

        // Only the entry with index 0 gets a 20dp top padding; every other index is reset to zero
        // because holders are reused.
        if (entity.serverGeekResumeWorkExpCheckBean.index == 0) {
            rootLayout.setPadding(0, DensityUtils.dp2px(activity, 20.0F), 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * A null entity or check bean counts as not asked.
     */
    private boolean isAsked(BossViewResumeWorkCheckInfoEntity item) {
        if (item != null && item.serverGeekResumeWorkExpCheckBean != null) {
            return item.serverGeekResumeWorkExpCheckBean.alreadyAsk;
        }
        return false;
    }

    /**
     * Implemented by the caller of bind; both methods run only when a non-null listener was
     * passed.
     */
    public interface WorkCheckActionListener {
        void onAskClick(ServerGeekResumeWorkExpCheckBean bean, long geekId, int position, String relateId);

        void onRawTouch(float x, float y, int index, String securityId);
    }
}
