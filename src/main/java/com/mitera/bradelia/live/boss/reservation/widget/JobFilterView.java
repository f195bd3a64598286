/*
 * Shows a bar of four dropdown filters for a job list: position, city, recruitment type and brand.
 * loadInitData fetches the allowed values, and setData stores them in availableFilter, reapplies
 * any preset selection from setUserFilter and shows only the bars that have values. The whole view
 * becomes visible once at least one bar is visible. Tapping a bar opens a chooser fragment in the
 * host activity's filterContainer; its callback replaces that dimension's entry in selectedFilter,
 * restyles the bar and pushes selectedFilter to the FilterListener. Filter turns each dimension
 * into a comma-separated code string.
 */
package com.mitera.bradelia.live.boss.reservation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.fragment.ChooseCityFragment;
import com.mitera.bradelia.live.boss.reservation.fragment.ChooseJobTypeFragment;
import com.mitera.bradelia.live.boss.reservation.fragment.ChoosePosition1Fragment;
import com.mitera.bradelia.live.net.request.GetJobQueryInitDataRequest;
import com.mitera.bradelia.live.net.request.GetJobQueryInitDataResponse;
import com.mitera.bradelia.module.company.entity.CodeNamePair;
import com.mitera.bradelia.module.my.activity.boss.location.CitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class JobFilterView extends FrameLayout {

    /**
     * Clickable containers of the four bars; setData hides any whose server list is empty, and
     * their combined visibility decides whether the whole view is shown.
     */
    private ConstraintLayout positionLayout, cityLayout, jobTypeLayout, brandLayout;
    /**
     * Bar labels: each shows a placeholder until an item is chosen, then that item's name.
     */
    private MTextView positionText, cityText, jobTypeText, brandText;
    /**
     * Indicator views whose background switches between the selected and unselected icon in
     * updateFilterBar.
     */
    private View positionMark, cityMark, jobTypeMark, brandMark;


    /**
     * May be set before or after loadInitData; every callback checks for null, so events fired
     * while no listener is set are simply dropped.
     */
    public void setOnFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Must run before loadInitData succeeds so setData can find and highlight the preset items.
     * copy only appends, so a second call adds to the earlier preset, and null is ignored without
     * resetting anything.
     */
    public void setUserFilter(Filter filter) {
        if (filter != null) {
            selectedFilter.copy(filter);
            hasUserFilter = true;
        }
    }

    /**
     * Receives load progress and every selection change; optional.
     */
    private FilterListener filterListener;
    /**
     * The current selection, at most one item per dimension after a chooser callback because each
     * handler clears its list first. The same instance is handed to the listener every time, so a
     * listener that keeps it sees later changes.
     */
    private final Filter selectedFilter = new Filter();
    /**
     * Set only by a non-null setUserFilter; when true, setData skips its default preselection for
     * job type and brand even if the preset left those dimensions empty.
     */
    private boolean hasUserFilter = false;


    /**
     * onLoadStart and onLoadComplete mirror the init-data request's start and completion
     * callbacks; onFilterChanged fires after the initial data is applied and after every choice in
     * a chooser.
     */
    public interface FilterListener {
        void onLoadStart();

        void onLoadComplete();

        void onFilterChanged(Filter filter);
    }

    public JobFilterView(@NonNull Context context) {
        this(context, null);
    }

    public JobFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so the layout is always inflated and the view starts hidden
     * whichever constructor the layout inflater uses.
     */
    public JobFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflated without attaching so the child lookups below can run first; the view is added
        // to this FrameLayout at the end of initViews.
        View view = LayoutInflater.from(getContext()).inflate(LiveResources.LayoutRes.live_job_filter_view, this, false);

        positionLayout = view.findViewById(LiveResources.IdRes.clPosition);
        cityLayout = view.findViewById(LiveResources.IdRes.clCity);
        jobTypeLayout = view.findViewById(LiveResources.IdRes.clType);
        brandLayout = view.findViewById(LiveResources.IdRes.clBrand);

        positionText = view.findViewById(LiveResources.IdRes.tvPosition1);
        cityText = view.findViewById(LiveResources.IdRes.tvCity);
        jobTypeText = view.findViewById(LiveResources.IdRes.tvType);
        brandText = view.findViewById(LiveResources.IdRes.tvBrand);

        positionMark = view.findViewById(LiveResources.IdRes.vPosition1);
        cityMark = view.findViewById(LiveResources.IdRes.vCity);
        jobTypeMark = view.findViewById(LiveResources.IdRes.vType);
        brandMark = view.findViewById(LiveResources.IdRes.vBrand);

        positionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host context must be a BaseActivity, since the chooser is shown through its
                // support fragment manager; any other context fails this cast when the bar is
                // tapped.
                final BaseActivity context = (BaseActivity) getContext();
                // The chooser receives the list held by availableFilter, which stays empty until
                // loadInitData has succeeded.
                ChoosePosition1Fragment f = ChoosePosition1Fragment.newInstance(availableFilter.position1List);
                f.setOnChoosePosition1Listener(new ChoosePosition1Fragment.OnChoosePosition1Listener() {
                    @Override
                    public void onChoosePosition1(CodeNamePair item) {
                        // Cleared before checking the item, so choosing the code -1 entry or the
                        // "全部" entry leaves the dimension with no selection and restores the
                        // placeholder label.
                        selectedFilter.position1List.clear();
                        if (item.code != -1L && !"全部".equals(item.name)) {
                            positionText.setText(item.name);
                            updateFilterBar(positionText, positionMark, true);

                            selectedFilter.position1List.add(item);
                        } else {
                            positionText.setText("职位类型");
                            updateFilterBar(positionText, positionMark, false);
                        }
                        notifyFilterChanged();
                    }
                });
                // The chooser replaces whatever is in filterContainer, which must exist in the
                // activity's layout. It is added to the back stack so Back pops it, and the four
                // animations cover enter, exit, pop-enter and pop-exit.
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide,
                                LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide)
                        .replace(LiveResources.IdRes.filterContainer, f)
                        .addToBackStack(null)
                        .commit();
            }
        });
        cityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseActivity context = (BaseActivity) getContext();
                // The city chooser works like the position chooser but yields a LevelBean; no
                // index is kept, so reopening it passes only the list.
                ChooseCityFragment f = ChooseCityFragment.newInstance(availableFilter.cityList);
                f.setOnChooseCityListener(new CitySelectListener() {
                    @Override
                    public void onChooseCity(LevelBean item) {
                        selectedFilter.cityList.clear();
                        if (item.code != -1L && !"全部".equals(item.name)) {
                            cityText.setText(item.name);
                            updateFilterBar(cityText, cityMark, true);

                            selectedFilter.cityList.add(item);
                        } else {
                            cityText.setText("城市");
                            updateFilterBar(cityText, cityMark, false);
                        }
                        notifyFilterChanged();
                    }
                });
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide,
                                LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide)
                        .replace(LiveResources.IdRes.filterContainer, f)
                        .addToBackStack(null)
                        .commit();
            }
        });
        jobTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseActivity context = (BaseActivity) getContext();
                // Unlike position and city, job type passes the last chosen index so the chooser
                // can mark it; setData also sets that index when it restores or preselects a job
                // type.
                ChooseJobTypeFragment f = ChooseJobTypeFragment.newInstance(availableFilter.jobTypeList, jobTypeIndex);
                f.setOnChooseJobTypeListener(new ChooseJobTypeFragment.OnChooseJobTypeListener() {
                    @Override
                    public void onChooseJobType(CodeNamePair item, int index) {
                        // Stored before the placeholder check, so choosing the "all" entry also
                        // updates the index the chooser shows next time.
                        jobTypeIndex = index;
                        selectedFilter.jobTypeList.clear();
                        if (item.code != -1L && !"全部".equals(item.name)) {
                            jobTypeText.setText(item.name);
                            updateFilterBar(jobTypeText, jobTypeMark, true);

                            selectedFilter.jobTypeList.add(item);
                        } else {
                            jobTypeText.setText("招聘类型");
                            updateFilterBar(jobTypeText, jobTypeMark, false);
                        }
                        notifyFilterChanged();
                    }
                });
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide,
                                LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide)
                        .replace(LiveResources.IdRes.filterContainer, f)
                        .addToBackStack(null)
                        .commit();
            }
        });
        brandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseActivity context = (BaseActivity) getContext();
                // Brand reuses the job-type chooser with the brand list and its own index, so
                // brand and job type keep separate indices.
                ChooseJobTypeFragment f = ChooseJobTypeFragment.newInstance(availableFilter.jobBrandList, brandIndex);
                f.setOnChooseJobTypeListener(new ChooseJobTypeFragment.OnChooseJobTypeListener() {
                    @Override
                    public void onChooseJobType(CodeNamePair item, int index) {
                        brandIndex = index;
                        selectedFilter.jobBrandList.clear();
                        if (item.code != -1L && !"全部".equals(item.name)) {
                            brandText.setText(item.name);
                            updateFilterBar(brandText, brandMark, true);

                            selectedFilter.jobBrandList.add(item);
                        } else {
                            brandText.setText("公司品牌");
                            updateFilterBar(brandText, brandMark, false);
                        }
                        notifyFilterChanged();
                    }
                });
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide,
                                LiveResources.AnimRes.activity_new_enter_up_glide,
                                LiveResources.AnimRes.activity_new_exit_up_glide)
                        .replace(LiveResources.IdRes.filterContainer, f)
                        .addToBackStack(null)
                        .commit();
            }
        });

        // All four bars start unselected; setData later highlights the ones matching a preset or
        // default.
        updateFilterBar(positionText, positionMark, false);
        updateFilterBar(cityText, cityMark, false);
        updateFilterBar(jobTypeText, jobTypeMark, false);
        updateFilterBar(brandText, brandMark, false);

        addView(view);
        // Hidden until a successful load finds at least one non-empty list; on failure it stays as
        // it was.
        setVisibility(GONE);
    }

    /**
     * Styles one bar for the selected or unselected state: highlight colour with bold text and the
     * selected backgrounds, or grey with normal text and the unselected backgrounds.
     */
    private void updateFilterBar(MTextView textView, View mark, boolean selected) {
        textView.setTextColor(Color.parseColor(selected ? "#12ADA9" : "#666666"));
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        textView.setBackgroundResource(selected ? LiveResources.DrawableRes.shape_filter_bar_right_selected_bg : LiveResources.DrawableRes.shape_filter_bar_right_unselect_bg);
        mark.setBackgroundResource(selected ? LiveResources.IconRes.ic_filter_bar_right_mark_selected : LiveResources.IconRes.ic_filter_bar_right_mark_unselect);
    }

    /**
     * Each call sends a new request. availableFilter is only appended to, so every successful load
     * adds its lists again on top of earlier ones.
     */
    public void loadInitData() {
        GetJobQueryInitDataRequest request = new GetJobQueryInitDataRequest(new ApiRequestCallback<GetJobQueryInitDataResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (filterListener != null) {
                    filterListener.onLoadStart();
                }
            }

            @Override
            public void onComplete() {
                if (filterListener != null) {
                    filterListener.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetJobQueryInitDataResponse> requestExtras) {
                // setData sets each bar's visibility first, so the check below sees the new state.
                setData(requestExtras.value);

                boolean emptyFilter = positionLayout.getVisibility() != VISIBLE
                        && cityLayout.getVisibility() != VISIBLE
                        && jobTypeLayout.getVisibility() != VISIBLE
                        && brandLayout.getVisibility() != VISIBLE;
                setVisibility(emptyFilter ? GONE : VISIBLE);
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                // On failure the lists and visibility stay unchanged and only the server's error
                // reason is shown as a toast.
                ToastUtils.showText(errorInfo.getErrorReason());
            }
        });
        request.execute();
    }


    /**
     * The values offered by the server, passed to the choosers; it is filled only by setData.
     */
    private final Filter availableFilter = new Filter();
    /**
     * Position of the chosen job type within availableFilter.jobTypeList, passed to the chooser;
     * it defaults to 0 before any choice or restore.
     */
    private int jobTypeIndex;
    /**
     * Position of the chosen brand in the brand list, which includes the "all" entry that setData
     * may insert at index 0.
     */
    private int brandIndex;

    /**
     * For each non-empty server list, copies it into availableFilter and highlights the bar if the
     * first selected item matches an entry by name or by code. The loops do not break, so when
     * several entries match, the last match sets the label and index.
     */
    private void setData(GetJobQueryInitDataResponse data) {
        List<CodeNamePair> position1List = data.position1List;
        List<LevelBean> cityList = data.cityList;
        List<CodeNamePair> jobTypeList = data.jobTypeList;
        List<CodeNamePair> brandList = data.brandList;
        if (LList.getCount(position1List) > 0) {
            availableFilter.position1List.addAll(position1List);
            if (!LList.isEmpty(selectedFilter.position1List)) {
                // Only the first selected item is checked; its own name is shown, not the server
                // entry's name.
                CodeNamePair currSelectedCodeNamePair = selectedFilter.position1List.get(0);
                for (CodeNamePair pair : position1List) {
                    if (LText.equal(pair.name, currSelectedCodeNamePair.name) || pair.code == currSelectedCodeNamePair.code) {
                        positionText.setText(currSelectedCodeNamePair.name);
                        updateFilterBar(positionText, positionMark, true);
                    }
                }
            }
        }
        if (LList.getCount(cityList) > 0) {
            availableFilter.cityList.addAll(cityList);
            if (!LList.isEmpty(selectedFilter.cityList)) {
                LevelBean levelBean = selectedFilter.cityList.get(0);
                for (LevelBean source : cityList) {
                    // Same rule as positions: match by name or code, then show the preset's name
                    // without storing an index.
                    if (LText.equal(levelBean.name, source.name) || levelBean.code == source.code) {
                        cityText.setText(levelBean.name);
                        updateFilterBar(cityText, cityMark, true);
                    }
                }
            }
        }
        if (LList.getCount(jobTypeList) > 0) {
            availableFilter.jobTypeList.addAll(jobTypeList);
            if (!LList.isEmpty(selectedFilter.jobTypeList)) {
                CodeNamePair currSelectedCodeNamePair = selectedFilter.jobTypeList.get(0);
                for (int i = 0; i < jobTypeList.size(); i++) {
                    CodeNamePair pair = jobTypeList.get(i);
                    if (LText.equal(pair.name, currSelectedCodeNamePair.name) || pair.code == currSelectedCodeNamePair.code) {
                        jobTypeIndex = i;
                        // Here the server entry's name is shown, and the index is kept so the
                        // chooser opens on it.
                        jobTypeText.setText(pair.name);
                        updateFilterBar(jobTypeText, jobTypeMark, true);
                    }
                }
            } else if (!hasUserFilter) {
                // No preset filter: preselect the campus-recruitment job type
                for (int i = 0; i < jobTypeList.size(); i++) {
                    // Every entry matching the name or code 5 is added to the selection, so two
                    // matching entries would both go into selectedFilter.jobTypeList.
                    CodeNamePair pair = jobTypeList.get(i);
                    if ("应届校招".equals(pair.name) || pair.code == 5) {
                        jobTypeIndex = i;
                        jobTypeText.setText(pair.name);
                        updateFilterBar(jobTypeText, jobTypeMark, true);
                        selectedFilter.jobTypeList.add(pair);
                    }
                }
            }
        }

        if (LList.getCount(brandList) > 0) {
            // Make sure the brand list starts with an "all" entry
            if (!TextUtils.equals("全部", brandList.get(0).name)) {
                // The inserted entry has code -1, so the brand handler treats it as clearing the
                // choice and getJobBrandCodes skips it. It is inserted into the response list
                // itself, so brandIndex values found below line up with
                // availableFilter.jobBrandList.
                brandList.add(0, new CodeNamePair(-1, "全部", "Q"));
            }
            availableFilter.jobBrandList.addAll(brandList);
            if (!LList.isEmpty(selectedFilter.jobBrandList)) {
                CodeNamePair pair1 = selectedFilter.jobBrandList.get(0);
                for (int i = 0; i < brandList.size(); i++) {
                    CodeNamePair pair2 = brandList.get(i);
                    if (LText.equal(pair2.name, pair1.name) || pair2.code == pair1.code) {
                        brandIndex = i;
                        brandText.setText(pair2.name);
                        updateFilterBar(brandText, brandMark, true);
                    }
                }
            } else if (!hasUserFilter) {
                // With no preset brand, entries named like the bar's own placeholder or with code
                // 5 are preselected and added to the selection, mirroring the job-type default.
                for (int i = 0; i < brandList.size(); i++) {
                    CodeNamePair pair = brandList.get(i);
                    if ("公司品牌".equals(pair.name) || pair.code == 5) {
                        brandIndex = i;
                        brandText.setText(pair.name);
                        updateFilterBar(brandText, brandMark, true);
                        selectedFilter.jobBrandList.add(pair);
                    }
                }
            }
        }

        // Visibility follows the server lists alone: a preset dimension whose list came back empty
        // keeps its selection but has no visible bar.
        positionLayout.setVisibility(LList.isEmpty(position1List) ? GONE : VISIBLE);
        cityLayout.setVisibility(LList.isEmpty(cityList) ? GONE : VISIBLE);
        jobTypeLayout.setVisibility(LList.isEmpty(jobTypeList) ? GONE : VISIBLE);
        brandLayout.setVisibility(LList.isEmpty(brandList) ? GONE : VISIBLE);

        // Fires even when nothing matched, so the listener always receives the starting selection,
        // including any defaults added above.
        notifyFilterChanged();
    }

    private void notifyFilterChanged() {
        if (filterListener != null) {
            filterListener.onFilterChanged(selectedFilter);
        }
    }

    /**
     * Holds one list per dimension; the lists are final and changed only in place, so references
     * held elsewhere stay valid. Serializable lets a selection be stored and later handed back
     * through setUserFilter.
     */
    public static class Filter implements Serializable {
        private static final long serialVersionUID = -8687013859327243511L;

        final List<LevelBean> cityList = new ArrayList<>();
        final List<CodeNamePair> position1List = new ArrayList<>();
        final List<CodeNamePair> jobTypeList = new ArrayList<>();
        final List<CodeNamePair> jobBrandList = new ArrayList<>();

        /**
         * Appends each non-empty list of other without clearing this one, so copying into a
         * non-empty Filter accumulates items and duplicates.
         */
        void copy(Filter other) {
            if (!LList.isEmpty(other.cityList)) {
                this.cityList.addAll(other.cityList);
            }
            if (!LList.isEmpty(other.position1List)) {
                this.position1List.addAll(other.position1List);
            }
            if (!LList.isEmpty(other.jobTypeList)) {
                this.jobTypeList.addAll(other.jobTypeList);
            }
            if (!LList.isEmpty(other.jobBrandList)) {
                this.jobBrandList.addAll(other.jobBrandList);
            }
        }

        /**
         * Joins the codes of non-null cities with code 0 or higher, comma-separated. For codes
         * 101, -1 and 202 the result is "101,202"; an empty list, or only "all" entries, gives "".
         */
        public String getCityCodes() {
            StringBuilder codes = new StringBuilder();
            if (cityList.size() > 0) {
                for (int i = 0; i < cityList.size(); i++) {
                    LevelBean city = cityList.get(i);
                    if (city != null && city.code >= 0) {
                        // The comma is added only after something was written, so skipped entries
                        // never leave a leading or doubled separator.
                        if (codes.length() > 0) {
                            codes.append(",");
                        }
                        codes.append(city.code);
                    }
                }
            }
            return codes.toString();
        }

        /**
         * Same joining rule for positions: null entries and negative codes such as the -1 "all"
         * entry are left out.
         */
        public String getPosition1Codes() {
            StringBuilder codes = new StringBuilder();
            if (position1List.size() > 0) {
                for (int i = 0; i < position1List.size(); i++) {
                    CodeNamePair position1 = position1List.get(i);
                    if (position1 != null && position1.code >= 0) {
                        if (codes.length() > 0) {
                            codes.append(",");
                        }
                        codes.append(position1.code);
                    }
                }
            }
            return codes.toString();
        }

        /**
         * Same joining rule for job types; a default job type added by setData is included when
         * its code is 0 or higher.
         */
        public String getJobTypeCodes() {
            StringBuilder codes = new StringBuilder();
            if (jobTypeList.size() > 0) {
                for (int i = 0; i < jobTypeList.size(); i++) {
                    CodeNamePair jobType = jobTypeList.get(i);
                    if (jobType != null && jobType.code >= 0) {
                        if (codes.length() > 0) {
                            codes.append(",");
                        }
                        codes.append(jobType.code);
                    }
                }
            }
            return codes.toString();
        }

        /**
         * Same joining rule for brands; the -1 "all" entry inserted by setData never reaches the
         * output.
         */
        public String getJobBrandCodes() {
            StringBuilder codes = new StringBuilder();
            if (jobBrandList.size() > 0) {
                for (int i = 0; i < jobBrandList.size(); i++) {
                    CodeNamePair brand = jobBrandList.get(i);
                    if (brand != null && brand.code >= 0) {
                        if (codes.length() > 0) {
                            codes.append(",");
                        }
                        codes.append(brand.code);
                    }
                }
            }
            return codes.toString();
        }
    }
}
