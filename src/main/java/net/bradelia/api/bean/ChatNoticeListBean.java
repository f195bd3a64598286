/*
 * Server bean for one question-answer notice item. jumpUrl and prompt are typed Object, so Gson
 * fills them with whatever JSON shape arrives, such as a map, list or primitive.
 */
package net.bradelia.api.bean;

public class ChatNoticeListBean extends BaseServerBean {
    public Object jumpUrl;
    public Object prompt;
    //问答id
    public int qId;
    //问题
    public String query;
    public String question;
    //0忽略，1-采纳，2-新增的问题
    public int type;
    //答案
    public String answer;
    //问答匹配分数
    public int score;
}
