/*
 * Carries the result of an advanced candidate search. It holds a record id, a more-data flag, a
 * total count, the candidate list, a header bar, a related search and the filters the server
 * applied. The nested Filters keeps each filter as server strings, most of them comma-separated
 * code lists. Filters.toAdvancedSearchBean rebuilds a new AdvancedSearchBean from them, parsing
 * numbers with LText. Names come from two local lookup tables or from FilterConditionManager's
 * singleton lists. The Filters fields are only read during the conversion, never changed.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.commend.activity.advanced.helper.FilterConditionManager;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class ServerAdvancedSearchResultBean extends BaseServerBean {
    private static final long serialVersionUID = 7221841454210911331L;
    public RcdSearchBean rcdSearch;
    /**
     * 记录id,根据此id获取牛人列表
     */
    public String lid;
    /**
     * 当前数据是否有更多
     */
    public boolean hasMore;
    /**
     * 牛人总数
     */
    public int totalCount;
    public Filters filters;
    /**
     * 牛人列表
     */
    public List<ServerGeekListBean> geekCardList;


    public ServerAdvancedSearchHeaderBarBean advanceSearchHeadBar;
    /**
     * 对话卡，招呼卡牛人:=1可用;
     */
    public int jobSearchIntention;

    public ServerAdvancedRelatedSearchBean relateSearch;

    public int batchUseSearchChatCard;

    public String resultTitle;


    /**
     * Index and tip text pair carried in rcdSearch.
     */
    public static class RcdSearchBean extends BaseServerBean{
        private static final long serialVersionUID = -7096913855918882022L;
        public int rcdIndex;
        public String rcdTip;
    }

    /**
     * Range fields such as age and degree arrive as a two-part "low,high" string, and multi-choice
     * fields as comma-separated codes.
     */
    public static class Filters extends  BaseServerBean{

        private static final long serialVersionUID = -3021835530084680935L;
        public String age;
        public String applyStatus;
        public String degree;
        public String experience;
        public String geekJobRequirements;
        public String gender;
        public String highSalary;
        public String highWorkYear;
        public long jobId;
        public String jobName;
        public String location;
        public String locationName;
        public String lowSalary;
        public String lowWorkYear;
        public String position;  // 职位id
        public String positionName; // 职位名称
        public String salary;
        public String schoolLevel;
        public String switchFreq;

        /**
         * 将接口返回的Filters对象转换为AdvancedSearchBean对象
         */
        public AdvancedSearchBean toAdvancedSearchBean(String currBrandName, List<AdvancedSearchBean.PQuery> companyNames) {
            // Builds into a fresh bean on each call; the conversion only reads the Filters fields.
            AdvancedSearchBean advancedSearchBean = new AdvancedSearchBean();

            advancedSearchBean.currJobId = jobId;
            advancedSearchBean.currJobName = jobName;
            advancedSearchBean.currBrandName = currBrandName;

            // Clearing first makes the bean hold only the caller's names; a null or empty
            // companyNames leaves the list empty. The call relies on the new bean's list being
            // non-null.
            advancedSearchBean.companyNames.clear();
            if (!LList.isEmpty(companyNames)) {
                advancedSearchBean.companyNames.addAll(companyNames);
            }

            // The work-year bounds come from two separate strings, each parsed on its own.
            advancedSearchBean.lowerYear = LText.getInt(lowWorkYear);
            advancedSearchBean.higherYear = LText.getInt(highWorkYear);

            // degree must split into exactly two parts. One part, or three or more, leaves the
            // bean's degree codes as the new bean set them.
            if (degree != null) {
                String[] degreeArr = degree.split(",");
                if (degreeArr.length == 2) {

                    int low = LText.getInt(degreeArr[0]);
                    int high = LText.getInt(degreeArr[1]);
                    // Only the pair "201,201" is rewritten, becoming low 209 and high 205. Any
                    // other pair, such as "201,205", is stored as parsed.
                    if (low == 201 && high == 201) {
                        low = 209;
                        high = 205;
                    }

                    advancedSearchBean.lowDegree.code = low;
                    advancedSearchBean.highDegree.code = high;
                }
            }

            advancedSearchBean.lowSalary = LText.getInt(lowSalary);
            advancedSearchBean.highSalary = LText.getInt(highSalary);

            // The raw string is copied whatever its value. The parsed list is built only when the
            // string is non-null and not "-1"; otherwise positionStatusEx keeps its initial value.
            advancedSearchBean.positionStatus = applyStatus;
            if (applyStatus != null && !applyStatus.equals("-1")) {
                String[] applyStatusArr = applyStatus.split(",");
                // A string made only of commas splits to an empty array and skips the list. An
                // empty string splits to one empty element and still yields a one-entry list.
                if (applyStatusArr.length > 0) {
                    advancedSearchBean.positionStatusEx = new ArrayList<>();
                    for (String oneStatus : applyStatusArr) {
                        long code = LText.getLong(oneStatus);
                        // Names come from getApplyStatusName, with an empty third argument. A code
                        // outside its table gets an empty name; for example, "701,999" gives two
                        // entries, the second unnamed.
                        advancedSearchBean.positionStatusEx.add(new FilterBean(code, getApplyStatusName(code), ""));
                    }
                }
            }

            // Same pattern as apply status, but the skip value here is "0" and names come from the
            // manager's job-requirement list.
            advancedSearchBean.geekJobRequirement = geekJobRequirements;
            if (geekJobRequirements != null && !geekJobRequirements.equals("0")) {
                String[] geekJobRequirementArr = geekJobRequirements.split(",");
                if (geekJobRequirementArr.length > 0) {
                    advancedSearchBean.geekJobRequirementEx = new ArrayList<>();
                    for (String oneStatus : geekJobRequirementArr) {
                        long code = LText.getLong(oneStatus);
                        // getInstance() is called and the list fetched again for every code in the
                        // loop.
                        String name = FilterConditionManager.findNameByCode(code, FilterConditionManager.getInstance().getJobRequirements());
                        advancedSearchBean.geekJobRequirementEx.add(new FilterBean(code, name));
                    }
                }
            }

            // Same pattern again: the skip value is "0" and names come from the switch-frequency
            // list.
            advancedSearchBean.switchFreq = switchFreq;
            if (switchFreq != null && !switchFreq.equals("0")) {
                String[] switchFreqArr = switchFreq.split(",");
                if (switchFreqArr.length > 0) {
                    advancedSearchBean.switchFreqEx = new ArrayList<>();
                    for (String oneStatus : switchFreqArr) {
                        long code = LText.getLong(oneStatus);
                        String name = FilterConditionManager.findNameByCode(code, FilterConditionManager.getInstance().getSwitchFrequency());
                        advancedSearchBean.switchFreqEx.add(new FilterBean(code, name));
                    }
                }
            }

            // Gender uses the "-1" skip value, like apply status, and looks names up in the gender
            // filter list.
            advancedSearchBean.newGender = gender;
            if (gender != null && !gender.equals("-1")) {
                String[] genderArr = gender.split(",");
                if (genderArr.length > 0) {
                    advancedSearchBean.newGenderEx = new ArrayList<>();
                    for (String oneStatus : genderArr) {
                        long code = LText.getLong(oneStatus);
                        String name = FilterConditionManager.findNameByCode(code, FilterConditionManager.getInstance().getGenderFilters());
                        advancedSearchBean.newGenderEx.add(new FilterBean(code, name));
                    }
                }
            }

            // School level also uses "-1" as its skip value, but resolves names through the local
            // getSchoolLevelName table.
            advancedSearchBean.schoolRequire = schoolLevel;
            if (schoolLevel != null && !schoolLevel.equals("-1")) {
                String[] schoolLevelArr = schoolLevel.split(",");
                if (schoolLevelArr.length > 0) {
                    advancedSearchBean.schoolRequiresEx = new ArrayList<>();
                    for (String oneStatus : schoolLevelArr) {
                        long code = LText.getLong(oneStatus);
                        advancedSearchBean.schoolRequiresEx.add(new FilterBean(code, getSchoolLevelName(code)));
                    }
                }
            }

            // Age needs exactly two parts. For example, "20,35" is stored as 20 and 35, while
            // "20,10000" stores 20 and LevelAge.LEVEL_LOW.end in place of 10000.
            if (age != null) {
                String[] ageArr = age.split(",");
                if (ageArr.length == 2) {
                    advancedSearchBean.lowAge = LText.getInt(ageArr[0]);
                    int highAge = LText.getInt(ageArr[1]);
                    if (highAge == 10000) {
                        highAge = AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end;
                    }

                    advancedSearchBean.highAge = highAge;
                }
            }

            // Position and city are appended with no null check, so the result always gains one
            // position entry and one city entry, each a parsed id with its name.
            advancedSearchBean.positionList.add(
                    new LevelBean(LText.getLong(position), positionName));
            advancedSearchBean.cityList.add(
                    new LevelBean(LText.getLong(location), locationName));

            return advancedSearchBean;
        }

        /**
         * Linear scan that returns the name of the first entry whose code matches, skipping null
         * entries. A null or empty list, or no match, gives "".
         */
        private String getFilterNameByCode(long code, List<FilterBean> dictList) {
            if (LList.isEmpty(dictList)) return "";

            String name = "";
            for (FilterBean dict : dictList) {
                if (dict != null && dict.code == code) {
                    name = dict.name;
                    break;
                }
            }

            return name;
        }

        /**
         * 获取求职状态 名称
         */
        private String getApplyStatusName(long code) {
            // Fixed table covering code 0 and codes 701 to 704; any other code returns an empty
            // string.
            String name = "";
            if (code == 0l) {
                name = "不限";
            } else if (code == 701l) {
                name = "离职-随时到岗";
            } else if (code == 702l) {
                name = "在职-暂不考虑";
            } else if (code == 703l) {
                name = "在职-考虑机会";
            } else if (code == 704l) {
                name = "在职-月内到岗";
            }
            return name;
        }

        /**
         * 获取学校等级 名称
         */
        private String getSchoolLevelName(long code) {
            // Fixed table covering codes 1100 to 1105; any other code returns an empty string.
            String name = "";
            if (code == 1100l) {
                name = "不限";
            } else if (code == 1101l) {
                name = "统招本科";
            } else if (code == 1102l) {
                name = "双一流院校";
            } else if (code == 1103l) {
                name = "211院校";
            } else if (code == 1104l) {
                name = "985院校";
            } else if (code == 1105l) {
                name = "留学生";
            }
            return name;
        }
    }

}
