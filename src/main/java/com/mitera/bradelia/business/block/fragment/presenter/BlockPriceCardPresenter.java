/*
 * Binds a block page's price cards, tags, tips and extra price section to a MorePriceView. It also
 * switches the privilege list between a short and a full discount list: bind() calls setPriceCards
 * to pick the first list, and each later toggleDiscount call alternates.
 */
package com.mitera.bradelia.business.block.fragment.presenter;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.business.block.fragment.contract.MorePriceView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerPriceCardBean;
import net.bradelia.api.bean.ServerPriceListBean;

public class BlockPriceCardPresenter {

  private Activity activity;

  private MorePriceView view;

  private ServerBlockPage page;

  private int business;

  /**
   * Names the list that the next toggleDiscount call will show.
   */
  private boolean showingShortDiscount = true;

  public BlockPriceCardPresenter(Activity activity, ServerBlockPage page, MorePriceView view) {
    this.activity = activity;
    this.view = view;
    this.page = page;
  }

  public void bind() {
    if (page == null) return;

    business = page.business;

    SpannableStringBuilder shortTitle = null;
    if (page.shortDesc != null) {
      shortTitle = CommonUiUtils.boldHighlight(page.shortDesc.name, page.shortDesc.highlightList);
    }

    SpannableStringBuilder hlShortTitle = null;
    if (page.hlShortDesc != null) {
      hlShortTitle = CommonUiUtils.boldHighlight(page.hlShortDesc.name, page.hlShortDesc.highlightList);
    }
    view.showTitleTexts(shortTitle, hlShortTitle);
    view.showPriceCards(page.priceCardList);
    view.showTags(page.bottomDesc, page.dynamicBar);
    view.showHlShotDescs(page.bottomTipList);
    view.showMorePrice(page.morePrice);

    setPriceCards(page.priceCardList);
  }

  /**
   * Returns an empty string without a page. With a page, the page's hint is passed through
   * unchanged, null included.
   */
  public String getHint() {
    String hint = "";
    if (page != null) {
      hint = page.hint;
    }
    return hint;
  }

  public String getOptionTip() {
    String optionTip = "";
    if (page != null) {
      optionTip = page.optionTip;
    }
    return optionTip;
  }

  public boolean isChatVersion() {
    return page != null && page.isChatVersion();
  }

  public ServerButtonBean getButton() {
    if (page != null) {
      return LList.getElement(page.buttonList, 0);
    }
    return null;
  }

  /**
   * Example: if any card hides a price, the flag becomes true, so toggleDiscount shows
   * shortDiscountList and leaves the flag false, and the next toggle shows discountList. With no
   * hidden price, the full list shows first.
   */
  public void setPriceCards(List<ServerPriceCardBean> priceCardList) {
    boolean hasHiddenPrice = hasHiddenPrice(priceCardList);
    showingShortDiscount = hasHiddenPrice;
    toggleDiscount();
  }

  public void toggleDiscount() {
    if (showingShortDiscount) {
      view.showPreferentialPrivileges(page.shortDiscountList);
    } else {
      view.showPreferentialPrivileges(page.discountList);
    }
    // Flipping after showing makes successive calls alternate between the two lists.
    showingShortDiscount = !showingShortDiscount;
  }

  private boolean hasHiddenPrice(List<ServerPriceCardBean> cardList) {
    if (cardList == null || cardList.size() == 0) return false;
    for (ServerPriceCardBean card : cardList) {
      if (isHiddenPriceCard(card)) return true;
    }
    return false;
  }

  /**
   * A card counts as hidden when at least one of its price entries has hide set. A null card or
   * null price list counts as not hidden.
   */
  private boolean isHiddenPriceCard(ServerPriceCardBean card) {
    if (card == null || card.priceList == null) return false;
    for (ServerPriceListBean item : card.priceList) {
      if (item.hide) return true;
    }
    return false;
  }

}
