/*
 * Parcelable parameter object passed between the subscribe filter screen and its callers, plus the
 * constants both sides use for its route, request code, Bundle key and refresh broadcast. An empty
 * subscribeId marks a new subscription, and in that case the title is generated as the default
 * name followed by an index. obtainTitleIndex picks the lowest unused index from existing titles,
 * and sendNotifySubscribeReceiver broadcasts the subscribe id, job id and security id to list
 * screens. Setters return the instance, so values can be chained.
 */
package com.mitera.bradelia.module_boss_export.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscribeParams implements Parcelable {
    public static final String BOSS_SUBSCRIBE_FILTER_ACTIVITY = "/boss_subscribe_filter_activity";
    /**
     * Broadcast action sent by sendNotifySubscribeReceiver; the three DATA_ keys below name its
     * extras.
     */
    public static final String BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST = AppConstants.PACKAGE_NAME + ".BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST";
    public static final String DATA_SUBSCRIBE_PARAMS = AppConstants.PACKAGE_NAME + ".DATA_SUBSCRIBE_PARAMS";
    public static final String DATA_JOB_ID = AppConstants.PACKAGE_NAME + ".DATA_JOB_ID";
    public static final String DATA_SECURITY_ID = AppConstants.PACKAGE_NAME + ".DATA_SECURITY_ID";
    public static final String DATA_SUBSCRIBE_ID = AppConstants.PACKAGE_NAME + ".DATA_SUBSCRIBE_ID";

    /**
     * 只有订阅的 TitleName 初始值为：订阅，添加新的订阅，标题默认索引从 1 开始；
     */
    public static final String DATA_DEFAULT_TITLE_NAME = "订阅";
    public static final int DATA_DEFAULT_TITLE_INDEX = 1;

    /**
     * Request code used by openSubscribeFilter; the result handler has to compare against this
     * same value.
     */
    public static final int BOSS_SUBSCRIBE_FILTER_REQ_CODE = 3;

    public String subscribeId;
    public long jobId;          // 岗位Id
    public String securityId;
    public String titleName;    // 订阅条件名称
    public int titleIndex;      // 订阅条件记录索引
    public boolean isPartTimeJob; //是否是兼职


    /**
     * Builds an Intent for the notify-list action, with the three values as extras, and sends it
     * through BroadcastUtils.
     */
    public static void sendNotifySubscribeReceiver(Context context, String subscribeId, long jobId, String securityId) {
        Intent intent = new Intent(SubscribeParams.BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST);
        intent.putExtra(SubscribeParams.DATA_SUBSCRIBE_ID, subscribeId);
        intent.putExtra(SubscribeParams.DATA_JOB_ID, jobId);
        intent.putExtra(SubscribeParams.DATA_SECURITY_ID, securityId);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    public long getJobId() {
        return jobId;
    }

    /**
     * Returns "" for null and empty alike, so callers never get null.
     */
    public String getSecurityId() {
        return !TextUtils.isEmpty(securityId) ? securityId : "";
    }

    public String getSubscribeId() {
        return !TextUtils.isEmpty(subscribeId) ? subscribeId : "";
    }

    /**
     * Has a side effect: for a new subscription, or when no name is set, it overwrites titleName
     * with the default name plus getTitleNameIndex, so titleIndex 0 gives 订阅1 and titleIndex 3
     * gives 订阅3; for a new subscription, any name set earlier is replaced on every call.
     */
    public String getTitleName() {
        if (isAddNew() || TextUtils.isEmpty(titleName)) {
            titleName = DATA_DEFAULT_TITLE_NAME + getTitleNameIndex();
        }
        return titleName;
    }

    /**
     * Indexes of zero or below fall back to 1.
     */
    public int getTitleNameIndex() {
        return titleIndex <= 0 ? DATA_DEFAULT_TITLE_INDEX : titleIndex;
    }

    /**
     * A subscription counts as new when subscribeId is null or empty.
     */
    public boolean isAddNew() {
        return TextUtils.isEmpty(getSubscribeId());
    }

    /**
     * Returns the smallest index from 1 upward that is not already used by a title of the exact
     * form 订阅 followed by digits; a null or empty list gives 1.
     */
    public static int obtainTitleIndex(List<String> strings) {
        if (LList.isEmpty(strings)) return DATA_DEFAULT_TITLE_INDEX;

        Set<Integer> integerSet = new HashSet<>();

        for (String string : strings) {
            if (string != null && string.contains(DATA_DEFAULT_TITLE_NAME)) {
                // The regex matches everything up to the last non-digit that is followed by
                // digits, so replaceAll leaves the trailing suffix: 订阅12 gives 12, while a title
                // with no digits is left whole.
                String regex = ".*[^\\d](?=(\\d+))";
                String replace = string.replaceAll(regex, "");
                // Removing that suffix must leave exactly the default name: 订阅12 passes, 我的订阅2
                // leaves 我的订阅 and is skipped, and plain 订阅 leaves an empty string and is skipped
                // too.
                String replace1 = string.replace(replace, "");

                if (DATA_DEFAULT_TITLE_NAME.equals(replace1)) {
                    // Digits beyond the int range cannot be a used index and are skipped.
                    try {
                        // A suffix such as 2a, taken from 订阅2a, also passes the name check and
                        // then fails to parse here.
                        integerSet.add(Integer.parseInt(replace));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }

        // Walks up from 1 until it reaches a free value: with 订阅1 and 订阅3 taken, the set is {1, 3}
        // and the result is 2; an 订阅0 entry never matters because the walk starts at 1.
        int index = DATA_DEFAULT_TITLE_INDEX;
        while (true) {
            boolean isExist = integerSet.contains(index);
            if (isExist) {
                index++;
            } else {
                break;
            }
        }

        TLog.error("SubscribeParams", "Title index: %d", index);
        return index;
    }

    /**
     * Each setter returns this so a caller can chain them.
     */
    public SubscribeParams setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
        return this;
    }

    public SubscribeParams setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    public SubscribeParams setSecurityId(String securityId) {
        this.securityId = securityId;
        return this;
    }

    public SubscribeParams setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public SubscribeParams setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
        return this;
    }

    public SubscribeParams setPartTimeJob(boolean isPartTimeJob) {
        this.isPartTimeJob = isPartTimeJob;
        return this;
    }

    public SubscribeParams() {

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in SubscribeParams(Parcel); the boolean is
     * written as a byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subscribeId);
        dest.writeLong(this.jobId);
        dest.writeString(this.securityId);
        dest.writeString(this.titleName);
        dest.writeInt(this.titleIndex);
        dest.writeByte(this.isPartTimeJob ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; any byte other than 0 reads as
     * true.
     */
    protected SubscribeParams(Parcel in) {
        this.subscribeId = in.readString();
        this.jobId = in.readLong();
        this.securityId = in.readString();
        this.titleName = in.readString();
        this.titleIndex = in.readInt();
        this.isPartTimeJob = in.readByte() != 0;
    }

    /**
     * Static CREATOR that the Parcelable mechanism uses to rebuild instances, for example when the
     * filter screen reads the params back out of its Bundle.
     */
    public static final Creator<SubscribeParams> CREATOR = new Creator<SubscribeParams>() {
        @Override
        public SubscribeParams createFromParcel(Parcel source) {
            return new SubscribeParams(source);
        }

        @Override
        public SubscribeParams[] newArray(int size) {
            return new SubscribeParams[size];
        }
    };
}
