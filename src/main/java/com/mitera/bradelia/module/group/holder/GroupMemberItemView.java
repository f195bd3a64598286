/*
 * A row view for one group member. It inflates view_group_chat_member and is filled by bindMember
 * from a GroupMemberBean. A member's certification controls both the badge image and the marker
 * drawables around the info line. The role label takes its color from whether the row is for the
 * group leader. Non-leader rows choose their role text by comparing the member id with
 * UserManager.getUid().
 */
package com.mitera.bradelia.module.group.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class GroupMemberItemView extends FrameLayout {

    private Context context;
    private SimpleDraweeView avatarView;
    private ImageView authStatusView;
    private MTextView nameView, infoView, roleView;

    public GroupMemberItemView(@NonNull Context context) {
        this(context, null);
    }

    public GroupMemberItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupMemberItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_group_chat_member, this);

        nameView = rootView.findViewById(R.id.tv_user_name);
        infoView = rootView.findViewById(R.id.tv_user_info);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        authStatusView = rootView.findViewById(R.id.iv_authentication_status);
        roleView = rootView.findViewById(R.id.tv_user_role);
    }

    public void bindMember(GroupMemberBean memberBean, boolean isGroupLeader) {
        if (!TextUtils.isEmpty(memberBean.avatarUrl)) {
            avatarView.setImageURI(memberBean.avatarUrl);
        }
        nameView.setText(memberBean.name);

        // The badge shows only for certified members and is hidden otherwise.
        authStatusView.setVisibility(memberBean.isCertificate() ? View.VISIBLE : View.GONE);

        // Clears the drawables first, so a reused view bound to a non-certified member drops
        // markers left by an earlier certified one.
        infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (memberBean.isCertificate()) {
            // Certified members get markers on the left and right of the info text; the top and
            // bottom stay empty.
            infoView.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_group_member_mark_left,
                    0,
                    R.mipmap.ic_group_member_mark_right,
                    0);
        }
        infoView.setText(StringUtils2.join("", new String[]{}), View.GONE);

        // 设置角色
        if (isGroupLeader) {
            roleView.setText("");
            // The leader's label uses the dark green color; every other row uses text_c3.
            roleView.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
        } else {
            // The role text for a non-leader depends on whether this member's userId equals
            // UserManager.getUid().
            roleView.setText(memberBean.userId == UserManager.getUid() ? "" : "");
            roleView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        }
    }
}
