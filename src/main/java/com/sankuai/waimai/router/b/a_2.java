package com.sankuai.waimai.router.b;

import android.content.Context;

/**
 * Request builder used for page routes; page and uri routes share one path space, so it
 * starts the same way as c.
 */
public class a_2 extends c {

    public a_2(Context context, String uri) {
        super(context, uri);
    }
}
