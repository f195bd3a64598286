/*
 * Keeps a set of screening choices as private fields behind getters and setters: codes for resume
 * exchange, job switching frequency, gender, activation and recentNotView, an age range given by
 * startAge and endAge, and lists of major and school codes. The setters store each value as given,
 * with no range check. mock() fills part of the object with fixed sample values and returns the
 * same object.
 */
package net.bradelia.api.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerScreenMemory extends BaseServerBean {
    private static final long serialVersionUID = 3603795787685570350L;
    private String exchangeResumeWithColleague; // 换简历
    // 换工作
    private String switchJobFrequency;
    private String gender;
    private int startAge;  // 年龄
    private int endAge; // 年龄
    private List<String> major; // 专业
    private List<String> school; // 学校
    // 活跃度
    private String activation;
    private String recentNotView;

    /**
     * Sets the exchange, switch-frequency, major, school and age fields and leaves gender,
     * activation and recentNotView as they were; returning this lets the call be chained, so new
     * ServerScreenMemory().mock().getEndAge() gives 30.
     */
    public ServerScreenMemory mock() {
        setExchangeResumeWithColleague("1301");
        setSwitchJobFrequency("1201");
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // can add to or remove from.
        setMajor(new ArrayList<>(Arrays.asList("1", "4")));
        setSchool(new ArrayList<>(Arrays.asList("1105", "1103")));
        setStartAge(22);
        setEndAge(30);
        return this;
    }

    public int getStartAge() {
        return startAge;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public int getEndAge() {
        return endAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public String getExchangeResumeWithColleague() {
        return exchangeResumeWithColleague;
    }

    public void setExchangeResumeWithColleague(String exchangeResumeWithColleague) {
        this.exchangeResumeWithColleague = exchangeResumeWithColleague;
    }

    public String getSwitchJobFrequency() {
        return switchJobFrequency;
    }

    public void setSwitchJobFrequency(String switchJobFrequency) {
        this.switchJobFrequency = switchJobFrequency;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRecentNotView() {
        return recentNotView;
    }

    public void setRecentNotView(String recentNotView) {
        this.recentNotView = recentNotView;
    }

    public List<String> getMajor() {
        return major;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMajor;
     * setSchool works the same way.
     */
    public void setMajor(List<String> major) {
        this.major = major;
    }

    public List<String> getSchool() {
        return school;
    }

    public void setSchool(List<String> school) {
        this.school = school;
    }

    public String getActivation() {
        return activation;
    }

    public void setActivation(String activation) {
        this.activation = activation;
    }
}
