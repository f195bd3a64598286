/*
 * Shows a search zone promotion card with a background image, title, content text and a button
 * carrying the subtitle. Tapping the background records an analytics event and opens
 * SearchZoneActivity with the bean's city, the keyword and the bean's lid. In this view, bind's
 * second argument is used as the search keyword. The nested factory maps "search_zone" and its
 * layout to SearchZoneBean items.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.res.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchItemFactory;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.SearchZoneActivity;
import com.mitera.bradelia.module.commend.entity.SearchZoneBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class SearchZoneView extends BaseSearchItemView<SearchZoneBean> {
    private SimpleDraweeView backgroundView;
    private MTextView titleView;
    private ZPUIRoundButton actionButton;
    private MTextView infoView;

    public SearchZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up once after inflation; bind assumes all four were found.
        backgroundView = findViewById(R.id.search_zone_card_bg);
        titleView = findViewById(R.id.search_zone_card_title);
        actionButton = findViewById(R.id.search_zone_card_btn);
        infoView = findViewById(R.id.search_zone_card_info);
    }

    @Override
    public void bind(final SearchZoneBean data, final String keyword) {
        backgroundView.setImageURI(data.getBackgroundUrl());
        // A new listener is installed on each bind, replacing the previous one, so a tap always
        // uses the data and keyword from the latest bind.
        backgroundView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The event is recorded with save() here, whereas the company view calls send().
                AnalyticsTracker.create().setAction("action-search-special-click").put("p", keyword).putInt("p2", 1)
                        .put("p4", data.getLid()).save();

                SearchZoneActivity.start(SearchZoneView.this.getContext(), data.getCity(), keyword, data.getLid());
            }
        });
        titleView.setText(data.getTitle());
        infoView.setText(data.getContent());
        // The button only receives text; the background is the only view given a click handler in
        // this class.
        actionButton.setText(data.getSubTitle());
    }

    public static class SearchZoneFactory extends SearchItemFactory {

        public SearchZoneFactory(Context context) {
            super("search_zone", SearchZoneView.class, R.layout.item_search_zone, context);
        }

        @Override
        public boolean matches(Disableable data) {
            return data instanceof SearchZoneBean;
        }
    }
}
