/*
 * One resume diagnosis entry holding an id, an int code with its display name and text, and a
 * lackWorkExpCode string. The TYPE_ constants give section codes, but no code in this class
 * compares any field against them.
 */
package net.bradelia.api.bean;

public class ResumeDiagnoseBean extends BaseServerBean {

    private static final long serialVersionUID = 6498621385162006915L;

    public static final int TYPE_ADVANTAGE      = 13;    // 个人优势
    public static final int TYPE_EDU            = 40;    // 教育经历
    public static final int TYPE_WORK           = 20;    // 工作经历,含兼职
    public static final int TYPE_PROJECT        = 30;    // 项目 ；实习也算
    public static final int TYPE_WORK_PRACTICE  = 200;   // 工作经历
    public static final int TYPE_USER_INFO      = 11;    // 基础信息
    public static final int TYPE_LACK_WORK_EXP  = 1024;  // 缺少工作经验

    public long id;

    /**
     * Plain int; a diagnosis entry carries this alongside codeName as its display text.
     */
    public int code;

    public String codeName;//2:"该职位经验不足"
    public String lackWorkExpCode;

    public String text;
}
