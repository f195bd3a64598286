/*
 * Popup menu anchored to a work-experience row, offering edit, edit-time and delete actions.
 * show() stores the clicked bean and its position, and the click handlers read them later, so
 * show() must run before any handler fires. The edit and time entries are visible only when the
 * bean has editPermit. Delete sends a request for the bean's brandWorkTasteId and shows a progress
 * dialog when the context is a BaseActivity. On success it notifies WorkExpClickMoreManager and
 * the listener with the stored position.
 */
package com.mitera.bradelia.company.module.exp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpEditTimeActivity;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.CompanyWorkExpListReponse;
import net.bradelia.api.DeleteCompanyWorkExpRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpMorePopup extends PopupWindow {
  private Context context;
  private View contentView;
  private OnExpMoreClickListener listener;
  private CompanyWorkExpListReponse.ContentListBean currentBean;
  private int position;

  public CompanyWorkExpMorePopup(Context context) {
    this.context = context;
    initViews();
  }

  /**
   * Focusable plus outside-touchable lets a tap outside the content close the popup.
   */
  private void initViews() {
    contentView = View.inflate(context, CompanyResources.layout.company_exp_more_window, null);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setContentView(contentView);
    setFocusable(true);
    setOutsideTouchable(true);
    contentView.findViewById(CompanyResources.id.company_exp_pop_edit_tv)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CompanyWorkExpAddActivity.start(context, -1);
            dismiss();
          }
        });
    contentView.findViewById(CompanyResources.id.company_exp_pop_time_tv)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Copies the id, hire date, title and brand id of the bean stored by show() into a
            // WorkExpBean for the time editor.
            WorkExpBean bean = new WorkExpBean();
            bean.id = currentBean.brandWorkTasteId;
            bean.hireDate = currentBean.hireDate;
            bean.useTitile = currentBean.userTitle;
            bean.brandId = currentBean.brandId;
            CompanyWorkExpEditTimeActivity.start(context, bean);
            dismiss();
          }
        });
    contentView.findViewById(CompanyResources.id.company_exp_pop_delete_tv)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
            deleteWorkExp();
            dismiss();
          }
        });
  }

  /**
   * The delete id is set on the request after the callback is built and before it is executed.
   */
  private void deleteWorkExp() {
    if (context == null) {
      return;
    }
    DeleteCompanyWorkExpRequest request = new DeleteCompanyWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
      @Override
      public void onStart() {
        if (context != null
            && context instanceof BaseActivity) {
          ((BaseActivity) context).showProgressDialog("删除中");
        }
      }

      @Override
      public void onSuccess(RequestExtras<HttpResponse> extras) {
        // The toast and notifications run only while the hosting BaseActivity is not destroyed.
        // The listener is called only if setOnExpMoreClickListener supplied one.
        if (context instanceof BaseActivity
            && !((BaseActivity) context).isDestroy) {
          ToastUtils.showText("删除成功");
          if (context != null && listener != null) {
            WorkExpClickMoreManager.notifyExpDeleted(currentBean.brandWorkTasteId);
            listener.onItemDeleted(position);
          }
        }
      }

      @Override
      public void onComplete() {
        // The progress dialog is dismissed only when the activity still exists, mirroring how
        // onStart showed it.
        if (context != null
            && context instanceof BaseActivity
            && !((BaseActivity) context).isDestroy) {
          ((BaseActivity) context).dismissProgressDialog();
        }
      }

      @Override
      public void onFailed(HttpError error) {
        ToastUtils.showText(error.getErrorReason());
      }
    });
    request.brandWorkTasteId = currentBean.brandWorkTasteId;
    HttpLauncher.execute(request);
  }

  /**
   * 显示弹框
   *
   * @param itemPosition 点击的item位置
   */
  public void show(CompanyWorkExpListReponse.ContentListBean bean, int itemPosition, View anchorView, int x, int y) {
    // A null bean or a popup that is already open just dismisses, so tapping the trigger again
    // closes the menu instead of reopening it.
    if (bean == null || isShowing()) {
      dismiss();
      return;
    }
    this.position = itemPosition;
    this.currentBean = bean;
    contentView.findViewById(CompanyResources.id.company_exp_pop_edit_tv)
        .setVisibility(bean.editPermit ? View.VISIBLE : View.GONE);
    // Both edit entries follow editPermit, and delete stays visible for every bean.
    contentView.findViewById(CompanyResources.id.company_exp_pop_time_tv)
        .setVisibility(bean.editPermit ? View.VISIBLE : View.GONE);

    // Positioned below the anchor, shifted by the given x and y offsets.
    showAsDropDown(anchorView, x, y);
  }

  void setOnExpMoreClickListener(OnExpMoreClickListener listener) {
    this.listener = listener;
  }

  public interface OnExpMoreClickListener {
    void onItemDeleted(int position);
  }

}
