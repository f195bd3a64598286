/*
 * Hosts the discover layout under a replacement intent that only turns the back button on and the
 * large title style off, so extras from the launching intent are no longer visible.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;

public class GetDiscoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent params = new Intent();
        params.putExtra("key_show_back", true);
        params.putExtra("key_use_large_style_title", false);
        setIntent(params);
        setContentView(GetResources.LayoutRes.get_activity_discover);
    }

}
