/*
 * Picks one VIP card from a block page and turns it into the rows of a privilege list for a
 * Vip4PrivilegeView. The constructor chooses the card. bind() then builds the row entities, passes
 * the right list again as indicator items, and shows the payment info for that same card. With no
 * matching card, bind() does nothing and the title getters return empty strings.
 */
package com.mitera.bradelia.business.block.fragment.presenter;

import android.app.Activity;

import com.mitera.bradelia.business.block.entity.BaseVip4ItemEntity;
import com.mitera.bradelia.business.block.entity.Vip4PrivilegeDescEntity;
import com.mitera.bradelia.business.block.entity.Vip4PrivilegeItemEntity;
import com.mitera.bradelia.business.block.entity.Vip4SectionTitleEntity;
import com.mitera.bradelia.business.block.entity.Vip4TopIntroEntity;
import com.mitera.bradelia.business.block.fragment.contract.Vip4PrivilegeView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerVip4ItemRightBean;
import net.bradelia.api.bean.ServerVip4RightBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class BlockVip4Presenter {

  private Activity activity;

  private Vip4PrivilegeView view;

  private ServerVipItemBean vipItem;

  public BlockVip4Presenter(Activity activity, ServerBlockPage page, Vip4PrivilegeView view) {
    this.activity = activity;
    this.view = view;

    // Takes the first non-null card whose isXiaoMingVip4() is true; later matches are ignored.
    if (page != null && !LList.isEmpty(page.cardList)) {
      for (ServerVipItemBean item : page.cardList) {
        if (item == null || !item.isXiaoMingVip4()) continue;
        vipItem = item;
        break;
      }
    }
  }

  public void bind() {
    if (vipItem == null) {
      return;
    }

    view.showPrivilegeItems(buildItems());
    if (vipItem.rightListInfo != null) {
      view.showIndicatorItems(vipItem.rightListInfo.rightList);
    }

    view.showPayInfo(vipItem);
  }

  /**
   * Rows follow a fixed order: a title and intro for the top rights, then a title plus one row per
   * non-null right, then a single description row for bottom tips. Example: top info, three rights
   * with one null, and bottom tips give 2 + 1 + 2 + 1 = 6 rows.
   */
  private List<BaseVip4ItemEntity> buildItems() {
    List<BaseVip4ItemEntity> items = new ArrayList<>();

    if (vipItem.topRightInfo != null) {
      ServerVip4RightBean rightInfo = vipItem.topRightInfo;
      items.add(new Vip4SectionTitleEntity(rightInfo.title, rightInfo.subTitle));
      items.add(new Vip4TopIntroEntity(rightInfo));
    }

    if (vipItem.rightListInfo != null) {
      ServerVip4RightBean rightInfo = vipItem.rightListInfo;
      String title = rightInfo.title;
      items.add(new Vip4SectionTitleEntity(title, rightInfo.subTitle));
      if (!LList.isEmpty(rightInfo.rightList)) {
        for (ServerVip4ItemRightBean rightItem : rightInfo.rightList) {
          if (rightItem == null) continue;
          // Each privilege row carries its section title.
          items.add(new Vip4PrivilegeItemEntity(title, rightItem));
        }
      }
    }

    if (!LList.isEmpty(vipItem.bottomTipList)) {
      items.add(new Vip4PrivilegeDescEntity(vipItem.bottomTipList));
    }

    return items;
  }

  public String getTopTitle() {
    if (vipItem != null && vipItem.topRightInfo != null) {
      return vipItem.topRightInfo.title;
    }
    return "";
  }

  public String getRightTitle() {
    if (vipItem != null && vipItem.rightListInfo != null) {
      return vipItem.rightListInfo.title;
    }
    return "";
  }
}
