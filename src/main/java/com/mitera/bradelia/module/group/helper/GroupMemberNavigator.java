/*
 * Starts GroupMemberListActivity in one of five modes. Each starter puts the group id under
 * EXTRA_GROUP_ID and 1 under EXTRA_INFO_TYPE, and they differ in the EXTRA_GROUP_ACTION_TYPE
 * value, 0 to 4, and in whether a result is awaited. The keys are prefixed with
 * AppConstants.PACKAGE_NAME, and the activity has to read them with the same types: long for the
 * group id, int for the other two.
 */
package com.mitera.bradelia.module.group.helper;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.group.activity.GroupMemberListActivity;

/**
 * @ClassName: GroupMemberNavigator
 * @Description: 跳转类
 */
public class GroupMemberNavigator {
  /**
   * 保存群id
   */
  public static final String EXTRA_GROUP_ID = AppConstants.PACKAGE_NAME + ".GROUP_ID";
  /**
   * Activity启动模式识别码
   */
  public static final String EXTRA_GROUP_ACTION_TYPE = AppConstants.PACKAGE_NAME + ".GROUP_ACTION_TYPE";
  /**
   * 信息类型
   */
  public static final String EXTRA_INFO_TYPE = AppConstants.PACKAGE_NAME + ".INFO_TYPE";

  /**
   * 群聊人数
   */
  public static final String EXTRA_MEMBER_COUNT = AppConstants.PACKAGE_NAME + ".MEMBER_COUNT";

  /**
   * 启动群成员列表页面
   */
  public static void startWithName(final Context context, final long gid, final String groupName) {
    // 创建 Intent
    final Intent intent = new Intent(context, GroupMemberListActivity.class);
    // 保存群id
    intent.putExtra(EXTRA_GROUP_ID, gid);
    // 群名字
    intent.putExtra(AppConstants.GID, groupName);
    // 模式1
    intent.putExtra(EXTRA_INFO_TYPE, 1);
    // Action type 0. Only this starter also passes the group name, stored under AppConstants.GID
    // rather than a key defined here.
    intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 0);
    // 启动页面
    ActivityUtils.startActivity(context, intent);
  }

  /**
   * 启动群成员列表页面，等待返回结果
   */
  public static void startForResult(final Context context, final long gid, int resultCode) {
    // 创建 Intent
    final Intent intent = new Intent(context, GroupMemberListActivity.class);
    // 保存群id
    intent.putExtra(EXTRA_GROUP_ID, gid);
    // 模式1
    intent.putExtra(EXTRA_INFO_TYPE, 1);
    // Action type 1; the caller's resultCode is handed on to ActivityUtils.startActivityForResult.
    intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 1);
    // 启动页面
    ActivityUtils.startActivityForResult(context, intent, resultCode);
  }

  /**
   * 启动群成员列表页面，等待返回结果
   */
  public static void startForResultMode4(final Context context, final long gid, int resultCode) {
    // 创建 Intent
    final Intent intent = new Intent(context, GroupMemberListActivity.class);
    // 保存群id
    intent.putExtra(EXTRA_GROUP_ID, gid);
    // 模式1
    intent.putExtra(EXTRA_INFO_TYPE, 1);
    // Action type 4, otherwise the same as startForResult, including the resultCode passed on.
    intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 4);
    // 启动页面
    ActivityUtils.startActivityForResult(context, intent, resultCode);
  }

  /**
   * 启动群成员列表页面
   */
  public static void startMode2(final Context context, final long gid) {
    // 创建 Intent
    final Intent intent = new Intent(context, GroupMemberListActivity.class);
    // 保存群id
    intent.putExtra(EXTRA_GROUP_ID, gid);
    // 模式1
    intent.putExtra(EXTRA_INFO_TYPE, 1);
    // Action type 2, started without waiting for a result.
    intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 2);
    // 启动页面
    ActivityUtils.startActivity(context, intent);
  }

  /**
   * 启动群成员列表页面
   */
  public static void startMode3(final Context context, final long gid) {
    // 创建 Intent
    final Intent intent = new Intent(context, GroupMemberListActivity.class);
    // 保存群id
    intent.putExtra(EXTRA_GROUP_ID, gid);
    // 模式1
    intent.putExtra(EXTRA_INFO_TYPE, 1);
    // Action type 3, also started without waiting for a result.
    intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 3);
    // 启动页面
    ActivityUtils.startActivity(context, intent);
  }
}
