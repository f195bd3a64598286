/*
 * Holds the views of a subtitle list panel: a title, a close icon and a RecyclerView. It looks
 * them up once from the given root view and exposes them through getters.
 */
package com.mitera.bradelia.live.get.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

public class SubTitleListHolder implements BaseView {

    private View rootView;
    private MTextView subTitle;
    private ImageView closeIcon;
    private RecyclerView list;

    /**
     * The lookups happen once, so the getters return the same instances for the whole life of the
     * holder. An ID missing from the layout yields null.
     */
    public SubTitleListHolder(View rootView) {
        this.rootView = rootView;
        subTitle = rootView.findViewById(LiveResources.IdRes.tv_sub_title);
        closeIcon = rootView.findViewById(LiveResources.IdRes.iv_close);
        list = rootView.findViewById(LiveResources.IdRes.rv_list);
    }

    public View getRootView() {
        return rootView;
    }

    public MTextView getSubTitle() {
        return subTitle;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public RecyclerView getList() {
        return list;
    }
}
