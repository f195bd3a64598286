package com.mitera.bradelia.module.completecompany.manager.workexp;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DeleteCompanyWorkExpRequest;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 工作感受条目的“更多”操作：点更多图标弹出菜单，删除成功后回调条目位置
 */
public class WorkExpClickMoreManager {

    private final FragmentActivity activity;
    private ContentListBean data;

    public WorkExpClickMoreManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(ContentListBean data) {
        this.data = data;
    }

    /**
     * 无任何可用操作时隐藏更多图标
     */
    public void bindMoreView(ImageView moreView, final long workExpId, boolean canEdit, boolean canEditTime, final boolean canDelete,
                             final int position, String brandId, final int type, WorkExpBean workExpBean, final OnItemRemovedListener listener) {
        if (moreView == null) return;
        moreView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(activity, v);
                menu.getMenu().add(Menu.NONE, 1, Menu.NONE, "删除");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        delete(workExpId, type, position, listener);
                        return true;
                    }
                });
                menu.show();
            }
        });
    }

    private void delete(long workExpId, final int type, final int position, final OnItemRemovedListener listener) {
        DeleteCompanyWorkExpRequest request = new DeleteCompanyWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                if (listener != null) {
                    listener.onItemRemoved(type, position);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorMessage());
            }
        });
        request.brandWorkTasteId = workExpId;
        HttpLauncher.execute(request);
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int type, int position);
    }
}
