/*
 * Feeds a block page's titles and VIP card list to a VipItemView in bind(). Separate getters
 * return the bottom tips, discount list and first button, which the caller reads on demand instead
 * of having them pushed to the view. Each getter returns null when no page was given.
 */
package com.mitera.bradelia.business.block.fragment.presenter;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.business.block.fragment.contract.VipItemView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

public class BlockDiscountPresenter {

  private Activity activity;

  private VipItemView view;

  private ServerBlockPage page;

  private int business;

  public BlockDiscountPresenter(Activity activity, ServerBlockPage page, VipItemView view) {
    this.activity = activity;
    this.view = view;
    this.page = page;
  }

  public void bind() {
    // A null page skips binding entirely and leaves business at zero.
    if (page == null) return;

    business = page.business;

    // Each title is built only when its description exists; otherwise null is passed.
    SpannableStringBuilder shortTitle = null;
    if (page.shortDesc != null) {
      shortTitle = CommonUiUtils.boldHighlight(page.shortDesc.name, page.shortDesc.highlightList);
    }

    SpannableStringBuilder hlShortTitle = null;
    if (page.hlShortDesc != null) {
      hlShortTitle = CommonUiUtils.boldHighlight(page.hlShortDesc.name, page.hlShortDesc.highlightList);
    }

    view.showTitleTexts(shortTitle, hlShortTitle);
    view.showVipItems(page.cardList);
  }

  public List<ServerHlShotDescBean> getBottomTipList() {
    if (page != null) {
      return page.bottomTipList;
    }
    return null;
  }

  public List<ServerPreferentialPrivilegeBean> getDiscountList() {
    if (page != null) {
      return page.discountList;
    }
    return null;
  }

  public ServerButtonBean getButton() {
    if (page != null) {
      // Only the first button is returned, and extra buttons in the list are ignored.
      return LList.getElement(page.buttonList, 0);
    }
    return null;
  }
}
