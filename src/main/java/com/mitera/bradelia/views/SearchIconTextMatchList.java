/*
 * A ListView that applies one fixed look whichever constructor builds it: a cache color hint taken
 * from resources, a selector, and no divider between rows.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mitera.bradelia.R;

/**
 * Description : 搜索Icon，文本串
 */

public class SearchIconTextMatchList extends ListView {

    public SearchIconTextMatchList(Context context) {
        super(context);
        applyListStyle();
    }

    public SearchIconTextMatchList(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyListStyle();
    }

    public SearchIconTextMatchList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyListStyle();
    }

    /**
     * Runs at the end of every constructor, after the ListView has read its XML attributes, so
     * these values replace any divider or selector set in layout XML.
     */
    private void applyListStyle() {
        setCacheColorHint(getResources().getColor(R.color.cache_Color_Hint));
        setSelector(R.color.list_selector);
        setDivider(null);
    }

}
