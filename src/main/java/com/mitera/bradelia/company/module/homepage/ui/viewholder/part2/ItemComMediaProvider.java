/*
 * Builds and binds the company page section that shows brand videos and pictures as one horizontal
 * row of tiles. buildItems produces the item only when either list has a non-null entry. convert
 * then fills a nested RecyclerView, creating MyMediaAdapter on the first bind and refreshing it on
 * later binds. The adapter data puts all videos before all pictures, and MediaClickListener relies
 * on that order to turn a row position into a picture index before it calls the provider's
 * listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part2;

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
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 视频和照片展示
 */
public class ItemComMediaProvider extends CompanyItemProvider<ItemComMediaProvider.ComMediaBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_MEDIA.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_media;
    }

    @Override
    public void convert(CBaseViewHolder viewHolder, ComMediaBean item, int position) {
        setupMediaList(item,
                item.getAllMedia(),
                (RecyclerView) viewHolder.getView(CompanyResources.id.rv_company_pictures));
    }

    private void setupMediaList(ComMediaBean bean, List<Object> allMedia, RecyclerView rv_company_pictures) {
        MyMediaAdapter adapter;
        BaseQuickAdapter adapterOld = (BaseQuickAdapter) rv_company_pictures.getAdapter();
        // On rebind the listener is replaced with one holding the current bean, so picture
        // indexes use that bean's lists.
        if (adapterOld != null) {//刷新
            adapter = (MyMediaAdapter) adapterOld;
            adapter.setNewData(allMedia);
            adapter.setOnItemClickListener(new MediaClickListener(bean));
        } else {
            adapter = new MyMediaAdapter(allMedia);
            adapter.setOnItemClickListener(new MediaClickListener(bean));
            // Nested scrolling is off so the inner row does not join the outer page's nested
            // scrolling.
            rv_company_pictures.setNestedScrollingEnabled(false);
            rv_company_pictures.setAdapter(adapter);
        }
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        GetBrandInfoResponse brandInfo = brandInfoParams.brandInfo;
        // Null entries are ignored for this check, so lists that hold only nulls hide the section.
        if (LList.getCount(LList.removeAllNullElements(brandInfo.brandVideoList)) <= 0
                && LList.getCount(LList.removeAllNullElements(brandInfo.brandPictureList)) <= 0) {
            return null;
        }

        ComMediaBean mediaBean = new ComMediaBean(brandInfo.brandVideoList, brandInfo.brandPictureList);
        return toItemList(comItemType, mediaBean);
    }

    public static class ComMediaBean extends ComItemBean {
        public List<GetBrandInfoResponse.BrandVideo> brandVideoList;
        public List<GetBrandInfoResponse.BrandPicture> brandPicList;

        public ComMediaBean(List<GetBrandInfoResponse.BrandVideo> brandVideoList, List<GetBrandInfoResponse.BrandPicture> brandPicList) {
            this.brandVideoList = brandVideoList;
            this.brandPicList = brandPicList;
        }

        /**
         * Builds a new list on each call, with videos first and pictures after them; the click
         * listener's index arithmetic depends on this order.
         */
        public List<Object> getAllMedia() {
            List<Object> allMedia = new ArrayList<>();
            if (LList.getCount(brandVideoList) > 0) {
                allMedia.addAll(brandVideoList);
            }

            if (LList.getCount(brandPicList) > 0) {
                allMedia.addAll(brandPicList);
            }
            return allMedia;
        }
    }


    /**
     * Items are typed as Object because videos and pictures share one list; binding and clicks
     * tell them apart with instanceof.
     */
    static class MyMediaAdapter extends BaseQuickAdapter<Object, CBaseViewHolder> {
        public MyMediaAdapter(List<Object> data) {
            super(CompanyResources.layout.company_item_type_media_sub_item, data);
        }

        @Override
        protected void convert(CBaseViewHolder helper, Object item) {
            bindMediaItem(helper, item);
        }

        protected void bindMediaItem(CBaseViewHolder viewHolder, Object item) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Tiles are 150x93dp, or 189x117dp when the row has exactly one item, so a lone video
            // or picture is shown larger; the sizes are converted to pixels for the device.
            int w = 150;
            int h = 93;
            if (LList.getCount(getData()) == 1) {
                w = 189;
                h = 117;
            }

            params.width = Scale.dip2px(App.get(), w);
            params.height = Scale.dip2px(App.get(), h);
            params.rightMargin = Scale.dip2px(App.get(), 10);
            viewHolder.itemView.setLayoutParams(params);

            // The play button is hidden first so that a recycled holder that last showed a video
            // does not keep it. Only a video turns it back on, and an item of any other type gets
            // no new image.
            viewHolder.setGone(CompanyResources.id.playButton, false);
            if (item instanceof GetBrandInfoResponse.BrandVideo) {
                viewHolder
                        .setImageUrl(CompanyResources.id.iv_image, ((GetBrandInfoResponse.BrandVideo) item).coverImg)
                        .setGone(CompanyResources.id.playButton, true);
            } else if (item instanceof GetBrandInfoResponse.BrandPicture) {
                viewHolder
                        .setImageUrl(CompanyResources.id.iv_image, ((GetBrandInfoResponse.BrandPicture) item).url)
                        .setGone(CompanyResources.id.playButton, false);
            }
        }
    }

    /**
     * Holds the bean from the latest bind; the picture index is computed against that bean's video
     * count.
     */
    private class MediaClickListener implements BaseQuickAdapter.OnItemClickListener {
        private ComMediaBean mediaBean;

        public MediaClickListener(ComMediaBean mediaBean) {
            this.mediaBean = mediaBean;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Videos report the adapter position, while pictures report their index within
            // brandPicList.
            Object entity = adapter.getData().get(position);
            if (entity instanceof GetBrandInfoResponse.BrandVideo) {
                GetBrandInfoResponse.BrandVideo video = (GetBrandInfoResponse.BrandVideo) entity;
                // The Feed carries only the video id as its media before it is handed to
                // onVideoClick.
                Feed feed = new Feed();
                feed.setMedia(video.videoId);
                if (getListener() != null) {
                    getListener().onVideoClick(feed, position);
                }
            } else if (entity instanceof GetBrandInfoResponse.BrandPicture && mediaBean != null) {
                if (getListener() != null) {
                    // 图片排在视频之后，减去视频数得到图片下标
                    getListener().onPictureClick(mediaBean.brandPicList, position - LList.getCount(mediaBean.brandVideoList));
                }
            }
        }
    }
}
