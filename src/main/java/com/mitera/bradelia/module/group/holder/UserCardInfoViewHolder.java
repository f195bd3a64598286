/*
 * Binds one member's info card from a GroupUserCardInfo by unwrapping its ServerGroupMemberBean.
 * The bean fills the name, gender icon, info line, avatar and certification badge.
 */
package com.mitera.bradelia.module.group.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.group.bean.GroupUserCardInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerGroupMemberBean;

public class UserCardInfoViewHolder extends RecyclerView.ViewHolder {

    private ImageView authStatusView;
    private SimpleDraweeView avatarView;
    private MTextView nameView, infoView;

    public UserCardInfoViewHolder(@NonNull View itemView) {
        super(itemView);

        // The view ids are looked up once here, so bind only sets values.
        nameView = itemView.findViewById(R.id.tv_user_name);
        infoView = itemView.findViewById(R.id.tv_user_info);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        authStatusView = itemView.findViewById(R.id.iv_authentication_status);
    }

    public void bind(GroupUserCardInfo bean) {
        ServerGroupMemberBean memberBean = bean.member;
        nameView.setText(memberBean.name);
        // A gender of 1 shows the male icon; any other value shows the female icon at the end of
        // the name.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, memberBean.gender == 1 ? R.mipmap.ic_gender_male_16 : R.mipmap.ic_gender_female_16, 0);

        infoView.setText(StringUtils2.join("", new String[]{}));

        // The avatar is set only when a URL is present; otherwise the image view is left
        // unchanged.
        if (!TextUtils.isEmpty(memberBean.avatarUrl)) {
            avatarView.setImageURI(memberBean.avatarUrl);
        }

        // The badge shows only for certified members, so a recycled holder hides it again for
        // uncertified ones.
        authStatusView.setVisibility(memberBean.isCertificate() ? View.VISIBLE : View.GONE);
    }
}
