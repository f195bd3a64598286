/*
 * Result of a resume check. status flags a garbage resume, resumeDetailStatus carries a detail
 * code, and per-field problems arrive as Message entries or, for repeatable sections, as
 * ArrayMessage lists of Messages. Message.code is a String, the same type as the CODE_* constants.
 * Their first digit groups them: 1x basic info, 2x work, 3x project, 4x education.
 */
package net.bradelia.api.bean;

import java.util.List;

public class GarbageResumeBean extends BaseServerBean {
    private static final long serialVersionUID = 8396564642287181870L;

    /**
     * Codes without doc comments (22, 13, 26, 34, 42, 43) follow the same prefix grouping as the
     * documented ones.
     */
    public static final String CODE_WORK_POSITION_NAME = "22";

    public static final String CODE_BASIC_ADVANTAGE = "13";
    /**
     * 基本信息生日不合法
     */
    public static final String CODE_BASIC_BIRTH = "12";
    /**
     * 基本信息姓名不合法
     */
    public static final String CODE_BASIC_NAME = "11";

    //工作经验
    /**
     * 工作描述
     */
    public static final String CODE_WORK_CONTENT = "24";
    /**
     * 公司名称
     */
    public static final String CODE_WORK_COMPANY_NAME = "21";
    public static final String CODE_WORK_PERFORMANCE = "26";
    /**
     * 所属部门
     */
    public static final String CODE_WORK_DEPARTMENT = "23";
    /**
     * 工作技能
     */
    public static final String CODE_WORK_SKILL = "25";
    //项目经验
    /**
     * 项目职责
     */
    public static final String CODE_PROJECT_ROLE = "33";
    /**
     * 项目描述
     */
    public static final String CODE_PROJECT_DESC = "32";
    /**
     * 项目名称
     */
    public static final String CODE_PROJECT_NAME = "31";
    public static final String CODE_PROJECT_PERFORMANCE = "34";
    //教育经历
    /**
     * 毕业院校
     */
    public static final String CODE_EDU_SCHOOL = "41";
    /**
     * 学业描述
     */
    public static final String CODE_EDU_EXP = "45";
    public static final String CODE_EDU_ACADEMIC = "42";
    public static final String CODE_EDU_MAJOR = "43";
    /**
     * 在校时间
     */
    public static final String CODE_EDU_TIME = "44";

    /**
     * 是否垃圾简历
     * 1：垃圾简历；其他：非垃圾简历（如，0，空等）
     */
    public int status;

    /**
     * 简历诊断状态码
     */
    public int resumeDetailStatus;

    /**
     * 未填写、有小错、与历史重复、个人信息不正确
     */
    public int reasonCode;

    /**
     * 姓名
     */
    public Message geekName;
    /**
     * 出生日期
     */
    public Message birthDay;
    /**
     * 用户描述/个人优势
     */
    public Message userDesc;
    /**
     * 工作经验
     */
    public List<ArrayMessage> workExp;
    /**
     * 项目经验
     */
    public List<ArrayMessage> projectExp;
    /**
     * 教育经历
     */
    public List<ArrayMessage> eduExp;

    /**
     * 简历诊断问题项
     */
    public List<ResumeDiagnoseBean> resumeDiagnosis;

    /**
     * True only when status is exactly 1. A 0, any other value, or the default 0 from a missing
     * field all count as not garbage.
     */
    public boolean isGabageResume() {
        return status == 1;
    }

    /**
     * Tests resumeDetailStatus against the literal 3001. No other detail code has a helper here.
     */
    public boolean is3001() {
        return resumeDetailStatus == 3001;
    }

    /**
     * One field's problem: code identifies the field, and message holds its text lines.
     */
    public static class Message extends BaseServerBean {

        private static final long serialVersionUID = 7667178905270703526L;

        public String code;
        public List<String> message;
    }

    /**
     * One entry of a repeatable section, with an id and the per-field Messages of that entry.
     */
    public static class ArrayMessage extends BaseServerBean {

        private static final long serialVersionUID = -4060283623268246493L;

        public int id;
        public List<Message> fieldList;
    }
}
