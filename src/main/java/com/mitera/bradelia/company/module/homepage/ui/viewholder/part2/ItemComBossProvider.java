/*
 * Builds and binds the company page section that shows senior executives followed by popular
 * bosses in one horizontal list. buildItems decides from the brand response whether the section
 * appears, and it sends an exposure event each time it runs. convert then sets the section title
 * and fills a nested RecyclerView whose BossAdapter is created on the first bind and reused
 * afterwards. ComBossBean joins the two lists and works out where each group starts; the adapter
 * uses those two indexes to place group headers and a wider gap. Clicks go through
 * SeniorClickListener to the provider's listener, when one is set.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司BOSS信息
 */
public class ItemComBossProvider extends CompanyItemProvider<ItemComBossProvider.ComBossBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_BOSS.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_boss;
    }

    @Override
    public void convert(CBaseViewHolder viewHolder, ComBossBean item, int position) {
        if (item == null) {
            return;
        }
        // Both indexes stay -1 unless seniors and popular bosses are both present; with 2 seniors
        // and 3 popular bosses they are 0 and 2.
        int seniorBossPosition = item.findFirstSeniorBossPos();
        int popularBossPosition = item.findFirstPopularBossPos();
        setTitle(item, (MTextView) viewHolder.getView(CompanyResources.id.tv_title));
        setupBossList(item.getAllBoss(), item.getSeniorBeans(), (RecyclerView) viewHolder.getView(CompanyResources.id.rv_company_boss),
                seniorBossPosition, popularBossPosition);
    }

    /**
     * Picks the heading from the list sizes: both groups keep the general heading, a single group
     * gets its own heading, and with neither group the default stays.
     */
    private void setTitle(ComBossBean comBossBean, MTextView tv_title) {
        String title = "公司BOSS";
        if (comBossBean.getSeniorBeansCount() > 0 && comBossBean.getPopularBossListCount() > 0) {
            title = "公司BOSS";
        } else if (comBossBean.getSeniorBeansCount() > 0) {
            title = "公司高管";
        } else if (comBossBean.getPopularBossListCount() > 0) {
            title = "热门BOSS";
        }
        tv_title.setText(title);
    }

    /**
     * On reuse, the positions are applied before setNewData so that rows rebound after the data
     * change read the current group starts and not those of the previous item.
     */
    private void setupBossList(List<GetBrandInfoResponse.BrandSenior> allBoss, List<GetBrandInfoResponse.BrandSenior> seniorBeans, RecyclerView rv_company_boss,
                               int seniorBossPosition, int popularBossPosition) {
        BossAdapter myAdapter;
        BaseQuickAdapter oldAdapter = (BaseQuickAdapter) rv_company_boss.getAdapter();
        if (oldAdapter == null) {
            myAdapter = new BossAdapter(allBoss);
            myAdapter.setSeniorPosition(seniorBossPosition).setPopularPosition(popularBossPosition);
            myAdapter.setOnItemClickListener(new SeniorClickListener(seniorBeans));
            // Nested scrolling is turned off so the inner horizontal list does not take part in
            // the outer page's nested scrolling.
            rv_company_boss.setNestedScrollingEnabled(false);
            rv_company_boss.setAdapter(myAdapter);
        } else {
            // A reused RecyclerView gets a new click listener holding the senior list passed here.
            myAdapter = (BossAdapter) oldAdapter;
            myAdapter.setOnItemClickListener(new SeniorClickListener(seniorBeans));
            myAdapter.setSeniorPosition(seniorBossPosition).setPopularPosition(popularBossPosition);
            myAdapter.setNewData(allBoss);
        }
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        GetBrandInfoResponse brandInfo = brandInfoParams.brandInfo;
        // The exposure event is sent before the visibility check, so it also fires when the
        // section ends up hidden.
        reportBossExpose(brandInfo);
        int seniorSize = LList.getCount(LList.removeAllNullElements(brandInfo.brandSeniorList));
        int popularBossSize = LList.getCount(LList.removeAllNullElements(brandInfo.popularBossList));
        // The section needs at least one senior or at least three popular bosses, counting only
        // non-null entries; for example, 0 seniors and 2 popular bosses return null and no item is
        // built.
        if (seniorSize > 0 || popularBossSize >= 3) {
            ComBossBean bossBean = new ComBossBean(brandInfo.brandSeniorList, brandInfo.popularBossList);
            return toItemList(comItemType, bossBean);
        }
        return null;
    }

    /**
     * p2 values: 0 means seniors only, 2 means seniors and popular bosses, 1 means three or more
     * popular bosses only, and 3 means the section is not shown, matching the rule in buildItems.
     */
    private static void reportBossExpose(GetBrandInfoResponse brandInfo) {
        int seniorSize = LList.getCount(LList.removeAllNullElements(brandInfo.brandSeniorList));
        int popularBossSize = LList.getCount(LList.removeAllNullElements(brandInfo.popularBossList));
        int type = 3;
        if (seniorSize > 0 && popularBossSize <= 0) {
            type = 0;
        } else if (seniorSize > 0) {
            type = 2;
        } else if (popularBossSize >= 3) {
            type = 1;
        }

        AnalyticsTracker.create()
                .setAction("userinfo-company-homepage-bossexpose")
                .putLong("p", brandInfo.brand != null ? brandInfo.brand.id : 0L)
                .putInt("p2", type)
                .send();
    }


    /**
     * Holds the senior and popular lists for one bound section; the adapter shows the seniors
     * first, then the popular bosses.
     */
    public static class ComBossBean extends ComItemBean {
        public List<GetBrandInfoResponse.BrandSenior> seniorBeans;
        public List<GetBrandInfoResponse.BrandPopularBoss> popularBossList;

        public ComBossBean(List<GetBrandInfoResponse.BrandSenior> seniorBeans, List<GetBrandInfoResponse.BrandPopularBoss> popularBossList) {
            this.seniorBeans = seniorBeans;
            this.popularBossList = popularBossList;
        }

        public List<GetBrandInfoResponse.BrandSenior> getSeniorBeans() {
            return seniorBeans;
        }

        public List<GetBrandInfoResponse.BrandPopularBoss> getPopularBossList() {
            return popularBossList;
        }

        public int getSeniorBeansCount() {
            return LList.getCount(getSeniorBeans());
        }

        public int getPopularBossListCount() {
            return LList.getCount(getPopularBossList());
        }

        /**
         * Returns a new list on each call, with seniors first and popular bosses after them, and
         * skips a list that is null or empty; adding the popular bosses to this list means each
         * BrandPopularBoss is a BrandSenior.
         */
        public List<GetBrandInfoResponse.BrandSenior> getAllBoss() {
            List<GetBrandInfoResponse.BrandSenior> all = new ArrayList<>();
            if (LList.getCount(seniorBeans) > 0) {
                all.addAll(seniorBeans);
            }
            if (LList.getCount(popularBossList) > 0) {
                all.addAll(popularBossList);
            }
            return all;
        }

        /**
         * Returns 0 only when both lists are non-empty and -1 otherwise, so group headers appear
         * only when there are two groups to tell apart.
         */
        public int findFirstSeniorBossPos() {
            return LList.getCount(getPopularBossList()) <= 0 ? -1 :
                    LList.getCount(seniorBeans) > 0 ? 0 : -1;
        }

        /**
         * The first popular boss sits right after the seniors, so its index is the senior count;
         * for example, 3 seniors give 3. It is -1 unless both lists are non-empty.
         */
        public int findFirstPopularBossPos() {
            return LList.getCount(getPopularBossList()) <= 0 ? -1 :
                    LList.getCount(seniorBeans) > 0 ? seniorBeans.size() : -1;
        }
    }

    /**
     * Binds one tile per boss; seniorPosition and popularPosition are the group starts from
     * ComBossBean, and -1 means no headers.
     */
    static class BossAdapter extends BaseQuickAdapter<GetBrandInfoResponse.BrandSenior, CBaseViewHolder> {
        private int seniorPosition = -1;
        private int popularPosition = -1;

        public BossAdapter(List<GetBrandInfoResponse.BrandSenior> beans) {
            super(CompanyResources.layout.company_item_type_boss_sub_item, beans);
        }

        public BossAdapter setSeniorPosition(int seniorPosition) {
            this.seniorPosition = seniorPosition;
            return this;
        }

        public BossAdapter setPopularPosition(int popularPosition) {
            this.popularPosition = popularPosition;
            return this;
        }

        @Override
        protected void convert(CBaseViewHolder helper, GetBrandInfoResponse.BrandSenior item) {
            bindSeniorItem(helper, item);
        }

        protected void bindSeniorItem(CBaseViewHolder viewHolder, GetBrandInfoResponse.BrandSenior item) {
            if (item == null) return;
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), which the margin check
            // below excludes.
            int position = viewHolder.getAdapterPosition();
            //设置右边距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Tiles get an 18dp right gap, and the last senior before the popular group gets 28dp;
            // with popularPosition 2, that is the tile at index 1. When popularPosition is -1, the
            // test compares against -2 and never matches.
            float rightMargin = 18f;
            if (position >= 0 && popularPosition - 1 == position) {
                rightMargin = 28.0f;
            }
            params.rightMargin = Scale.dip2px(App.get(), rightMargin);
            viewHolder.itemView.setLayoutParams(params);
            // Headers appear only when both groups exist: the first senior tile and the first
            // popular tile get their group label. Every other tile gets an empty, non-visible
            // label, so a recycled holder does not keep an old one.
            if (seniorPosition >= 0 && popularPosition > 0) {
                String text = "";
                if (seniorPosition == position) {
                    text = "公司高管";
                } else if (popularPosition == position) {
                    text = "热门BOSS";
                }
                viewHolder.setVisible(CompanyResources.id.tv_title, !TextUtils.isEmpty(text)).setText(CompanyResources.id.tv_title, text);
            } else {
                viewHolder.setGone(CompanyResources.id.tv_title, false);
            }

            viewHolder
                    .setImageUrl(CompanyResources.id.img_logo, item.avatar)
                    .setText(CompanyResources.id.tv_name, item.name)
                    .setText(CompanyResources.id.tv_position, item.title);

        }
    }

    /**
     * Forwards a click with the senior list alone, the clicked entry from the combined adapter
     * data and its index in that combined list; an index at or past the senior count therefore
     * points at a popular boss.
     */
    private class SeniorClickListener implements BaseQuickAdapter.OnItemClickListener {
        private List<GetBrandInfoResponse.BrandSenior> seniorList;

        public SeniorClickListener(List<GetBrandInfoResponse.BrandSenior> seniorList) {
            this.seniorList = seniorList;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            GetBrandInfoResponse.BrandSenior seniorEntity = (GetBrandInfoResponse.BrandSenior) adapter.getData().get(position);
            if (getListener() != null) {
                getListener().onBossClick(seniorList, seniorEntity, position);
            }
        }
    }
}
