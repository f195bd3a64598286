/*
 * Turns a block page into the default block screen. bind() builds bold-highlighted spans for the
 * short and highlighted descriptions, then hands titles, tags, the first button, bottom tips and
 * discounts to a BlockPageView in one pass.
 */
package com.mitera.bradelia.business.block.fragment.presenter;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.business.block.fragment.contract.BlockPageView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBlockPage;

public class BlockDefaultPresenter {

  private Activity activity;

  private ServerBlockPage page;

  private BlockPageView view;

  private int business;

  public BlockDefaultPresenter(Activity activity, ServerBlockPage page, BlockPageView view) {
    this.activity = activity;
    this.page = page;
    this.view = view;
  }

  public void bind() {
    // Without a page no view method is called, so the view keeps its initial state.
    if (page == null) return;

    business = page.business;

    // Stays null when the page has no short description, and the view receives that null as is.
    SpannableStringBuilder shortTitle = null;
    if (page.shortDesc != null) {
      shortTitle = CommonUiUtils.boldHighlight(page.shortDesc.name, page.shortDesc.highlightList);
    }

    SpannableStringBuilder hlShortTitle = null;
    if (page.hlShortDesc != null) {
      hlShortTitle = CommonUiUtils.boldHighlight(page.hlShortDesc.name, page.hlShortDesc.highlightList);
    }

    view.showTitleTexts(shortTitle, hlShortTitle);
    view.showTags(page.bottomDesc, page.dynamicBar);
    view.showBlockPage(page);
    // Only the first button of the list is shown.
    view.showButton(LList.getElement(page.buttonList, 0));
    view.showHlShotDescs(page.bottomTipList);
    view.showPreferentialPrivileges(page.discountList);
  }

  public ServerBlockPage getPage() {
    return page;
  }
}
