package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

/**
 * Background purchase data; accountType 1 is boss and 2 is geek.
 */
public class ServerBgData extends BaseServerBean {

    public long priceId; // 价格 id
    public int jobType; // 目标工种 ，牛人端使用
    public long jobId; // 目标职位 ，牛人端使用
    public int accountType; // 账号类型: 1boss, 2牛人
    public long blockId; // banner 位置：7我的背景设置

    /**
     * Returns null for a null JSONObject; otherwise parses it with Gson.
     */
    public static ServerBgData parseJson(JSONObject jsonObject) {
        if(null == jsonObject) {
            return null;
        }

        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerBgData.class);
    }
}
