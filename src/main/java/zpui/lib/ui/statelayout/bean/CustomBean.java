/*
 * State bean for a custom scene, holding a view set through its single setter.
 */
package zpui.lib.ui.statelayout.bean;

import android.view.View;

public class CustomBean extends BaseStateBean {
    private View customView;

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
