/*
 * Hierarchical code and name entry, stored in the LevelData table and parsed from JSON, with its
 * children kept in subLevelModeList. The persistent fields come from the server, while type, tag
 * and checked state are transient UI-side data. Equality and hashing use only code and name, so
 * beans from different sources compare equal when those two match. The type-gated getters return
 * the value only when the caller's type matches the bean's own.
 */
package com.mitera.bradelia.module.my.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Mapping;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table("LevelData")
public class LevelBean extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -36300301214481768L;

    /**
     * 代码
     */
    public long code;

    /**
     * 名称
     */
    public String name;

    public String paramName;

    public int mark;

    public int positionType;

    public int cityType;

    public int structIndex;

    public String firstChar;

    /**
     * 父级ID
     */
    public long parentId;

    /**
     * 子元素集合
     */
    @SerializedName("subLevelModelList")
    @Mapping(coluomn = "parentId", value = Mapping.Relation.SelfToSelf)
    public List<LevelBean> subLevelModeList = new ArrayList<LevelBean>();

    /**
     * Transient fields are skipped by Java serialization and, by default, by Gson. type starts at
     * 0, which is TYPE_STANDARD.
     */
    private transient int type;
    /**
     * The tag is held weakly, so getTag returns null once the tagged object has been garbage
     * collected.
     */
    private transient WeakReference<Object> tagReference;
    private transient boolean isChecked;

    public LevelBean() {

    }

    public LevelBean(long code, String name) {
        this.name = name;
        this.code = code;
    }

    public LevelBean(String type, String name) {
        if ("".equals(type)) this.code = 0;
        this.name = name;
    }

    /**
     * 生成Bean
     */
    public void parseJson(JSONObject jo) {
        if (jo == null)
            return;

        // The opt getters return 0 or an empty string for absent keys, so a missing key resets
        // that field rather than keeping its old value. paramName, cityType, firstChar and
        // parentId are not read here.
        code = jo.optLong("code");
        name = jo.optString("name");
        mark = jo.optInt("mark");
        positionType = jo.optInt("positionType");
        structIndex = jo.optInt("structIndex");

        // LevelBean词典信息
        JSONArray words = jo.optJSONArray("words");
        if (words != null) {
            // Each object in words becomes a child that is parsed recursively and appended.
            // Entries that are not objects are skipped. Calling parseJson twice on one bean
            // appends the children a second time.
            for (int i = 0, s = words.length(); i < s; i++) {
                JSONObject word = words.optJSONObject(i);
                if (word != null) {
                    LevelBean bean = new LevelBean();
                    bean.parseJson(word);
                    subLevelModeList.add(bean);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "LevelBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", mark='" + mark + '\'' +
                ", positionType='" + positionType + '\'' +
                ", structIndex='" + structIndex + '\'' +
                ", subLevelModeList=" + subLevelModeList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o instanceof LevelBean) {
            LevelBean object = (LevelBean) o;
            // Any object that is not a LevelBean falls through to the superclass equals.
            return object.code == code && TextUtils.equals(object.name, name);
        } else
            return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit code into 32 bits by XORing its halves, as Long.hashCode does, then
        // mixes in name. This matches equals, which compares code and name.
        int result = (int) (code ^ (code >>> 32));
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }

    public @interface Type {
        int TYPE_STANDARD = 0, TYPE_CUSTOM = 1, TYPE_NLP = 2, TYPE_SUGGEST = 3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each call replaces the previous weak reference, and passing null makes getTag return null.
     */
    public void setTag(Object o) {
        this.tagReference = new WeakReference<>(o);
    }

    public Object getTag() {
        return tagReference == null ? null : tagReference.get();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * For example, on a bean whose type is TYPE_CUSTOM, getName(TYPE_CUSTOM) returns name while
     * getName(TYPE_STANDARD) returns an empty string. getCode behaves the same way and returns 0
     * on a mismatch.
     */
    public String getName(@Type int type) {
        return type == this.type ? name : "";
    }

    public long getCode(@Type int type) {
        return type == this.type ? code : 0L;
    }
}
