/*
 * A route plan row inflated from geek_item_route_path into this vertical layout, with a title, an
 * optional mark and an optional description. setData fills the title, hides the description when
 * it is empty, and maps markStyle 1, 2 and 3 to the three mark strings; any other value hides the
 * mark.
 */
package com.mitera.bradelia.module.map.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

/**
 * 路线方案的一行：标题、角标（时间短/换乘少/步行少）和说明
 */
public class GeekRoutePathItem extends LinearLayout {
    private final TextView mainText;
    private final TextView markText;
    private final TextView descText;

    public GeekRoutePathItem(Context context) {
        this(context, null);
    }

    public GeekRoutePathItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.geek_item_route_path, this, true);
        mainText = findViewById(R.id.tv_path_title);
        markText = findViewById(R.id.tv_path_mark);
        descText = findViewById(R.id.tv_path_desc);
    }

    public void setData(String main, String desc, int markStyle) {
        mainText.setText(main);
        descText.setText(desc);
        descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        // 0 works as the "no mark" marker because Android never gives a resource a zero ID.
        int mark = markStyle == 1 ? R.string.geek_string_route_mark_fast
                : markStyle == 2 ? R.string.geek_string_route_mark_less_transfer
                : markStyle == 3 ? R.string.geek_string_route_mark_less_walk : 0;
        if (mark == 0) {
            markText.setVisibility(View.GONE);
        } else {
            markText.setVisibility(View.VISIBLE);
            // The int overload looks up the string resource; it does not show the number.
            markText.setText(mark);
        }
    }
}
