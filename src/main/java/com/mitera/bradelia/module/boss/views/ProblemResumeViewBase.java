/*
 * Abstract panel that lists dated work-experience entries, lets the user edit one entry's date or
 * date range in place, and submits the change. A subclass supplies the layout through initLayout,
 * which runs from the constructor before the container, tip bar and button are looked up.
 * renderItems builds one row per entry and registers a listener for each row. setActiveItem sends
 * the chosen id to every listener, so only that row opens its date wheel. Saving a row checks the
 * wheel result, sends an update request and, on success, fetches the entries again and renders
 * them once more through handleRemindResponse. modifiedIds and currentEditId are shared by all
 * rows.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.views.wheelview.DoubleDateWheelView;
import com.mitera.bradelia.views.wheelview.SingleDateWheelView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.mitera.bradelia.views.wheelview.util.WheelLevelUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.api.GeekExpRemindUpdateRequest;
import net.bradelia.api.GeekExpRemindUpdateResponse;
import net.bradelia.api.GeekUpdateWorkInfoRequest;
import net.bradelia.api.UpdateGeekBaseInfoRequest;
import net.bradelia.api.UpdateGeekBaseInfoResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerRemindGeekExpBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/*
 * 功能描述：问题简历弹窗布局
 */
public abstract class ProblemResumeViewBase extends LinearLayout {


    /**
     * Also used as the key of this view's tip in the tip bar.
     */
    private static final String TAG = ProblemResumeViewBase.class.getSimpleName();

    /**
     * Kept for inflating rows and reading colours after construction.
     */
    protected Context context;

    private LinearLayout container;

    private TextView button;

    private TipBar tipBar;

    /**
     * 一个问题简历实体监听类
     */
    interface ActiveItemListener {
        /**
         * Receives the id that has just become active, or -1 when editing ends; each row compares
         * it with its own item id.
         */
        void onActiveChanged(long itemId);
    }

    /**
     * 列表的item监听
     */
    private List<ActiveItemListener> itemListeners = new ArrayList<>();

    /**
     * Id of the row whose date wheel is open, or -1 when none is open; a row's modify button saves
     * when this equals that row's id and otherwise opens the row.
     */
    private long currentEditId = -1;
    /**
     * 已点击修改过的item id
     */
    private Set<Long> modifiedIds = new HashSet();

    /**
     * Sent with the analytics events and with both update requests, while the refetch uses a fixed
     * entrance of 4 instead.
     */
    private int entrance;
    /**
     * Must be set before a refetch can report missing modify permission, because that path calls
     * it without a null check.
     */
    ModifyResultCallback callback;


    public ProblemResumeViewBase(Context context) {
        this(context, null);
    }

