/*
 * Entry data made of a display flag, texts, a live type, brand logo strings, a red point int and a
 * long sysTime. GetF2BrandBatchResponse also nests this class.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetLiveEntranceResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean display;
    public String title;
    public String desc;
    public int liveType;
    public List<String> brandLogoList;
    public int liveRecruitRedPoint;
    public long sysTime;
}
