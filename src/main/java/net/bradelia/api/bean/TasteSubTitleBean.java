/*
 * Holds one taste tag and derives its label text and background drawable from its type code each
 * time they are read. It can be written to an Android Parcel and rebuilt from one, with both steps
 * using the same field order.
 */
package net.bradelia.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitera.bradelia.R;

/**
 * 口味标签
 */

public class TasteSubTitleBean extends BaseServerBean implements Parcelable {
    private String titleId;
    /**
     * 排序
     */
    private int sort;
    private String title;
    /**
     * 0:无   1:热   其他:新
     */
    private int type;
    private String label;
    private int labelResId;

    public TasteSubTitleBean(String titleId, int sort, String title, int type) {
        this.titleId = titleId;
        this.sort = sort;
        this.title = title;
        this.type = type;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Recomputes label from type on every call and stores it in the field before returning, so a
     * value set through setLabel lasts only until the next call; for example, type 5 yields 新.
     */
    public String getLabel() {
        if (type == 0) {
            label = "";
        } else if (type == 1) {
            label = "热";
        } else {
            label = "新";
        }
        return label;
    }

    /**
     * Type 1 picks the yellow drawable and every other type, 0 included, picks the red one; the
     * result is cached in labelResId, which writeToParcel and toString read as it stands.
     */
    public int getLabelResId() {
        if (type == 1) {
            labelResId = R.drawable.bg_lable_hot_yellow;
        } else {
            labelResId = R.drawable.bg_lable_hot_red;
        }
        return labelResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in this order and the Parcel constructor reads them back in the same
        // order, so adding or moving a field means changing both, or values land in the wrong
        // fields.
        dest.writeString(this.titleId);
        dest.writeInt(this.sort);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.label);
        dest.writeInt(this.labelResId);
    }

    public TasteSubTitleBean() {
    }

    protected TasteSubTitleBean(Parcel in) {
        this.titleId = in.readString();
        this.sort = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.label = in.readString();
        this.labelResId = in.readInt();
    }

    /**
     * CREATOR is the static field Android uses to rebuild objects from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TasteSubTitleBean> CREATOR = new Parcelable.Creator<TasteSubTitleBean>() {
        @Override
        public TasteSubTitleBean createFromParcel(Parcel source) {
            return new TasteSubTitleBean(source);
        }

        @Override
        public TasteSubTitleBean[] newArray(int size) {
            return new TasteSubTitleBean[size];
        }
    };

    @Override
    public String toString() {
        return "TasteSubTitleBean{" +
                "titleId='" + titleId + '\'' +
                ", sort=" + sort +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", label='" + label + '\'' +
                ", labelColorId=" + labelResId +
                '}';
    }
}