    public ProblemResumeViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemResumeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews runs inside the constructor, so a subclass's initLayout executes before that
        // subclass's own field initializers and constructor body.
        initViews();
    }

    /**
     * Must put a layout containing ly_container, tip_bar and txt_button into this view, because
     * initViews looks up all three right after it returns.
     */
    protected abstract void initLayout();

    /**
     * 传递入口，用于打点和请求
     */
    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setModifyResultCallback(ModifyResultCallback callback) {
        this.callback = callback;
    }

    private void initViews() {
        // The layout has to exist before the lookups below, or they return null.
        initLayout();
        container = findViewById(R.id.ly_container);
        tipBar = findViewById(R.id.tip_bar);
        button = findViewById(R.id.txt_button);
    }


    public void setTipData(String text) {
        // Empty or null text removes this view's tip and hides the bar; otherwise the tip stored
        // under TAG is reused and updated, so repeated calls do not stack tips.
        if (TextUtils.isEmpty(text)) {
            //清除
            tipBar.removeTip(TAG);
            tipBar.setVisibility(GONE);
            return;
        }
        TipManager.Tip tip = tipBar.getTip(TAG);
        if (tip == null) {
            tip = new TipManager.Tip();
        }
        tip.content = text;
        tip.contentLeftIcon = R.mipmap.ic_tip_bar_tip;
        tipBar.addTip(TAG, tip);
        tipBar.showTip(TAG);
    }

    /**
     * 设置当前激活的item
     */
    public void setActiveItem(long clickItemId) {
        // For example, with rows 5 and 7, setActiveItem(7) closes row 5's wheel and opens row 7's,
        // while setActiveItem(-1) closes both.
        for (ActiveItemListener listener : itemListeners) {
            listener.onActiveChanged(clickItemId);
        }
        // Set after the listeners run; they read only the id passed to them, so the order does not
        // change what they do.
        currentEditId = clickItemId;
    }


    /**
     * 渲染下面列表
     */
    public void renderItems(List<ServerRemindGeekExpBean> data, boolean isDisabled) {
        // Empty data returns before anything is cleared, so the rows already on screen stay.
        if (LList.isEmpty(data)) {
            return;
        }
        // Only the views are cleared, and itemListeners is left as it is, so listeners from
        // earlier renders stay registered next to the new ones.
        container.removeAllViews();
        for (int i = 0; i < LList.getCount(data); i++) {
            //上下添加指示线
            ServerRemindGeekExpBean item = data.get(i);
            View second;
            // Entries with two or more content values take the range layout and the rest take the
            // single-date layout; for example, content [start, ""] still takes the range branch.
            if (LList.getCount(item.content) > 1) {
                second = inflate(context, R.layout.layout_problem_resume_item_two, null);
                DoubleDateWheelView dateView = second.findViewById(R.id.date_view);
                TextView txtTitle = second.findViewById(R.id.txt_desc);
                txtTitle.setText(item.title);
                TextView txtLeft = second.findViewById(R.id.txt_left);
                TextView txtRight = second.findViewById(R.id.txt_right);

                if (item != null && !LList.isEmpty(item.content)) {
                    String leftStr = item.content.get(0);
                    txtLeft.setText(LevelDataUtil.formatDate(LText.getInt(leftStr)));
                }
                // An empty end value is shown as blank text instead of a formatted date.
                String rightStr = TextUtils.isEmpty(item.content.get(1)) ? "" : item.content.get(1);

                txtRight.setText(TextUtils.isEmpty(item.content.get(1)) ? "" : LevelDataUtil.formatDate(LText.getInt(rightStr)));
                TextView txtModify = second.findViewById(R.id.txt_modify);
                // Disabled lists hide the modify button, so the rows can be read but not edited.
                txtModify.setVisibility(isDisabled ? GONE : VISIBLE);
                // Rows tapped in an earlier render keep the text_c1 colour, because modifiedIds
                // survives renders; untouched rows use text_c4.
                if (modifiedIds.contains(item.itemId)) {
                    txtLeft.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                    txtRight.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                } else {
                    txtLeft.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                    txtRight.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                }

                // Each listener captures its own row's views and item, so setActiveItem reaches
                // every row without looking its views up again.
                itemListeners.add(new ActiveItemListener() {
                    @Override
                    public void onActiveChanged(long clickItemId) {
                        // Inactive rows close the wheel and go back to their modified or
                        // unmodified colour; the active row opens the wheel and turns
                        // app_green_dark.
                        if (clickItemId != item.itemId) {
                            txtModify.setText("");
                            dateView.setVisibility(GONE);
                            if (modifiedIds.contains(item.itemId)) {
                                txtLeft.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                                txtRight.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                            } else {
                                txtLeft.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                                txtRight.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                            }
                        } else {
                            txtModify.setText("");
                            int to = LText.getInt(item.content.get(1));
                            // A zero end value is passed to the range wheel as -1.
                            if (to == 0) {
                                //兼容日期为空的情况
                                to = -1;
                            }
                            dateView.setDateRange(LText.getInt(item.content.get(0)),
                                    to);
                            dateView.setVisibility(VISIBLE);
                            txtLeft.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
                            txtRight.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
                        }
                    }
                });

                txtModify.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap on the active row saves, and a tap on any other row opens
                        // that row instead.
                        if (currentEditId == item.itemId) {
                            //表示保存
                            if (dateView != null) {
                                List<LevelBean> resultDate = dateView.getResult();
                                // Needs at least four wheel values: indexes 0 and 1 form the start
                                // and indexes 2 and 3 form the end, each joined by
                                // formatYearMonth.
                                if (LList.getCount(resultDate) > 3) {
                                    String startDate = LevelDataUtil.formatYearMonth(LList.getElement(resultDate, 0), LList.getElement(resultDate, 1));
                                    long startLong = LText.getLong(startDate);

                                    String endDate = LevelDataUtil.formatYearMonth(LList.getElement(resultDate, 2), LList.getElement(resultDate, 3));
                                    long endLong = LText.getLong(endDate);
                                    //校验起止时间
                                    if (!isDateRangeValid(startDate, endDate)) {
                                        // After a failed check the row stays open, nothing is sent
                                        // and, because of this return, the item is not added to
                                        // modifiedIds.
                                        return;
                                    }
                                    // The labels change right away, before the server answers; an
                                    // end value of -1 is then sent as no end date.
                                    txtLeft.setText(LevelDataUtil.formatDate(startLong));
                                    txtRight.setText(LevelDataUtil.formatDate(endLong));
                                    //调用接口
                                    submitWorkInfo(item, startDate, endLong == -1 ? null : endDate);
                                    // Closes every row once the request has been queued.
                                    setActiveItem(-1);
                                }
                            }
                        } else {
                            //设置当前编辑状态选中
                            AnalyticsTracker.create().setAction("work-update-click")
                                    .put("", String.valueOf(entrance))
                                    .put("", "2")
                                    .send();
                            setActiveItem(item.itemId);
                        }
                        // Runs after both branches, so just opening a row marks it as modified for
                        // later colouring.
                        modifiedIds.add(item.itemId);
                    }
                });
            } else {
                second = inflate(context, R.layout.layout_problem_resume_item_single, null);
                TextView txtTitle = second.findViewById(R.id.txt_desc);
                txtTitle.setText(item.title);
                TextView txtContent = second.findViewById(R.id.txt_content);
                if (item != null && !LList.isEmpty(item.content)) {
                    String contentStr = item.content.get(0);
                    txtContent.setText(LevelDataUtil.formatDate(LText.getInt(contentStr)));
                }
                // The single-date layout uses a one-date wheel that is seeded only from the first
                // content value.
                SingleDateWheelView dateView = second.findViewById(R.id.date_view);
                TextView txtModify = second.findViewById(R.id.txt_modify);
                txtModify.setVisibility(isDisabled ? GONE : VISIBLE);
                if (modifiedIds.contains(item.itemId)) {
                    txtContent.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                } else {
                    txtContent.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                }
                itemListeners.add(new ActiveItemListener() {
                    @Override
                    public void onActiveChanged(long clickItemId) {
                        if (clickItemId != item.itemId) {
                            txtModify.setText("");
                            dateView.setVisibility(GONE);
                            if (modifiedIds.contains(item.itemId)) {
                                txtContent.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
                            } else {
                                txtContent.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                            }
                        } else {
                            txtModify.setText("");
                            dateView.setDate(LText.getInt(item.content.get(0)));
                            dateView.setVisibility(VISIBLE);
                            txtContent.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
                        }
                    }
                });

                txtModify.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same save-or-open rule as the range rows, but the save needs only the
                        // row to be active and sends a single date.
                        if (currentEditId == item.itemId && dateView != null) {
                            //表示保存
                            List<LevelBean> resultDate = dateView.getResult();
                            // Needs at least two wheel values, which formatYearMonth joins into
                            // one date string.
                            if (LList.getCount(resultDate) > 1) {
                                String date = LevelDataUtil.formatYearMonth(LList.getElement(resultDate, 0), LList.getElement(resultDate, 1));
                                long dateLong = LText.getLong(date);
                                //校验日期
                                if (!isStartDateValid(date)) {
                                    return;
                                }
                                // Updates the label and then calls submitWorkDate with the numeric
                                // date before closing all rows.
                                txtContent.setText(LevelDataUtil.formatDate(dateLong));
                                //修改接口
                                submitWorkDate(dateLong);
                                setActiveItem(-1);
                            }
                        } else {
                            //设置当前编辑状态选中
                            AnalyticsTracker.create().setAction("work-update-click")
                                    .put("", String.valueOf(entrance))
                                    .put("", "1")
                                    .send();
                            setActiveItem(item.itemId);
                        }
                        // As in the range rows, both opening and saving mark the item as modified.
                        modifiedIds.add(item.itemId);
                    }
                });
            }

            //指示条选中位置
            ImageView indicator = second.findViewById(R.id.img_left);
            // The first row gets the start cap, the last row the end cap and the rest the middle
            // image; a one-row list gets the start image because i == 0 is tested first.
            if (i == 0) {
                indicator.setImageResource(R.mipmap.ic_problem_resume_item_left_start);
            } else if (i == LList.getCount(data) - 1) {
                indicator.setImageResource(R.mipmap.ic_problem_resume_item_left_end);
            } else {
                indicator.setImageResource(R.mipmap.ic_problem_resume_item_left_middle);
            }
            container.addView(second);
        }
    }

    /**
     * 渲染底部
     */
    public void setButtonData(List<ServerButtonBean> data) {
        // Only the first button is used; a null or empty list hides the button, and no later call
        // here makes it visible again.
        if (!LList.isEmpty(data)) {
            ServerButtonBean buttonBean = data.get(0);
            button.setText(buttonBean.text);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // What the URL opens is left to the callback.
                        callback.onUrlClicked(buttonBean.url);
                    }
                }
            });
        } else {
            button.setVisibility(GONE);
        }
    }


    /**
     * 提交修改公司、工作栏时间信息
     */
    private void submitWorkInfo(ServerRemindGeekExpBean date, String startDate, String endDate) {
        GeekUpdateWorkInfoRequest request = new GeekUpdateWorkInfoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                // Only a response that reports success triggers the refetch; failures do nothing
                // here.
                if (requestExtras.value.isSuccess()) {
                    //刷新列表
                    fetchRemindItems();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {

            }
        });
        request.id = String.valueOf(date.itemId);
        String start8 = String.valueOf(startDate);
        // A start string shorter than eight characters gets "01" added; for example, 201905
        // becomes 20190501, while an eight-character value is sent unchanged.
        request.startDate = start8.length() < 8 ? (startDate + "01") : start8;
        if (endDate != null) {
            // The end date gets "01" added without a length check, and a null end leaves
            // request.endDate unset.
            request.endDate = endDate + "01";
        }

        request.entrance = String.valueOf(entrance);
        HttpLauncher.execute(request);
    }

    private boolean isStartDateValid(String startDate) {
        // Shows a toast and returns false when the date fails WheelLevelUtil's check, and the
        // caller then leaves the row open without sending anything.
        if (!WheelLevelUtil.isValidLevel(startDate)) {
            T.ss("开始时间不能大于当前时间");
            return false;
        }
        return true;
    }


    /**
     * 校验开始和结束时间
     */
    private boolean isDateRangeValid(String startDate, String endDate) {
        // The first failing check shows its toast and stops, and the order check below runs only
        // when both dates pass on their own.
        if (!WheelLevelUtil.isValidLevel(startDate)) {
            T.ss("起止时间不能大于当前时间");
            return false;
        }

        if (!WheelLevelUtil.isValidLevel(endDate)) {
            T.ss("起止时间不能大于当前时间");
            return false;
        }
        // A false result from isSameLevel is reported to the user as the start date being after
        // the end date.
        if (!WheelLevelUtil.isSameLevel(startDate, endDate)) {
            T.ss("开始时间不能大于结束时间");
            return false;
        }
        return true;
    }


    /**
     * 提交用户的基本信息
     */
    private void submitWorkDate(long startDate) {
        // Unlike the range submit, a failure here shows the server's error reason, and any
        // successful response triggers a refetch without checking a success flag.
        UpdateGeekBaseInfoRequest request = new UpdateGeekBaseInfoRequest(new ApiRequestCallback<UpdateGeekBaseInfoResponse>() {
            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<UpdateGeekBaseInfoResponse> requestExtras) {
                fetchRemindItems();
            }
        });
        String start8 = String.valueOf(startDate);
        // Uses the same eight-character padding as submitWorkInfo, and the result is stored under
        // workDate8 in extra_map.
        String start = start8.length() < 8 ? (startDate + "01") : start8;
        request.extra_map.put("workDate8", start);
        request.entrance = String.valueOf(entrance);
        HttpLauncher.execute(request);
    }


    private void fetchRemindItems() {
        GeekExpRemindUpdateRequest request = new GeekExpRemindUpdateRequest(new ApiRequestCallback<GeekExpRemindUpdateResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekExpRemindUpdateResponse> requestExtras) {
                // Without modify permission the host is told to block editing and nothing is
                // rendered again.
                if (!requestExtras.value.canModify()) {
                    //简历无权限展示
                    callback.onModifyBlocked(true);
                } else if (LList.isEmpty(requestExtras.value.data)) {
                    //isEmpty在handle就处理了
                } else {
                    handleRemindResponse(requestExtras.value);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Fixed at 4 here, independent of the entrance field that the update requests send.
        request.entrance = 4;
        HttpLauncher.execute(request);
    }


    private void handleRemindResponse(GeekExpRemindUpdateResponse response) {
        if (response != null) {
            if (!LList.isEmpty(response.data)) {
                // The rows are rendered as disabled when the response does not allow modifying,
                // which hides every modify button.
                renderItems(response.data, !response.canModify());
            }
            if (!LList.isEmpty(response.buttonList)) {
                setButtonData(response.buttonList);
            }
            //Tip框
            setTipData(response.content);
        }
    }

    /**
     * Implemented by the host: onModifyBlocked receives true when a refetch reports no modify
     * permission, and onUrlClicked receives the first button's URL.
     */
    public interface ModifyResultCallback {
        void onModifyBlocked(boolean isDisabled);

        void onUrlClicked(String url);
    }


}
