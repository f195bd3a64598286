/*
 * Holds one colleague's profile and can travel both as Serializable and as Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together. The highlight fields and unAssociateMate are transient and are not written to
 * the Parcel either. A copy rebuilt from a Parcel or a stream therefore has them null.
 */
package com.mitera.bradelia.module.contacts.entity;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.SpannableString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司同事
 */
public class CompanyMateBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String encryptUserId;
    public String name;
    // 头像小图
    public String tiny;
    public String position;
    public String mail;
    // 是否已关联好友
    public boolean isAssociateFriend;
    // 姓名的拼音（多音字有多种）
    public List<String> namePinYin = new ArrayList<>();

    // 以下为本地搜索结果的高亮，不参与序列化
    public transient HighLight nameHighLight;
    public transient HighLight positionHighLight;
    public transient HighLight mailHighLight;
    public transient SpannableString unAssociateMate;

    public CompanyMateBean() {
    }

    protected CompanyMateBean(Parcel in) {
        userId = in.readLong();
        encryptUserId = in.readString();
        name = in.readString();
        tiny = in.readString();
        position = in.readString();
        mail = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false; any nonzero byte reads back as
        // true.
        isAssociateFriend = in.readByte() != 0;
        // A null list written by writeStringList comes back null here, replacing the empty list
        // the field starts with.
        namePinYin = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(encryptUserId);
        dest.writeString(name);
        dest.writeString(tiny);
        dest.writeString(position);
        dest.writeString(mail);
        dest.writeByte((byte) (isAssociateFriend ? 1 : 0));
        dest.writeStringList(namePinYin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyMateBean> CREATOR = new Creator<CompanyMateBean>() {
        @Override
        public CompanyMateBean createFromParcel(Parcel in) {
            return new CompanyMateBean(in);
        }

        @Override
        public CompanyMateBean[] newArray(int size) {
            return new CompanyMateBean[size];
        }
    };
}
