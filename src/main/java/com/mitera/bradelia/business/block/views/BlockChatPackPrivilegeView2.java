/*
 * Shows a VIP item's prices as a selectable list under up to three header titles. setData copies
 * the price list into a RecyclerView adapter, preselects a default price and wires row clicks back
 * to the shared PrivilegeSelectListener. getSelectedPriceItem reads the current choice from the
 * adapter. Each row shows three styled description lines and a checked or unchecked icon, and
 * clicking a different row moves the selection and redraws the list.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerPrivilegePriceDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class BlockChatPackPrivilegeView2 extends BlockBasePrivilegeView2 {

  private MTextView priceTitle0;
  private MTextView priceTitle1;
  private MTextView priceTitle2;

  /**
   * Holds the price rows; its adapter is replaced on every setData call that gets a non-empty
   * price list.
   */
  private RecyclerView list;

  /**
   * Null until setData receives a non-empty price list, so getSelectedPriceItem returns null
   * before that.
   */
  private BlockChatPackPrivilegeAdapter2 adapter;

  public BlockChatPackPrivilegeView2(Context context) {
    this(context, null);
  }

  public BlockChatPackPrivilegeView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BlockChatPackPrivilegeView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void init() {
    // Inflates into this view itself, so root is this layout and the lookups below search its
    // children.
    View root = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_view_block_chat_pack_privilege, this);

    priceTitle0 = root.findViewById(BusinessResources.IdRes.tv_price_title_0);
    priceTitle1 = root.findViewById(BusinessResources.IdRes.tv_price_title_1);
    priceTitle2 = root.findViewById(BusinessResources.IdRes.tv_price_title_2);

    list = root.findViewById(BusinessResources.IdRes.rv_list);
  }

  public void setData(ServerVipItemBean source) {
    // An empty price list returns early and keeps the previous source and adapter. The source must
    // be non-null, since its field is read first.
    if (LList.isEmpty(source.priceList)) return;

    this.source = source;

    // Done before building the adapter so the default row is checked on its first bind.
    ServerPrivilegePriceBean defaultItem = findDefaultPrice(source.priceList);

    // The method reference sends row clicks to onItemSelected, which reads the listener at click
    // time. The listener can therefore be attached before or after setData.
    adapter = new BlockChatPackPrivilegeAdapter2(
        context,
        source.priceList,
        defaultItem,
        this::onItemSelected
    );
    list.setAdapter(adapter);

    List<String> headerList = source.headerList;
    // Missing headers are hidden, not left blank.
    priceTitle0.setText(LList.getElement(headerList, 0), View.GONE);
    priceTitle1.setText(LList.getElement(headerList, 1), View.GONE);
    priceTitle2.setText(LList.getElement(headerList, 2), View.GONE);
  }

  /**
   * A null listener simply drops the event.
   */
  private void onItemSelected(ServerPrivilegePriceBean priceItem) {
    if (listener != null) {
      listener.onPrivilegeSelect(priceItem);
    }
  }

  /**
   * Scans every entry, so when several are marked default the last one wins; null entries are
   * skipped.
   */
  private ServerPrivilegePriceBean findDefaultPrice(List<ServerPrivilegePriceBean> priceList) {
    ServerPrivilegePriceBean defaultItem = null;

    int total = priceList.size();

    for (ServerPrivilegePriceBean item : priceList) {
      if (item == null) continue;
      if (item.isDefaultSelected()) {
        defaultItem = item;
      }
    }

    //最后一个作为兜底
    if (defaultItem == null) {
      // total is at least one here because setData rejects empty lists, so the index is valid. The
      // fallback is still null if that last entry is null.
      defaultItem = LList.getElement(priceList, total - 1);
    }
    return defaultItem;
  }

  @Override
  public ServerPrivilegePriceBean getSelectedPriceItem() {
    // Before any data there is no adapter, so the result is null.
    if (adapter != null) {
      return adapter.getSelected();
    }
    return null;
  }

  /**
   * Adapter over a private copy of the price list that tracks a single selected price.
   */
  private static class BlockChatPackPrivilegeAdapter2 extends RecyclerView.Adapter {

    private Context context;

    /**
     * Filled by copying in the constructor, so later changes to the caller's list do not affect
     * the rows.
     */
    private List<ServerPrivilegePriceBean> items = new ArrayList<>();

    /**
     * The current choice. Rows compare against it by priceId rather than identity, so an object
     * with the same id counts as selected.
     */
    private ServerPrivilegePriceBean selected;

    private PriceItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      bindItem((ItemViewHolder) holder, position);
    }

    /**
     * A null or empty list leaves the adapter with no rows.
     */
    BlockChatPackPrivilegeAdapter2(
        Context context,
        List<ServerPrivilegePriceBean> items,
        ServerPrivilegePriceBean seletecd,
        PriceItemClickListener listener) {
      this.context = context;
      if (!LList.isEmpty(items)) {
        this.items.addAll(items);
      }
      setSelected(seletecd);
      this.listener = listener;
    }

    void setSelected(ServerPrivilegePriceBean priceItem) {
      selected = priceItem;
    }

    ServerPrivilegePriceBean getSelected() {
      return selected;
    }

    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_item_block_chat_pack_privilege_2, parent, false);
      return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, int position) {
      ServerPrivilegePriceBean item = getItem(position);
      if (item == null) return;

      // Because the match is by priceId, exactly the rows sharing the selected id show the checked
      // icon.
      if (selected != null && selected.priceId == item.priceId) {
        holder.checkIcon.setImageResource(BusinessResources.MipmapRes.ic_pay_check_red);
      } else {
        holder.checkIcon.setImageResource(BusinessResources.MipmapRes.ic_pay_uncheck_red);
      }

      List<ServerPrivilegePriceDescBean> priceDescList = item.descList;
      // Each of the three lines reads the matching index of descList. The first uses the price
      // layout with an optional second line; the other two use the count layout.
      holder.descView0.setText(buildPriceDesc(LList.getElement(priceDescList, 0)), View.GONE);
      holder.descView1.setText(buildCountDesc(LList.getElement(priceDescList, 1)), View.GONE);
      holder.descView2.setText(buildSubDesc(LList.getElement(priceDescList, 2)), View.GONE);

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicking the row that is already selected does nothing and does not notify the
          // listener.
          if (item.priceId == selected.priceId) return;

          setSelected(item);
          // Rebinds every row so the old row loses its check and the new one gains it.
          notifyDataSetChanged();

          if (listener != null) {
            listener.onItemClick(item);
          }
        }
      });
    }

    private ServerPrivilegePriceBean getItem(int position) {
      return LList.getElement(items, position);
    }

    /**
     * Builds count plus unit, then a newline and the bottom text. Example: countDesc "9", unitDesc
     * "/mo" and bottomDesc "note" give "9/mo\nnote", with len 9 and bottomLen 4. The enlarged
     * count span covers 0 to 1, and the color span covers 5 to 9.
     */
    private SpannableStringBuilder buildPriceDesc(ServerPrivilegePriceDescBean descBean) {
      if (descBean == null) return null;

      String text = "";

      String highlightText = descBean.countDesc;
      if (!TextUtils.isEmpty(highlightText)) {
        text += highlightText;
      }

      String unitDesc = descBean.unitDesc;
      if (!TextUtils.isEmpty(unitDesc)) {
        text += unitDesc;
      }

      String bottomDesc = descBean.bottomDesc;
      int bottomLen = 0;
      if (!TextUtils.isEmpty(bottomDesc)) {
        bottomLen = bottomDesc.length();
        text += "\n";
        text += bottomDesc;
      }

      int len = text.length();

      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      if (!TextUtils.isEmpty(highlightText)) {
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, highlightText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new FakeBoldStyle(1), 0, highlightText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      // With no bottom text, bottomLen is 0 and the color span is empty at the end. An entirely
      // empty text skips the color span.
      if (len - bottomLen > 0) {
        ForegroundColorSpan bottomColor = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(bottomColor, len - bottomLen, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      return builder;
    }

    /**
     * Count followed by unit, with only the count enlarged. Example: "12" and "min" give "12min",
     * with the 1.3x span over 0 to 2.
     */
    private SpannableStringBuilder buildCountDesc(ServerPrivilegePriceDescBean descBean) {
      if (descBean == null) return null;

      String text = "";

      String highlightText = descBean.countDesc;
      if (!TextUtils.isEmpty(highlightText)) {
        text += highlightText;
      }

      String unitDesc = descBean.unitDesc;
      if (!TextUtils.isEmpty(unitDesc)) {
        text += unitDesc;
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      if (!TextUtils.isEmpty(highlightText)) {
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, highlightText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      return builder;
    }

    /**
     * Same composition and styling as buildCountDesc, used for the third line.
     */
    private SpannableStringBuilder buildSubDesc(ServerPrivilegePriceDescBean descBean) {
      if (descBean == null) return null;

      String text = "";

      String highlightText = descBean.countDesc;
      if (!TextUtils.isEmpty(highlightText)) {
        text += highlightText;
      }

      String unitDesc = descBean.unitDesc;
      if (!TextUtils.isEmpty(unitDesc)) {
        text += unitDesc;
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      if (!TextUtils.isEmpty(highlightText)) {
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, highlightText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      return builder;
    }

    @Override
    public int getItemCount() {
      // Counts the adapter's own copy, not the caller's list.
      return LList.getCount(items);
    }

    /**
     * Holds the three description lines and the check icon of one row, looked up once per inflated
     * view.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

      MTextView descView0;
      MTextView descView1;
      MTextView descView2;
      ImageView checkIcon;

      ItemViewHolder(@NonNull View itemView) {
        super(itemView);

        descView0 = itemView.findViewById(BusinessResources.IdRes.tv_content_0);
        descView1 = itemView.findViewById(BusinessResources.IdRes.tv_content_1);
        descView2 = itemView.findViewById(BusinessResources.IdRes.tv_content_2);

        checkIcon = itemView.findViewById(BusinessResources.IdRes.iv_check);
      }
    }
  }

  /**
   * Callback the adapter fires with the newly selected price after a row click changes the
   * selection.
   */
  public interface PriceItemClickListener {
    void onItemClick(ServerPrivilegePriceBean price);
  }
}
