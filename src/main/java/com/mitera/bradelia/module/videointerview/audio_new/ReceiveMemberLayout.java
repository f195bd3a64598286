/*
 * Builds one row per member from item_video_call_member, filling in the avatar, name, description
 * and a candidate label, and stacks the rows vertically. Each setMembers call rebuilds the whole
 * list.
 */
package com.mitera.bradelia.module.videointerview.audio_new;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

/**
 * 多人来电时列出房间里的成员: 头像、姓名、描述, 候选人带标记
 */
public class ReceiveMemberLayout extends LinearLayout {

    public ReceiveMemberLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReceiveMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the XML attributes, so rows stack vertically even if the layout
        // file names another orientation.
        setOrientation(VERTICAL);
    }

    public void setMembers(List<MemberInfo> members) {
        // Old rows are removed first so that repeated calls replace the list, and a null list
        // leaves it empty.
        removeAllViews();
        if (members == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (MemberInfo member : members) {
            // Inflated with this layout as parent but not attached, so the row gets this layout's
            // params. It is then added in list order.
            View item = inflater.inflate(R.layout.item_video_call_member, this, false);
            SimpleDraweeView avatar = item.findViewById(R.id.videoMemberAvatar);
            TextView name = item.findViewById(R.id.videoMemberName);
            TextView desc = item.findViewById(R.id.videoMemberDesc);
            TextView candidate = item.findViewById(R.id.videoMemberCandidate);
            avatar.setImageURI(StringUtils2.toUri(member.memberAvatar));
            name.setText(member.memberName);
            desc.setText(member.memberDesc);
            candidate.setVisibility(member.isCandidate ? VISIBLE : GONE);
            addView(item);
        }
    }

    public static class MemberInfo {
        /**
         * bossId, inviteId and isInvite travel with each member but are not shown in any row.
         */
        public long bossId;
        public String memberAvatar;
        public String memberName;
        public String memberDesc;
        public int inviteId;
        public boolean isInvite;
        public boolean isCandidate;
    }
}
