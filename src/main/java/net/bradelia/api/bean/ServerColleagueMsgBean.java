/*
 * Shared candidate record: the boss name and share time, plus the candidate's name, avatar, city,
 * degree, work years, hoped position and salary.
 */
package net.bradelia.api.bean;

public class ServerColleagueMsgBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int blur;
    public String bossName;
    public String cityName;
    public String degreeName;
    public String geekAvatar;
    public int geekHeadImg;
    public String geekName;
    public String hopePositionCategory;
    public String hopeSalary;
    /**
     * An int code with no boolean reader, unlike blur.
     */
    public int newRecord;
    public String shareTime;
    public String workYears;

    // Only 1 means a blurred avatar.
    public boolean isBlur() {
        return blur == 1;
    }
}
