/*
 * Reply holding a media room id, long time fields, and int media and invite status codes.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class MediaStatusResponse extends HttpResponse {
    public String mediaRoomId;
    public long updateTime;
    public long mediaStartTime;
    public long mediaEndTime;
    public int mediaStatus;
    public int inviteStatus;
    public long addTime;
}
