/*
 * Reply carrying the guide's title, subtitle and button text, a jumpUrl target and a showTimes
 * count.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetDirectCallGuideResponse extends HttpResponse {

    public int showTimes;

    public String title;

    public String subTitle;

    public String buttonText;

    public String jumpUrl;
}
