/*
 * Reply telling the caller whether to show a dialog; a showType of exactly 1 means yes and any
 * other value means no.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekIsShowDialogResponse extends HttpResponse {

    private int showType;

    public boolean isShowDialog() {
        return showType == 1;
    }
}
