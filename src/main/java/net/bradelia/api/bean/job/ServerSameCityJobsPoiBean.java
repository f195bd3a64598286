/*
 * One map point for a job: an int jobId, coordinates, address, area and a distance kept as text.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerSameCityJobsPoiBean extends BaseServerBean {

    public int jobId;
    public double latitude;
    public double longitude;
    public String address;
    public String area;
    public String distance;
}
