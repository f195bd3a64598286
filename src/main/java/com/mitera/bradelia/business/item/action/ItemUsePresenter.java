/*
 * Runs three item-related server calls for a screen and passes their results to an
 * ItemSearchListener view. Callers store a ParamBean and security id through the setters first,
 * because the request methods read them when they build each request. Every callback wraps the
 * call in the view's loading or progress hooks, shows the error reason as a toast on failure, and
 * on success passes response fields to the view. The advanced-search lookup also saves the server
 * timestamp and the selected item's type, which callers later read through the getters.
 */
package com.mitera.bradelia.business.item.action;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.item.listener.ItemSearchListener;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeV2Request;
import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeV2Response;
import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.GeekChatPrivilegeUseRequest;
import net.bradelia.api.GeekChatPrivilegeUseResponse;
import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class ItemUsePresenter {

    private BaseActivity activity;
    private ParamBean paramBean;
    /**
     * Sent with the advanced-search and chat-privilege requests.
     */
    private String securityId;
    /**
     * Filled from the latest advanced-search response; it stays 0 until one arrives.
     */
    private long serverTimestamp;
    /**
     * Changed either by the selected advanced-search result or by setItemType.
     */
    private int itemType = 0;
    private ItemSearchListener view;

    public ItemUsePresenter(BaseActivity activity, ItemSearchListener view) {
        this.activity = activity;
        this.view = view;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    public ParamBean getParamBean() {
        return paramBean;
    }

    public String getSecurityId() {
        return securityId;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    /**
     * Returns an empty string when no ParamBean has been set.
     */
    public String getPaySourceEntrance() {
        return paramBean != null ? paramBean.itemPaySourceEntrance : "";
    }

    //高级搜索特权会员详情
    public void requestAdvancedSearchPrivilege() {
        // onStart and onComplete put the view into and out of its refresh state around the call,
        // whether the call succeeds or fails.
        BossGetAdvancedSearchGeekPrivilegeV2Request request = new BossGetAdvancedSearchGeekPrivilegeV2Request(new ApiRequestCallback<BossGetAdvancedSearchGeekPrivilegeV2Response>() {

            @Override
            public void onStart() {
                view.onRefresh();
            }

            @Override
            public void onSuccess(RequestExtras<BossGetAdvancedSearchGeekPrivilegeV2Response> reqExtras) {
                BossGetAdvancedSearchGeekPrivilegeV2Response response = reqExtras.value;
                if (response == null) return;

                // The timestamp is saved before the empty-result check, so it is kept even when no
                // items come back.
                serverTimestamp = response.tsItem;

                if (LList.isEmpty(response.result)) return;

                List<ServerAdvancedSearchItemBean> result = response.result;
                int size = result.size();
                // A single item goes straight to the view and leaves itemType and the item list
                // unchanged. Two items pass the selected one on and publish the list. Any other
                // count does nothing.
                if (size == 1) {
                    ServerAdvancedSearchItemBean itemBean = LList.getElement(result, 0);
                    view.onItemClick(itemBean);
                } else if (size == 2) {
                    // If neither item is marked selected, null goes to onItemClick and itemType
                    // keeps its previous value.
                    ServerAdvancedSearchItemBean selectedItemBean = null;
                    for (int i = 0; i < size; i++) {
                        if (result.get(i) != null && result.get(i).selected) {
                            itemType = result.get(i).itemType;
                            selectedItemBean = result.get(i);
                            break;
                        }
                    }
                    view.onItemClick(selectedItemBean);
                    view.setSearchItems(result);
                }
            }

            @Override
            public void onComplete() {
                view.onDismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

        });
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    //使用聊天特权会员
    public void useChatPrivilege(long jobId, long itemId, int searchType) {
        // Without a ParamBean no request is sent, because the user id and lid come from it.
        if (paramBean == null) return;

        GeekChatPrivilegeUseRequest request = new GeekChatPrivilegeUseRequest(new ApiRequestCallback<GeekChatPrivilegeUseResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekChatPrivilegeUseResponse> reqExtras) {
                GeekChatPrivilegeUseResponse response = reqExtras.value;
                if (response == null) return;

                long geekId = response.geekId;
                String bossSecurityId = response.securityId;
                String tips = response.tips;
                // The callback captures jobId and searchType from the method's arguments. The geek
                // id, security id and tips come from the response.
                view.onItemSubmit(geekId, bossSecurityId, jobId, tips, searchType);
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // A null or empty secret user id or lid is sent as an empty string.
        request.userId = TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId;
        request.lid = !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "";
        request.jobId = jobId;
        request.securityId = securityId;
        request.itemId = itemId;
        request.searchType = searchType;
        HttpLauncher.execute(request);
    }

    //使用电话特权
    public void useCallPrivilege(final long jobId) {
        // The view is only told when the response carries a dialog, which is shown together with
        // the job id.
        GeekCallUseRequest request = new GeekCallUseRequest(new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekCallUseResponse> reqExtras) {
                GeekCallUseResponse response = reqExtras.value;
                if (response == null) return;

                if (response.dialog != null) {
                    ServerDialogBean dialogBean = response.dialog;
                    view.showDialog(dialogBean, jobId);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        // Requires setParamBean to have been called first, because the user id is read from it
        // here.
        request.userId = TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId;
        request.sourceType = 0;
        HttpLauncher.execute(request);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The count is shown in two bands: 75 gives "50+", 100 or more gives "100+", and 49 or a
     * missing ParamBean gives "".
     */
    public String getTotalCountText() {
        if (paramBean != null) {
            int totalCount = paramBean.totalCount;
            if (totalCount >= 50 && totalCount < 100) return "50+";
            if (totalCount >= 100) return "100+";
        }
        return "";
    }
}
