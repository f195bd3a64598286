/*
 * Gives work-experience list items a more button; when deletion is allowed, it opens a one-item
 * popup menu and sends a DeleteCompanyWorkExpRequest for that item's id. The four public bind
 * methods differ only in which caller callback they wrap into a Runnable that runs after a
 * successful delete. After that Runnable, the manager notifies its own optional remove, change and
 * experience listeners. notifyExpDeleted lets other code send the same notification to every
 * manager still reachable through a static registry of weak references.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.DeleteCompanyWorkExpRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 工作感受条目的“更多”操作：点更多图标弹出菜单（有删除权限时可删除），删除成功后按各入口的回调通知；
 * 其他页面删除后经 notifyExpDeleted / deleteWorkExp 通知所有存活的管理器刷新。
 */
public class WorkExpClickMoreManager {

    /**
     * Registry of every manager ever constructed, held weakly so that registration does not keep a
     * manager, or the activity it holds, alive. Access is guarded by locking on the list itself,
     * and cleared references are pruned in notifyExpDeleted.
     */
    private static final List<WeakReference<WorkExpClickMoreManager>> MANAGERS = new ArrayList<>();

    private final FragmentActivity activity;
    private final List<GetBrandInfoResponse.BrandWorkTasteVO> workExps = new ArrayList<>();
    private ContentListBean data;
    private GetBrandInfoResponse.BrandWorkTasteVO boundData;
    private int sourceType;
    private long selectedId;
    private long previewId;
    private RemoveListener removeListener;
    private OnChangeListener changeListener;
    private OnExpChangeListener onExpChangeListener;

    /**
     * Each new manager registers itself. There is no unregister call, so a manager leaves the
     * registry only after it has been garbage-collected and pruned.
     */
    public WorkExpClickMoreManager(FragmentActivity activity) {
        this.activity = activity;
        synchronized (MANAGERS) {
            MANAGERS.add(new WeakReference<>(this));
        }
    }

    public void setData(ContentListBean data) {
        this.data = data;
    }

    public void bindData(GetBrandInfoResponse.BrandWorkTasteVO data) {
        this.boundData = data;
    }

