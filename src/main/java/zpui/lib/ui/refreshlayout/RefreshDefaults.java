/*
 * Registers one app-wide initializer on ZPUIRefreshLayout. For each layout it is applied to, the
 * initializer sets a material header tinted with four holo colors and a progress footer on a
 * transparent background.
 */
package zpui.lib.ui.refreshlayout;

import android.graphics.Color;

import zpui.lib.ui.refreshlayout.footer.ZPUIRefreshProgressFooter;
import zpui.lib.ui.refreshlayout.header.ZPUIMaterialRefreshHeader;

public class RefreshDefaults {

    /**
     * These are color resource ids, not color values, which is why they go through
     * setColorSchemeResources.
     */
    public static final int[] colorSchemes = new int[]{
        android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light
    };

    public static void initDefaults() {
        ZPUIRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            ZPUIMaterialRefreshHeader refreshHeader = new ZPUIMaterialRefreshHeader(context);
            refreshHeader.setColorSchemeResources(colorSchemes);
            layout.setRefreshHeader(refreshHeader);

            ZPUIRefreshProgressFooter refreshFooter = new ZPUIRefreshProgressFooter(context);
            // The footer stores this transparent color and hands it to the kernel as its
            // background once onInitialized runs.
            refreshFooter.setPrimaryColor(Color.TRANSPARENT);
            layout.setRefreshFooter(refreshFooter);
            layout.d(false);
        });
    }

}
