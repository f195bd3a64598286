/*
 * Holds one job expectation: its id, position and location codes with their names, low and high
 * salary ints with a description, an industry list and a blue-collar flag.
 */
package net.bradelia.api.bean.geek;

import com.mitera.bradelia.module.my.entity.LevelBean;
import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class ServerExpectBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean blueCollarExpect;
    public long expectId;
    public int highSalary;
    public List<LevelBean> industryList;
    public int location;
    public String locationName;
    public int lowSalary;
    public int position;
    public String positionName;
    public String salaryDesc;

    // industryList 的 code 以逗号拼接
    public String getIndustryCodes() {
        StringBuilder sb = new StringBuilder();
        // A null industryList skips the loop and yields an empty string, which is never null.
        if (industryList != null) {
            for (LevelBean bean : industryList) {
                // Null entries are skipped without adding a separator.
                if (bean == null) continue;
                // The comma goes before every code except the first, so there is no trailing
                // separator. For example, codes 100, null, 200 give "100,200".
                if (sb.length() > 0) sb.append(',');
                sb.append(bean.code);
            }
        }
        return sb.toString();
    }
}
