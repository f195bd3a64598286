/*
 * A bar-item holder that shows how many online jobs the logged-in user has. The count is fetched
 * from UserManager on every bind, not taken from the BarItem. OnlineCountFactory builds instances,
 * since the constructor is private.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

public class OnlineCountHolder extends BarItemHolder {
    private MTextView countView;

    private OnlineCountHolder(ViewGroup parent) {
        super(parent);
        countView = itemView.findViewById(R.id.tvPositionCount);
    }

    @Override
    public void bind(BarItem entity) {
        super.bind(entity);

        // The count comes from LList.getCount over the login user's online jobs.
        int onlineJobCount = LList.getCount(UserManager.getOnlineJobs(UserManager.getLoginUser()));
        // A count of 3 shows "3". A count of 0 clears the number and replaces the title with a
        // fixed "no online jobs" message; this runs after super.bind, so it overrides the base
        // title.
        if (onlineJobCount > 0) {
            countView.setText(String.valueOf(onlineJobCount));
        } else {
            countView.setText("");
            titleView.setText("暂无在线职位");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type3;
    }

    public static class OnlineCountFactory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new OnlineCountHolder(parent);
        }

    }
}
