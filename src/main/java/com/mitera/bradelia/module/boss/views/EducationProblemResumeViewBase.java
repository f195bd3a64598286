/*
 * Base for a view that lists flagged education or resume entries as a vertical timeline, with a
 * tip bar and one action button. Subclasses supply the layout in initLayout, which runs in the
 * constructor before the container, tip bar and button are looked up, so that layout must contain
 * those ids. Callers then fill the view through setTipData, fillItems and setButtonData. A button
 * tap passes the server URL to the ModifyResultCallback if one is set.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.views.wheelview.SingleDateWheelView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerRemindGeekExpBean;

public abstract class EducationProblemResumeViewBase extends LinearLayout {
    private static final String TAG = EducationProblemResumeViewBase.class.getSimpleName();

    protected Context context;

    private List<Object> items = new ArrayList<Object>();

    private LinearLayout container;//容器布局

    private TextView button;

    private long selectedId = -1;
    private Set<Long> selectedIds = new HashSet<>();

    private int entrance;

    private TipBar tipBar;

    /**
     * Receives the URL of the first server button when that button is tapped.
     */
    public interface ModifyResultCallback {
        void onUrlClick(String url);
    }

    ModifyResultCallback modifyResultCallback;

    public EducationProblemResumeViewBase(Context context) {
        this(context, null);
    }

    public EducationProblemResumeViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EducationProblemResumeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setModifyResultCallback(ModifyResultCallback modifyResultCallback) {
        this.modifyResultCallback = modifyResultCallback;
    }

    private void initViews() {
        // This must run first, because the lookups below search the children it inflates into this
        // view.
        initLayout();
        container = (LinearLayout) findViewById(R.id.ly_container);
        tipBar = (TipBar) findViewById(R.id.tip_bar);
        button = (TextView) findViewById(R.id.txt_button);
    }

    /**
     * Implementations inflate their layout into this view. It is called from the base constructor,
     * so subclass field initializers have not yet run when it executes.
     */
    protected abstract void initLayout();

    public void setTipData(String text) {
        // Empty or null text removes this view's tip, keyed by the class simple name, and hides
        // the bar.
        if (TextUtils.isEmpty(text)) {
            tipBar.removeTip(TAG);
            tipBar.setVisibility(GONE);
        } else {
            // An existing tip under the same key is reused, and its content is overwritten before
            // it is added again under that key.
            TipManager.Tip tip = tipBar.getTip(TAG);
            if (tip == null) {
                tip = new TipManager.Tip();
            }

            tip.content = text;
            tip.contentLeftIcon = R.mipmap.ic_tip_bar_tip;
            tipBar.addTip(TAG, tip);
            tipBar.showTip(TAG);
        }
    }

    public void fillItems(List<ServerRemindGeekExpBean> remindGeekExpList, boolean isReadOnly) {
        // An empty or null list returns early and keeps any rows from a previous call. Otherwise
        // the old rows are removed first.
        if (LList.isEmpty(remindGeekExpList)) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < LList.getCount(remindGeekExpList); i++) {
            ServerRemindGeekExpBean serverRemindGeekExpBean = remindGeekExpList.get(i);
            View dateLayout;
            // Entries with more than one content value get a two-date row, with the left and right
            // dates taken from content[0] and content[1]. All other entries use a single-value
            // row.
            if (LList.getCount(serverRemindGeekExpBean.content) > 1) {
                dateLayout = inflate(context, R.layout.layout_problem_edu_item_two, null);
                ((TextView) dateLayout.findViewById(R.id.txt_desc)).setText(serverRemindGeekExpBean.title);
                TextView txtLeft = (TextView) dateLayout.findViewById(R.id.txt_left);
                TextView txtRight = (TextView) dateLayout.findViewById(R.id.txt_right);
                TextView txtDegree = (TextView) dateLayout.findViewById(R.id.txt_degree);
                if (serverRemindGeekExpBean != null && !LList.isEmpty(serverRemindGeekExpBean.content)) {
                    // Content strings are parsed to ints and then formatted as dates by
                    // LevelDataUtil.
                    txtLeft.setText(LevelDataUtil.formatDate(LText.getInt(serverRemindGeekExpBean.content.get(0))));
                }

                // An empty second value leaves the right date blank.
                txtRight.setText(TextUtils.isEmpty(serverRemindGeekExpBean.content.get(1)) ? "" : LevelDataUtil.formatDate(LText.getInt(serverRemindGeekExpBean.content.get(1))));
                if (serverRemindGeekExpBean != null ) {
                    txtDegree.setText(serverRemindGeekExpBean.subTitle);
                }
                items.add(new Object(){});
            } else {
                dateLayout = inflate(context, R.layout.layout_problem_resume_item_single, null);
                ((TextView) dateLayout.findViewById(R.id.txt_desc)).setText(serverRemindGeekExpBean.title);
                TextView txtContent = (TextView) dateLayout.findViewById(R.id.txt_content);
                if (serverRemindGeekExpBean != null && !LList.isEmpty(serverRemindGeekExpBean.content)) {
                    txtContent.setText(LevelDataUtil.formatDate(LText.getInt(serverRemindGeekExpBean.content.get(0))));
                }
                SingleDateWheelView dateView = (SingleDateWheelView) dateLayout.findViewById(R.id.date_view);
            }
            ImageView imgLeft = (ImageView) dateLayout.findViewById(R.id.img_left);
            // The timeline icon marks the row's position. Three entries get start, middle and end.
            // A one-entry list gets the start icon, because i == 0 is checked first.
            if (i == 0) {
                imgLeft.setImageResource(R.mipmap.ic_problem_resume_item_left_start);
            } else if (i == LList.getCount(remindGeekExpList) - 1) {
                imgLeft.setImageResource(R.mipmap.ic_problem_resume_item_left_end);
            } else {
                imgLeft.setImageResource(R.mipmap.ic_problem_resume_item_left_middle);
            }
            container.addView(dateLayout);
        }
    }

    public void setButtonData(List<ServerButtonBean> buttonList) {
        // Only the first button is used, and with no buttons the button is hidden.
        if (!LList.isEmpty(buttonList)) {
            ServerButtonBean buttonBean = buttonList.get(0);
            button.setText(buttonBean.text);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so one set after setButtonData still
                    // receives the click.
                    if (modifyResultCallback != null) {
                        modifyResultCallback.onUrlClick(buttonBean.url);
                    }
                }
            });
        } else {
            button.setVisibility(GONE);
        }
    }
}
