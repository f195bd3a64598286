/*
 * Lets the user pick certification entries from a server-supplied tree grouped by industry, or
 * type custom ones, and then saves the chosen set. The caller's earlier picks arrive in the
 * intent. Once the tree loads, picks whose names match a leaf are checked in place, and the rest
 * are appended to a synthetic root as custom entries. Every selection change first updates the
 * bean's isChecked and then runs selectItem or deselectItem, which rebuild the chosen-tag strip,
 * the counter and each industry's badge from the tree. Saving serialises the chosen-tag strip
 * rather than the tree, so that strip's child views are the state that gets sent.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.mitera.bradelia.module.my.activity.geek.callback.CertificationCallback;
import com.mitera.bradelia.module.my.activity.geek.fragment.CertificationSelectFragment;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SearchMatchListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bradelia.api.GeekCertificationListRequest;
import net.bradelia.api.GeekCertificationListResponse;
import net.bradelia.api.GeekCertificationSearchSuggestResponse;
import net.bradelia.api.GeekCertificationSuggestRequest;
import net.bradelia.api.GeekSaveCertificationRequest;
import net.bradelia.api.bean.GeekCertificationRecommendBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GeekCertificationAddActivity extends BaseActivity {
    public static final String EXTRA_SELECTED_RESULT = AppConstants.PACKAGE_NAME + ".SELECTED_RESULT";
    public static final String EXTRA_INDUSTRY_DATA = AppConstants.PACKAGE_NAME + ".INDUSTRY_DATA";
    public static final String EXTRA_MAX_SELECTION = AppConstants.PACKAGE_NAME + ".MAX_SELECTION";
    public static final String EXTRA_OPEN_GROUP = AppConstants.PACKAGE_NAME + ".OPEN_GROUP";

    private TextView currentCountView;
    private FlexboxLayout chosenTagsLayout;
    private LinearLayout tagContainer;
    /**
     * Set whenever a selection is added or removed, including custom tags. While it is true, the
     * back button asks for confirmation before finishing.
     */
    private boolean dirty;
    private ScrollView containerScroll;
    private SearchMatchListView matchListView;
    private EditText searchInput;
    /**
     * Used only as the denominator in the counter text. parseIntent raises it above 30 when the
     * caller passes more items than that.
     */
    private int maxSelection = 30;
    private String expandedIndustryName;
    /**
     * Synthetic root. Its subList becomes the server tree on load, and custom tags and unmatched
     * caller items are appended to it. The counter reads rootItem.getSelectedCount().
     */
    private CertificationItemBean rootItem = new CertificationItemBean();
    /**
     * The caller's earlier picks. markCheckedLeaves sets type 0 on any that match a catalog leaf,
     * and restoreChosenItems skips those.
     */
    private final List<CertificationItemBean> chosenItems = new ArrayList<>();
    /**
     * A tapped suggestion becomes a custom tag by its name and the catalog view is shown again.
     * The keyboard is hidden even when the bean is null.
     */
    private ShotDescListener matchClickListener = new ShotDescListener() {
        @Override
        public void onShotDesc(ServerHlShotDescBean shotDescBean, int searchType) {
            if (shotDescBean != null) {
                setLastSource("x");
                addCustomTag(shotDescBean.name);
                setSearchActive(true);
            }

            ActivityUtils.hideSoftInput(GeekCertificationAddActivity.this);
        }
    };
    private String lastSource;

    public void setLastSource(String lastSource) {
        this.lastSource = lastSource;
    }

    /**
     * The limit is always sent as 30, but parseIntent may raise it. The caller receives its result
     * under request code 101.
     */
    public static void start(Context ctx, List<CertificationItemBean> industries, String expandedIndustry) {
        Intent intent = new Intent(ctx, GeekCertificationAddActivity.class);
        intent.putExtra(EXTRA_INDUSTRY_DATA, (Serializable) industries);
        intent.putExtra(EXTRA_MAX_SELECTION, 30);
        intent.putExtra(EXTRA_OPEN_GROUP, expandedIndustry);

        ActivityUtils.startActivityForResult(ctx, intent, 101);
    }

    protected boolean autoHideSoftInput() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent only fills fields, so it can run before the layout exists. The tree request
        // comes last, and its callback renders into views that initViews has already looked up.
        parseIntent();
        setContentView(R.layout.geek_activity_add_certification);
        initViews();

        requestCertificationList();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        List<CertificationItemBean> data = (List<CertificationItemBean>) intent.getSerializableExtra(EXTRA_INDUSTRY_DATA);
        if (!LList.isEmpty(data))
            chosenItems.addAll(data);
        // Example: 12 passed items give max(12, 30) = 30, while 35 passed items give 35.
        maxSelection = Math.max(LList.getCount(data), 30);
        expandedIndustryName = intent.getStringExtra(EXTRA_OPEN_GROUP);
    }

    private void initViews() {
        matchListView = (SearchMatchListView) findViewById(R.id.lv_matcher);
        matchListView.setOnMatchWordClickListener(matchClickListener);
        containerScroll = (ScrollView) findViewById(R.id.sv_container);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a change, back finishes immediately; with one, the exit dialog decides.
                if (dirty) {
                    showExitConfirm();
                } else {
                    ActivityUtils.finishActivity(GeekCertificationAddActivity.this);
                }
            }
        });
        titleView.showActionButton();
        // Save calls submitCertifications, which does nothing until the tree has loaded.
        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCertifications();
            }
        });
        currentCountView = (TextView) findViewById(R.id.tv_currently_choosed);
        searchInput = (EditText) findViewById(R.id.tv_chooser_tips);
        chosenTagsLayout = (FlexboxLayout) findViewById(R.id.layout_chosen_tags);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action adds the typed text. Every branch returns false, so the
                // event is never consumed and the IME's own Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        return false;
                    }

                    // Input longer than 40 by StringUtils2's character count is rejected with a
                    // toast and not added. The keyboard is hidden either way.
                    if (StringUtils2.getCharLength(input) > 40) {
                        T.ss(getString(R.string.string_certification_count_limit));
                    } else {
                        addCustomTag(input);
                    }

                    ActivityUtils.hideSoftInput(GeekCertificationAddActivity.this);
                }

                return false;
            }
        });
    }

    /**
     * No tag is created when a chosen view already has this exact name, but the field is always
     * cleared. The setText("") call fires searchWatcher with empty text, which switches back to
     * the catalog view. New custom tags get type 1 and go onto rootItem.subList, so the tree-based
     * counter sees them.
     */
    private void addCustomTag(String input) {
        if (!hasChosenTag(input)) {
            CertificationItemBean itemBean = new CertificationItemBean();
            itemBean.name = input;
            itemBean.isChecked = true;
            itemBean.type = 1;

            LList.addElement(rootItem.subList, itemBean);
            selectItem(itemBean);
            dirty = true;
        }

        searchInput.setText("");
        searchInput.clearFocus();
    }

    /**
     * true shows the catalog scroll view and hides the suggestion list; false shows the
     * suggestions and hides the catalog.
     */
    private void setSearchActive(boolean showList) {
        if (showList) {
            containerScroll.setVisibility(View.VISIBLE);
            matchListView.setVisibility(View.GONE);
        } else {
            containerScroll.setVisibility(View.GONE);
            matchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sent for every text change that is non-empty after trimming. Each response replaces the
     * whole suggestion list.
     */
    private void requestSuggestions(String searchKey) {
        GeekCertificationSuggestRequest request = new GeekCertificationSuggestRequest(new ApiRequestCallback<GeekCertificationSearchSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekCertificationSearchSuggestResponse> response) {
                GeekCertificationSearchSuggestResponse response1 = response.value;
                if (response1 != null) {
                    // A null list leaves the suggestions empty.
                    List<ServerHlShotDescBean> shotDescBeans = new ArrayList<>(LList.getCount(response1.list));
                    if (response1.list != null) {
                        // Only the name and highlight list carry over into the display beans.
                        for (GeekCertificationRecommendBean item : response1.list) {
                            ServerHlShotDescBean descBean = new ServerHlShotDescBean();
                            descBean.name = item.name;
                            descBean.highlightList = item.highlight;
                            shotDescBeans.add(descBean);
                        }
                    }
                    matchListView.setData(shotDescBeans);
                    refreshMatchList();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());
            }
        });
        // When LText.empty reports the key as empty, an empty string is sent in its place.
        request.name = LText.empty(searchKey) ? "" : searchKey;
        HttpLauncher.execute(request);
    }


    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw, untrimmed text goes to the match list here, while afterTextChanged trims it
            // before deciding whether to query.
            onUserInputChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = "";
            if (s != null) {
                input = s.toString().trim();
                setLastSource("q");
            }

            // Whitespace-only input counts as empty, so it returns to the catalog without sending
            // a request.
            if (TextUtils.isEmpty(input)) {
                setSearchActive(true);
            } else {
                setSearchActive(false);
                requestSuggestions(input);
            }
        }
    };

    private void onUserInputChanged(String text) {
        refreshMatchList();

        matchListView.setUserInput(text);
    }

    private void refreshMatchList() {
        matchListView.refresh();
    }

    /**
     * The check is an exact name match against the chosen strip, so typing the same name twice
     * adds it once. addChosenView, by contrast, deduplicates by object identity.
     */
    private boolean hasChosenTag(String name) {
        boolean hasChosen = false;
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            CertificationItemBean mainTag = (CertificationItemBean) chosenTagsLayout.getChildAt(i).getTag();
            if (TextUtils.equals(mainTag.name, name)) {
                hasChosen = true;
                break;
            }
        }
        return hasChosen;
    }

    private void showExitConfirm() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setDesc(R.string.string_dialog_delete_tip)
                .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(GeekCertificationAddActivity.this);
                    }
                })
                .setNegativeAction(R.string.string_dialog_cancel)
                .build().show();
    }

    private void requestCertificationList() {
        GeekCertificationListRequest request = new GeekCertificationListRequest(new ApiRequestCallback<GeekCertificationListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekCertificationListResponse> response) {
                // A null response or value renders no industries and no chosen tags. Save also
                // stays inert, because rootItem.subList remains null.
                if (response != null && response.value != null)
                    onCertificationListLoaded(response.value.result);
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Leaves must be matched against the caller's items before rendering, because tag activation,
     * badges and the chosen strip are all read from isChecked.
     */
    private void onCertificationListLoaded(List<CertificationItemBean> result) {
        rootItem.subList = result;
        markCheckedLeaves(result);
        renderIndustries();
    }

    /**
     * Industry rows are built only from the server's top-level entries. Custom entries appended
     * later by restoreChosenItems appear only in the chosen strip.
     */
    private void renderIndustries() {
        if (!LList.isEmpty(rootItem.subList)) {
            for (CertificationItemBean industry : rootItem.subList) {
                View view = LayoutInflater.from(GeekCertificationAddActivity.this).inflate(R.layout.layout_item_industry_tags, tagContainer, false);
                bindIndustryItem(view, industry);
                tagContainer.addView(view);
            }
        }

        // collectChosenLeaves runs before restoreChosenItems, so catalog picks fill the front of
        // the chosen strip and the saved JSON, with custom ones after them.
        collectChosenLeaves(rootItem);
        restoreChosenItems();

        updateChosenVisibility();
        updateCountText();
    }

    /**
     * Matches by name at every depth. A caller item equal to several leaves checks all of them,
     * and each match resets that caller item's type to 0, marking it as a catalog entry. The
     * parameter shadows the field of the same name.
     */
    private void markCheckedLeaves(List<CertificationItemBean> rootItem) {
        for (CertificationItemBean childItem : rootItem) {
            if (childItem.isLeafNode()) {
                for (CertificationItemBean chosenItem : chosenItems) {
                    if (TextUtils.equals(chosenItem.name, childItem.name)) {
                        childItem.isChecked = true;
                        chosenItem.type = 0;
                    }
                }
            } else
                markCheckedLeaves(childItem.subList);
        }
    }

    private void bindIndustryItem(View rootView, CertificationItemBean item) {
        TextView industryNameView = (TextView) rootView.findViewById(R.id.tv_industry_title);
        TextView selectedCountView = (TextView) rootView.findViewById(R.id.select_count_tv);
        RelativeLayout industryLayout = (RelativeLayout) rootView.findViewById(R.id.industry_rl);
        industryNameView.setText(item.name);
        FlexboxLayout tagsLayout = (FlexboxLayout) rootView.findViewById(R.id.layout_item_tags);

        ImageView arrowView = (ImageView) rootView.findViewById(R.id.iv_expand);
        boolean expanded = false;
        // Only an industry whose name equals the one from the intent starts expanded, and only
        // that row auto-scrolls in addLeafTags.
        if (TextUtils.equals(expandedIndustryName, item.name)) {
            expanded = true;
            tagsLayout.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.mipmap.ic_arrow_collapse);
        } else {
            tagsLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.mipmap.ic_arrow_expand);
        }

        final boolean initialExpanded = expanded;

        industryLayout.setOnClickListener(new View.OnClickListener() {

            // Each row's listener keeps its own flag, seeded from the initial state, so toggling
            // one industry leaves the others as they are.
            boolean expanded = initialExpanded;
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.mipmap.ic_arrow_collapse);
                } else {
                    tagsLayout.setVisibility(View.GONE);
                    arrowView.setImageResource(R.mipmap.ic_arrow_expand);
                }

                expanded = ! expanded ;
            }
        });

        // This tag marks the view as an industry row; refreshTagActivation and refreshSelectCounts
        // find rows through it.
        rootView.setTag(item);
        selectedCountView.setText(String.valueOf(item.getSelectedCount()));
        selectedCountView.setVisibility(item.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        selectedCountView.setTag(item.getSelectedCount());

        addLeafTags(tagsLayout, item, expanded);
    }

    /**
     * The parameter tagContainer is this industry's flex layout and shadows the field of the same
     * name.
     */
    private void addLeafTags(final FlexboxLayout tagContainer, CertificationItemBean item, boolean autoScroll) {
        for (final CertificationItemBean child : item.subList) {
            final TextView tagView = (TextView) LayoutInflater.from(GeekCertificationAddActivity.this).inflate(R.layout.item_label_certification_parent, tagContainer, false);
            tagView.setOnClickListener(new View.OnClickListener() {
                boolean selected;

                @Override
                public void onClick(View v) {
                    // Leaf tags toggle in place, while non-leaf children open a selection sheet
                    // for their own sub-items.
                    if (child.isLeafNode()) {
                        selected = !tagView.isActivated();
                        tagView.setActivated(selected);

                        onLeafTagToggled(tagView, selected);
                    } else {
                        openCertificationSelect(child);
                    }
                    ActivityUtils.hideSoftInput(GeekCertificationAddActivity.this);
                }
            });
            // Initial activation comes from the tree, so leaves checked by markCheckedLeaves
            // render as active.
            tagView.setActivated(child.getSelectedCount() > 0);
            tagView.setText(child.name);
            tagView.setTag(child);
            tagContainer.addView(tagView);
        }

        if (autoScroll && tagContainer.getChildCount() > 0) {
            final View lastChild = tagContainer.getChildAt(tagContainer.getChildCount() - 1);
            // Posted to the main handler, so the position and height are read after the current
            // message rather than while the tags are still being added.
            App.get().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tagContainer.getLocationInWindow(location);
                    // Scrolls so the industry's tags sit one tag height below the top. Example:
                    // window y 900 and last tag height 120 give 780, while y 50 gives -70, which
                    // is clamped to 0.
                    int top = location[1] - lastChild.getHeight();
                    if (top < 0) {
                        top = 0;
                    }
                    containerScroll.smoothScrollTo(0, top);
                    TLog.verbose("zl_log", "GeekCertificationAddActivity: top=%s", top);

                }
            });
        }
    }

    private void openCertificationSelect(final CertificationItemBean item) {
        CertificationSelectFragment.newInstance(item, new CertificationCallback() {
            @Override
            public void onCertificationSelected(CertificationItemBean objItem,
                          List<CertificationItemBean> checked, List<CertificationItemBean> unChecked) {
                if (objItem != null) {

                    // Copies isChecked position by position from objItem's children.
                    // objItem.subList must therefore list the same children in the same order as
                    // item.subList.
                    for (int i = 0; i < LList.getCount(item.subList); i++) {
                        CertificationItemBean item0 = LList.getElement(item.subList, i);
                        CertificationItemBean item1 = LList.getElement(objItem.subList, i);
                        item0.isChecked = item1.isChecked;
                    }

                    // Checked items become catalog selections with type 0. dirty is set only when
                    // at least one item is checked or unchecked.
                    if (!LList.isEmpty(checked)) {
                        for (CertificationItemBean itemBean : checked) {
                            itemBean.type = 0;
                            dirty = true;
                            selectItem(itemBean);
                        }
                    }
                    if (!LList.isEmpty(unChecked)) {
                        for (CertificationItemBean itemBean : unChecked) {
                            dirty = true;
                            deselectItem(itemBean);
                        }
                    }
                }

            }
        }).show(getSupportFragmentManager(), CertificationSelectFragment.class.getSimpleName());
    }

    /**
     * Only ever makes the strip visible; nothing here hides it again when the count falls back to
     * zero.
     */
    private void updateChosenVisibility() {
        if (rootItem.getSelectedCount() > 0) {
            chosenTagsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onLeafTagToggled(TextView tagView, boolean selected) {
        // isChecked is set before selectItem or deselectItem because the counter and activation
        // are recomputed from the tree.
        if (selected) {
            CertificationItemBean itemBean = getItemFromView(tagView);
            if (itemBean == null)
                return;
            itemBean.type = 0;
            itemBean.isChecked = true;
            dirty = true;

            tagView.setActivated(true);
            selectItem(itemBean);
        } else {
            CertificationItemBean itemBean = (CertificationItemBean) tagView.getTag();
            itemBean.isChecked = false;
            dirty = true;

            tagView.setActivated(false);
            deselectItem(itemBean);
        }
    }

    /**
     * Callers must update isChecked first, since updateCountText and refreshTagActivation read the
     * tree rather than this argument.
     */
    private void selectItem(CertificationItemBean itemBean) {
        updateCountText();
        addChosenView(itemBean);
        refreshTagActivation(itemBean);
        refreshSelectCounts();
        updateChosenVisibility();
    }

    private void deselectItem(CertificationItemBean itemBean) {
        updateCountText();
        removeChosenTag(itemBean);
        refreshSelectCounts();
        refreshTagActivation(itemBean);
        updateChosenVisibility();
    }

    /**
     * Recomputes activation for every tag in every industry row. The argument only causes an early
     * return when it is null.
     */
    private void refreshTagActivation(CertificationItemBean objItem) {
        if (objItem == null)
            return;
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View industryView = tagContainer.getChildAt(i);
            if (industryView.getTag() instanceof CertificationItemBean) {
                FlexboxLayout mainTagView = (FlexboxLayout) industryView.findViewById(R.id.layout_item_tags);
                for (int j = 0; j < mainTagView.getChildCount(); j++) {
                    TextView tagView = (TextView) mainTagView.getChildAt(j);
                    CertificationItemBean item = (CertificationItemBean) tagView.getTag();
                    tagView.setActivated(item.getSelectedCount() > 0);
                }
            }
        }
    }

    /**
     * Removal is by name, so a chosen view whose bean differs but has the same name is removed
     * too.
     */
    private void removeChosenTag(CertificationItemBean objItem) {
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            View industryView = chosenTagsLayout.getChildAt(i);
            if (industryView != null && industryView.getTag() instanceof CertificationItemBean) {
                CertificationItemBean mainTag = (CertificationItemBean) industryView.getTag();
                if (TextUtils.equals(mainTag.name, objItem.name)) {
                    chosenTagsLayout.removeView(industryView);
                }
            }
        }
    }

    /**
     * Rewrites each industry's badge from its own selected count, hiding the badge at zero.
     */
    private void refreshSelectCounts() {
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View industryView = tagContainer.getChildAt(i);
            if (industryView.getTag() instanceof CertificationItemBean) {
                CertificationItemBean tagItem = (CertificationItemBean) industryView.getTag();
                TextView selectCountView = (TextView) industryView.findViewById(R.id.select_count_tv);
                selectCountView.setText(String.valueOf(tagItem.getSelectedCount()));
                if (tagItem.getSelectedCount() > 0)
                    selectCountView.setVisibility(View.VISIBLE);
                else
                    selectCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deduplicates by identity only, so a different bean with an equal name would get a second
     * view. The view's tag is what buildCertJson later serialises.
     */
    private void addChosenView(final CertificationItemBean item) {
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            CertificationItemBean mainTag = (CertificationItemBean) chosenTagsLayout.getChildAt(i).getTag();
            if (mainTag != null && item == mainTag)
                return;
        }

        FrameLayout chosenTagView = (FrameLayout) LayoutInflater.from(GeekCertificationAddActivity.this).inflate(R.layout.item_industry_tag_choosed, chosenTagsLayout, false);
        MTextView tagTitle = (MTextView) chosenTagView.findViewById(R.id.tv_choosed_tag);
        chosenTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View moveTagView) {
                // Tapping a chosen tag unchecks its bean and removes it through the same path as
                // deselecting it in the catalog.
                item.isChecked = false;
                dirty = true;
                deselectItem(item);
            }
        });
        tagTitle.setText(item.name);
        chosenTagView.setTag(item);
        chosenTagsLayout.addView(chosenTagView);
    }

    private void updateCountText() {
        // Example: 3 selected with a limit of 30 renders a coloured 3 followed by /30.
        String countStr = String.format(Locale.getDefault(), "<font color='#37C2BC'>%d</font>/%d", rootItem.getSelectedCount(), maxSelection);
        currentCountView.setText(Html.fromHtml(countStr));
    }

    private CertificationItemBean getItemFromView(TextView tagView) {
        Object tag = tagView.getTag();
        if (tag instanceof CertificationItemBean)
            return (CertificationItemBean) tag;
        return null;
    }

    private void submitCertifications() {
        // Until the tree has loaded, the caller's items are not yet chosen views.
        if (rootItem.subList == null)
            return;
        // On success the launching intent goes back unchanged as the RESULT_OK data, so the result
        // itself carries no selection. A failure only shows a toast and keeps the screen open.
        GeekSaveCertificationRequest request = new GeekSaveCertificationRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> response) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(GeekCertificationAddActivity.this);
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());

            }

            @Override
            public void onComplete() {

            }
        });
        request.certJson = buildCertJson();
        HttpLauncher.execute(request);
    }

    /**
     * A checked leaf gets a chosen view and is not descended into. Every other child is recursed
     * into, and the recursion ends at a null or empty subList.
     */
    private void collectChosenLeaves(CertificationItemBean root) {
        if (root == null || LList.isEmpty(root.subList))
            return;

        for (CertificationItemBean child : root.subList) {
            if (child.isLeafNode() && child.isChecked) {
                addChosenView(child);
                continue;
            }
            collectChosenLeaves(child);
        }
    }

    /**
     * Serialises the chosen strip in view order as a JSON array of objects with string fields name
     * and type, for example [{"name":"A","type":"0"}]. Key order inside each object follows
     * HashMap iteration.
     */
    private String buildCertJson() {
        List<Map<String, String>> certList = new ArrayList<>();
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            CertificationItemBean item = (CertificationItemBean) chosenTagsLayout.getChildAt(i).getTag();
            if (item != null) {
                Map<String, String> cert = new HashMap<>(16);
                cert.put("name", item.name);
                cert.put("type", String.valueOf(item.type));

                certList.add(cert);
            }
        }
        return new Gson().toJson(certList);
    }

    /**
     * Runs after the strip has been built from the tree. Caller items still carrying a nonzero
     * type matched no leaf, so they are forced to checked custom entries with type 1, appended to
     * rootItem.subList and added to the strip.
     */
    private void restoreChosenItems() {
        for (CertificationItemBean chosenItem : chosenItems) {
            if (chosenItem.type != 0) {
                chosenItem.isChecked = true;
                chosenItem.type = 1;
                rootItem.subList.add(chosenItem);
                selectItem(chosenItem);
            }

        }
    }
}
