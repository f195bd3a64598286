/*
 * Holds an answer count, a link and a list of question categories, and can build itself from a
 * JSONObject through Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ServerQuestionBean extends BaseServerBean {
    private static final long serialVersionUID = -7344647272065281298L;
    public int answerCount;
    public String url;
    public List<ServerQuestionCategoryBean> questList;

    /**
     * 解析
     *
     * @param json json数据
     * @return 单元
     */
    public static ServerQuestionBean parseJson(JSONObject json) {
        if (json == null) return null;
        // The JSONObject is turned back into text so Gson can map keys to fields by name; absent
        // keys leave 0 or null.
        return GsonUtils.getGson().fromJson(json.toString(), ServerQuestionBean.class);
    }
}
