/*
 * Hosts a search box above a two-page pager, where page 0 lists query suggestions and page 1 shows
 * hot-hire search results. Each edit of the box is passed to the suggestion page. The keyboard's
 * search action and a tapped suggestion both go through search, which hides the keyboard, moves to
 * page 1 and forwards the query with a source code (1 or 2) to the results page. Focusing or
 * tapping the box returns to page 0. Cancel clears the box, asks the parent tab fragment to switch
 * to tab 0 and refreshes the results. Both pages exist only for geek users; for anyone else the
 * pager is empty and both page fields stay null, so every call into them is null-guarded.
 */
package com.mitera.bradelia.company.module.position;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.NoScrollViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchFragment extends BaseFragment {
    private MEditText searchEditText;
    private ImageView deleteIcon;
    private TextView cancelText;
    private NoScrollViewPager viewPager;
    /**
     * Backs the pager adapter, so list order is page order: index 0 is the suggestion page and
     * index 1 the results page.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set in initFragments and reassigned in instantiateItem, so it points at the fragment the
     * child manager actually attached, which can be a restored instance rather than the one
     * created here.
     */
    private CompanySearchSuggestFragment suggestFragment;
    private SearchHotHireFragment hotHireFragment;
    private TextView.OnEditorActionListener editorActionListener;
    private Bundle arguments;

    public static CompanySearchFragment newInstance(Bundle bundle) {
        CompanySearchFragment companySearchFragment = new CompanySearchFragment();
        companySearchFragment.setArguments(bundle);
        return companySearchFragment;
    }

    public CompanyPositionAllFragment getParentTabFragment() {
        // Returns null unless this fragment is nested in a CompanyPositionAllFragment, so callers
        // must null-check it.
        return (CompanyPositionAllFragment) (getParentFragment() instanceof CompanyPositionAllFragment?getParentFragment():null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(CompanyResources.layout.company_search_fragmentl, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        searchEditText = view.findViewById(CompanyResources.id.company_search_et);
        deleteIcon = view.findViewById(CompanyResources.id.company_search_delete_iv);
        cancelText = view.findViewById(CompanyResources.id.company_search_cancel_tv);
        viewPager = view.findViewById(CompanyResources.id.positionAndTrendContainer);
        viewPager.setScroll(false);
        arguments = getArguments();
        // initFragments must run before setupPager, because the adapter keeps this list and reads
        // its size for the page count.
        initFragments();
        setupPager();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentTabFragment() != null) {
                    // The whole cancel action is skipped when there is no
                    // CompanyPositionAllFragment parent. The context is cast to Activity.
                    ActivityUtils.hideSoftInput((Activity) getContext());
                    // Clearing the text fires afterTextChanged, which hides the delete icon and
                    // requests suggestions for the empty text.
                    searchEditText.setText("");
                    getParentTabFragment().switchTab(0);
                    refreshHotHire();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = searchEditText.getText().toString().trim();
                // The trimmed text decides visibility, so text made only of spaces still hides the
                // delete icon.
                deleteIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Runs on every edit, including the programmatic setText calls in search and
                // resetSearch, so each of those also triggers a suggestion request.
                // suggestFragment is null for non-geek roles, so the call is skipped then.
                if (suggestFragment != null) {
                    suggestFragment.loadSuggestions(searchEditText.getTextContent());
                }
            }
        });
        this.editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but true is returned for every action, so
                // the box consumes other editor actions as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The focus listener reacts only to gaining focus, so clearing focus here does
                    // not send the pager back to page 0.
                    searchEditText.clearFocus();
                    String s = searchEditText.getText().toString().trim();
                    // Source 1 marks a search started from the keyboard; suggestion taps pass 2.
                    search(s, 1);
                }
                return true;
            }
        };
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                // If the box did not have focus, this fires the focus listener, which shows page 0
                // and the keyboard. If it was already focused, no focus event follows.
                searchEditText.requestFocus();
            }
        });
        searchEditText.setOnEditorActionListener(editorActionListener);
        // Covers taps while the box already has focus, when onFocusChange does not fire.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, false);
                ActivityUtils.showSoftInput(getContext(), searchEditText);
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setCurrentItem(0, false);
                    ActivityUtils.showSoftInput(getContext(), searchEditText);
                }
            }
        });
    }

    public void refreshHotHire() {
        if (hotHireFragment != null) {
            hotHireFragment.refresh();
        }
    }

    private void initFragments() {
        // For non-geek users nothing is added, so the pager has zero pages. clear stops the list
        // from doubling when the view is recreated while this fragment instance is kept.
        if(UserManager.isGeek()){
            fragments.clear();
            suggestFragment = CompanySearchSuggestFragment.newInstance();
            hotHireFragment = SearchHotHireFragment.newInstance(getArguments());
            fragments.add(suggestFragment);
            fragments.add(hotHireFragment);
        }
    }

    /**
     * The pager moves to page 1 before setText, and setText also fires the text watcher, so a
     * search starts a suggestion request too.
     */
    public void search(String query, int source) {
        ActivityUtils.hideSoftInput((Activity) getContext());
        viewPager.setCurrentItem(1, false);
        searchEditText.setText(query);
        searchEditText.clearFocus();
        if (hotHireFragment != null) {
            hotHireFragment.search(query, source);
        }
    }
    /**
     * The box is cleared last; the watcher then loads suggestions for the empty text on page 0.
     */
    public void resetSearch() {
        ActivityUtils.showSoftInput(getContext(), searchEditText);
        viewPager.setCurrentItem(0, false);
        searchEditText.setText("");
    }
    public void hideKeyboard() {
        // Guards calls made before onViewCreated has assigned the view.
        if(searchEditText!=null){
            ActivityUtils.hideSoftInput(getContext(), searchEditText);
        }
    }

    private void setupPager() {
        // The child fragment manager makes both pages children of this fragment, which is what
        // lets the suggestion page reach this fragment through getParentFragment.
        CompanyTabAdapter tabAdapter = new CompanyTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // The 4 dp gap between pages is converted to pixels for the pager.
        viewPager.setPageMargin(Scale.dip2px(App.get(), 4.0F));
    }

    private class CompanyTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<BaseFragment> items;

        CompanyTabAdapter(FragmentManager fm, List<BaseFragment> items) {
            // With this behavior only the current page is resumed; the other added page stays in
            // the started state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(items, position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super reuses a fragment already in the child manager under this page's tag and calls
            // getItem only when none exists, hence the field updates below.
            Object item = super.instantiateItem(container, position);
            if (item instanceof CompanySearchSuggestFragment) {
                suggestFragment = (CompanySearchSuggestFragment) item;
            } else if (item instanceof SearchHotHireFragment) {
                hotHireFragment = (SearchHotHireFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Returns 0 for non-geek users, whose list stays empty.
            return items.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
