/*
 * Carries a list of tip strings returned by the server for a job.
 */
package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class ServerJobCompetitiveBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> tips;
}