    public void addWorkExp(GetBrandInfoResponse.BrandWorkTasteVO workExp) {
        workExps.add(workExp);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void selectItem(long workExpId) {
        this.selectedId = workExpId;
    }

    public void recordPreview(long workExpId) {
        this.previewId = workExpId;
    }

    // ---------- 各入口的更多按钮 ----------

    public void bindMoreView(View moreView, final long workExpId, boolean canEdit, boolean canEditTime, boolean canDelete,
                             final int position, String brandId, final int type, WorkExpBean workExpBean, final OnItemRemovedListener listener) {
        // After a successful delete, reports the item's type and adapter position to the listener;
        // a null listener is skipped.
        bind(moreView, workExpId, canDelete, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onItemRemoved(type, position);
            }
        });
    }

    public void showMoreMenu(View moreView, final long workExpId, boolean canEdit, boolean canEditTime, boolean canDelete,
                             final int position, String brandId, int type, WorkExpBean workExpBean, final MoreActionCallback callback) {
        bind(moreView, workExpId, canDelete, new Runnable() {
            @Override
            public void run() {
                // Passes the id back narrowed to int, so an id above Integer.MAX_VALUE wraps; for
                // example 2147483648 becomes -2147483648.
                if (callback != null) callback.onRemoved((int) workExpId, position);
            }
        });
    }

    public void showMenu(View moreView, final long workExpId, boolean canEdit, boolean canEditTime, boolean canDelete,
                         final int position, String brandId, final int type, WorkExpBean workExpBean, final OnMoreActionListener listener) {
        bind(moreView, workExpId, canDelete, new Runnable() {
            @Override
            public void run() {
                // Reports type and position as the listener's action type and layout position.
                if (listener != null) listener.onAction(type, position);
            }
        });
    }

    public void bindMoreButton(View moreView, final long workExpId, boolean canEdit, boolean canEditTime, boolean canDelete,
                               final int position, String brandId, int type, WorkExpBean workExpBean, final OnRefreshListener listener) {
        bind(moreView, workExpId, canDelete, new Runnable() {
            @Override
            public void run() {
                // Uses the same int narrowing of the id as showMoreMenu, but passes position
                // first.
                if (listener != null) listener.onRefresh(position, (int) workExpId);
            }
        });
    }

    /** 无删除权限时隐藏更多图标 */
    private void bind(View moreView, final long workExpId, boolean canDelete, final Runnable onDeleted) {
        // A null view is ignored and no click listener is set.
        if (moreView == null) return;
        // Uses GONE rather than INVISIBLE, so a hidden button also gives up its layout space. The
        // click listener is attached in either case.
        moreView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, anchored to the clicked view, with a single
                // item of id 1. Clicking it starts the delete immediately, with no confirmation
                // step.
                PopupMenu menu = new PopupMenu(activity, v);
                menu.getMenu().add(Menu.NONE, 1, Menu.NONE, "删除");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        delete(workExpId, onDeleted);
                        return true;
                    }
                });
                menu.show();
            }
        });
    }

    /**
     * On success, runs the caller's Runnable first and then this manager's own listeners. On
     * failure, calls removeListener.onRemoveCancelled and shows the error reason. Other managers
     * learn of the delete only if notifyExpDeleted is called.
     */
    private void delete(final long workExpId, final Runnable onDeleted) {
        DeleteCompanyWorkExpRequest request = new DeleteCompanyWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                onDeleted.run();
                dispatchDeleted(workExpId);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                if (removeListener != null) removeListener.onRemoveCancelled(workExpId);
                T.ss(error.getErrorReason());
            }
        });
        request.brandWorkTasteId = workExpId;
        HttpLauncher.execute(request);
    }

    /**
     * Each listener is optional and null-checked, and all three receive the same id.
     */
    private void dispatchDeleted(long workExpId) {
        if (removeListener != null) removeListener.onRemoved(workExpId);
        if (changeListener != null) changeListener.onDelete(workExpId);
        if (onExpChangeListener != null) onExpChangeListener.onExpDeleted(workExpId);
    }

    /** 条目已被删除（由别处发起），通知所有管理器 */
    public static void notifyExpDeleted(long workExpId) {
        // Live managers are copied out under the lock and notified afterwards. This way, a
        // listener that constructs a new manager, which adds to MANAGERS, does not change the list
        // while it is being iterated.
        List<WorkExpClickMoreManager> alive = new ArrayList<>();
        synchronized (MANAGERS) {
            Iterator<WeakReference<WorkExpClickMoreManager>> it = MANAGERS.iterator();
            while (it.hasNext()) {
                WorkExpClickMoreManager m = it.next().get();
                // Cleared references are removed here; this is the only place the registry
                // shrinks.
                if (m == null) it.remove();
                else alive.add(m);
            }
        }
        for (WorkExpClickMoreManager m : alive) {
            m.dispatchDeleted(workExpId);
        }
    }

    // ---------- 监听 ----------

    public RemoveListener getRemoveListener() {
        return removeListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public OnChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public OnExpChangeListener getOnExpChangeListener() {
        return onExpChangeListener;
    }

    public void setOnExpChangeListener(OnExpChangeListener onExpChangeListener) {
        this.onExpChangeListener = onExpChangeListener;
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int type, int position);
    }

    public interface MoreActionCallback {
        void onRemoved(int itemId, int position);
    }

    public interface OnMoreActionListener {
        void onAction(int actionType, int layoutPosition);
    }

    public interface OnRefreshListener {
        void onRefresh(int position, int workExpId);
    }

    /**
     * onRemoveCancelled is called when the delete request fails.
     */
    public interface RemoveListener {
        void onRemoved(long workExpId);

        void onRemoveCancelled(long workExpId);
    }

    /**
     * Of these two, this class calls only onDelete.
     */
    public interface OnChangeListener {
        void onDelete(long id);

        void onUpdate(long id);
    }

    /**
     * Of these two, this class calls only onExpDeleted, passing the work-experience id.
     */
    public interface OnExpChangeListener {
        void onExpUpdated(long position);

        void onExpDeleted(long position);
    }
}
