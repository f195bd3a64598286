/*
 * Renders a job-trait card with a title, a subtitle, an optional action button and an icon sized
 * by the server. The constructor looks up the four views once. bind fills them from a bean, which
 * must not be null because its fields are read directly.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerJobTraitCardBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobTraitCardHolder {
    private MTextView titleView;
    private MTextView contentView;
    private ZPUIRoundButton actionButton;
    private SimpleDraweeView iconView;

    public JobTraitCardHolder(@NonNull View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        actionButton = view.findViewById(R.id.btn_action);
        iconView = view.findViewById(R.id.iv_icon);
    }

    public void bind(@NonNull final Context context,
                     final ServerJobTraitCardBean bean,
                     final View.OnClickListener actionListener
    ) {
        titleView.setText(bean.title);
        contentView.setText(bean.subTitle);
        final ServerButtonBean button = bean.button;
        // With no button in the bean, the button is hidden; otherwise it is shown again, so a
        // recycled view never keeps the wrong visibility.
        if (button != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(button.text);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's URL is handled first, and only then is the caller's listener
                    // told about the tap.
                    new ProtocolHandler(context, button.url).handle();

                    if (actionListener != null) {
                        actionListener.onClick(v);
                    }
                }
            });
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // The icon's parent must be a ConstraintLayout, or this cast throws. When no params exist
        // yet, the server-given size is skipped.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        if (params != null) {
            // Width and height go straight into layout params, so they are read as pixels; a bean
            // width of 120 makes the icon 120px wide.
            params.width = bean.width;
            params.height = bean.height;
            iconView.setLayoutParams(params);
        }

        iconView.setImageURI(bean.pic);
    }
}
