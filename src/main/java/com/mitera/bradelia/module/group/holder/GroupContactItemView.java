/*
 * A row view for one group. It inflates view_group_chat_contact into itself and keeps references
 * to the avatar, name, member count and action label. setData fills the row from a GroupInfoBean,
 * setGroupActionText shows or hides the action label, and setGroupActionClickListener attaches a
 * click handler to the whole row container. The three constructors chain to the last one, so
 * initViews runs exactly once whichever constructor is used.
 */
package com.mitera.bradelia.module.group.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.views.MTextView;

public class GroupContactItemView extends FrameLayout {

    private Context context;
    private ConstraintLayout container;
    private SimpleDraweeView avatarView;
    private MTextView nameView, peopleCountView, actionView;

    public GroupContactItemView(@NonNull Context context) {
        this(context, null);
    }

    public GroupContactItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContactItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because inflation and the later string formatting both use this
        // context.
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the root, the inflated layout is attached as a child, so the views
        // found below belong to this FrameLayout.
        View rootView = inflater.inflate(R.layout.view_group_chat_contact, this);

        container = rootView.findViewById(R.id.parent);
        avatarView = rootView.findViewById(R.id.iv_group_avatar);
        nameView = rootView.findViewById(R.id.tv_group_name);
        peopleCountView = rootView.findViewById(R.id.tv_group_people_count);
        actionView = rootView.findViewById(R.id.tv_group_action);
    }

    public void setData(GroupInfoBean bean) {
        // The avatar is set only when a URL is present; otherwise the image view is left as it is.
        if (!TextUtils.isEmpty(bean.avatarUrl)) {
            avatarView.setImageURI(bean.avatarUrl);
        }

        nameView.setText(bean.name);
        // The member count is passed as the format argument of the string resource.
        peopleCountView.setText(context.getString(R.string.string_people_has_been_joined_in_group_chat, bean.count));
    }

    public void setGroupActionText(String text) {
        // Null or empty text hides the label entirely, so callers pass no text to remove it.
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setText(text);
            actionView.setVisibility(VISIBLE);
        }
    }

    public void setGroupActionClickListener(OnClickListener listener) {
        // The listener goes on the whole row container, not only on the action label.
        container.setOnClickListener(listener);
    }
}
