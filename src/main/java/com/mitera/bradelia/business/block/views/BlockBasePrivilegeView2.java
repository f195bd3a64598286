/*
 * Abstract frame-layout base for privilege-selection views. It stores the context, a selection
 * listener and the VIP item being shown, and leaves layout inflation to init().
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mitera.bradelia.business.block.fragment.contract.PrivilegeSelectListener;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

public abstract class BlockBasePrivilegeView2 extends FrameLayout {

  protected PrivilegeSelectListener listener;

  protected ServerVipItemBean source;

  protected Context context;

  public BlockBasePrivilegeView2(Context context) {
    this(context, null);
  }

  public BlockBasePrivilegeView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BlockBasePrivilegeView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // init() runs inside this constructor, before the subclass's field initializers and
    // constructor body, so it can rely only on context.
    init();
  }

  protected abstract void init();

  public void setOnBlockPrivilegeSelectListener(PrivilegeSelectListener listener) {
    this.listener = listener;
  }

  public ServerVipItemBean getSource() {
    return source;
  }

  public ServerPrivilegePriceBean getSelectedPriceItem() {
    // Returns null unless a subclass overrides it.
    return null;
  }
}
