package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.MainFeedAdapter;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.BossF1GetNewGeekCardResponse;

/**
 * F1 新牛人卡片：展示新牛人头像，点击"查看"进入新牛人列表
 */
public class NewGeekCardViewHolder {
    private final SimpleDraweeView[] avatarViews;
    private final View checkView;

    public NewGeekCardViewHolder(View view) {
        avatarViews = new SimpleDraweeView[]{view.findViewById(R.id.iv_new_geek_avatar1),
                view.findViewById(R.id.iv_new_geek_avatar2), view.findViewById(R.id.iv_new_geek_avatar3)};
        checkView = view.findViewById(R.id.tv_new_geek_check);
    }

    public void bind(Context context, final BossF1GetNewGeekCardResponse response, final MainFeedAdapter.NewGeekCardClickListener listener) {
        if (response == null) return;
        for (int i = 0; i < avatarViews.length; i++) {
            String avatar = LList.getElement(response.geekAvatars, i);
            avatarViews[i].setVisibility(avatar == null ? View.GONE : View.VISIBLE);
            if (avatar != null) {
                avatarViews[i].setImageURI(StringUtils2.toUri(avatar));
            }
        }
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewGeekCardClick(response);
                }
            }
        });
    }
}
