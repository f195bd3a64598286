/*
 * Holds one headhunter flag and builds itself from a JSON object through Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerHunterInfoBean extends BaseServerBean {
    private static final long serialVersionUID = 3783672892281781953L;

    public boolean isHeadhunter;

    /**
     * Turns the JSONObject into a string and lets Gson map it; a null input returns null instead
     * of throwing, so callers must check the result.
     */
    public static ServerHunterInfoBean parseJson(JSONObject jsonObject) {
        ServerHunterInfoBean hunterInfoBean = null;

        if (jsonObject != null) {
            hunterInfoBean = GsonUtils.getGson().fromJson(jsonObject.toString(), ServerHunterInfoBean.class);
        }

        return hunterInfoBean;
    }
}
