/*
 * Adds a custom view to the base scene view and also records it in a bean; nothing here assigns
 * that view.
 */
package zpui.lib.ui.statelayout.layout;

import android.view.View;

import zpui.lib.ui.statelayout.bean.CustomBean;

public class CustomSceneLayout extends BaseSceneLayout {
    private CustomBean bean = new CustomBean();

    @Override
    public void setCustomView(View customView) {
        super.setCustomView(customView);
        bean.setCustomView(customView);
    }
}
