/*
 * Holder for a member card's introduction row; bind copies GroupUserCardIntro.desc into the text
 * view found once in the constructor.
 */
package com.mitera.bradelia.module.group.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.group.bean.GroupUserCardIntro;
import com.mitera.bradelia.views.MTextView;

public class UserCardIntroViewHolder extends RecyclerView.ViewHolder {

    private MTextView introView;

    public UserCardIntroViewHolder(@NonNull View itemView) {
        super(itemView);

        introView = itemView.findViewById(R.id.tv_user_introduction);
    }

    public void bind(GroupUserCardIntro bean) {
        introView.setText(bean.desc);
    }
}
