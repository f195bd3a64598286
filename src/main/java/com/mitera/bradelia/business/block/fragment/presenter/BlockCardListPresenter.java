/*
 * Takes a block page and pushes its tip, agreement text and VIP cards into a VipPayView once
 * bind() is called. getBottomTipList() exposes the page's bottom tips so the caller can render
 * them separately.
 */
package com.mitera.bradelia.business.block.fragment.presenter;

import com.mitera.bradelia.business.block.fragment.contract.VipPayView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class BlockCardListPresenter {

  private ServerBlockPage page;

  private VipPayView view;

  private String closeText;


  public BlockCardListPresenter(ServerBlockPage page, VipPayView view) {
    this.page = page;
    this.view = view;
  }

  public void bind() {
    // A null page leaves the view untouched.
    if (page == null) return;

    closeText = page.closeBa;

    // A missing description becomes an empty string, so the view always receives non-null text.
    String tip = page.shortDesc != null ? page.shortDesc.name : "";
    view.showTip(tip);

    String agreement = page.hlShortDesc != null ? page.hlShortDesc.name : "";
    view.showAgreement(agreement);

    List<ServerVipItemBean> cardList = page.cardList;
    if (!LList.isEmpty(cardList)) {
      int index = 0;
      int size = cardList.size();
      // One card shows as a single offer and two cards as a side-by-side comparison. Any other
      // count, such as three cards, shows nothing, and a null entry in either case also suppresses
      // the display.
      if (size == 1) {
        ServerVipItemBean vipItem = cardList.get(index);
        if (vipItem != null) {
          view.showVipInfo(vipItem);
        }
      } else if (size == 2) {
        ServerVipItemBean item1 = cardList.get(index);
        ServerVipItemBean item2 = cardList.get(index + 1);
        if (item1 != null && item2 != null) {
          view.showVipComparison(item1, item2);
        }
      }
    }
  }

  public List<ServerHlShotDescBean> getBottomTipList() {
    if (page != null) {
      return page.bottomTipList;
    }
    return null;
  }
}
