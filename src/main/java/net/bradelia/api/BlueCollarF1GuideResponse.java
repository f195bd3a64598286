package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BlueCollarF1GuideResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean showTip;
    public String tipLogo;
    public String tipDesc;
    public String jumpUrl;
}
