/*
 * Shows a selectable list of countries and regions grouped under index headings, with a side index
 * bar for jumping between groups. onCreate sets up the title bar and index bar, then starts a
 * background thread that parses a JSON string resource in loadCountries. The flattened list comes
 * back in a Message bundle to resultHandler on the main thread, and handleLoadMessage passes it to
 * showCountries. showCountries then wires the RecyclerView, the section decorator and the index
 * bar's scroll-and-overlay behavior, all reading that same list.
 */
package com.mitera.bradelia.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.login.adapter.CountryListAdapter;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListActivity extends BaseActivity {
    /**
     * 展示国家列表
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CountryListActivity.class);
        // Started for a result with request code 0 and the extend animation, the same animation
        // used by both exit paths below.
        ActivityUtils.startActivityForResultWithAnim(context, intent, 0, ActivityUtils.ANIM_EXTEND);
    }

    /**
     * Labels for the side index, in display order: a leading hot-list label followed by the 26
     * letters. findPosition matches each label against item paramName values, so a label only
     * scrolls the list when some group in the country data has exactly that name.
     */
    private final static String[] indexTitles = new String[]{
            "热门",
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private RecyclerView recyclerView;
    private QuickIndexView quickIndexView;
    private MTextView overlayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        AppTitleView titleBar = findViewById(R.id.title_view);
        titleBar.setTitle("选择国家或地区");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(CountryListActivity.this, ActivityUtils.ANIM_EXTEND);
            }
        });
        recyclerView = findViewById(R.id.rv_country);
        quickIndexView = findViewById(R.id.quick_index_view);
        quickIndexView.setBackgroundColor(Color.WHITE);
        // A white background with alpha 0 leaves the index bar transparent; mutate() keeps the
        // alpha change from reaching other users of the same drawable state.
        quickIndexView.getBackground().mutate().setAlpha(0);
        quickIndexView.setIndexer(Arrays.asList(indexTitles));
        int green = ContextCompat.getColor(this, R.color.app_green);
        quickIndexView.setIndexTextColor(green);
        quickIndexView.setIndexTextSize(Scale.dip2px(this, 9));

        overlayText = findViewById(R.id.tv_overlay);
        overlayText.setVisibility(View.GONE);

        // Parsing runs off the main thread, and the list stays empty until the result arrives
        // through resultHandler.
        ThreadHelper.newNamedThread(loadCountriesTask).start();
    }


    /**
     * Created with the activity instance, so it exists before loadCountriesTask can post to it;
     * its messages are handled on the main thread, where views may be touched.
     */
    private Handler resultHandler = ThreadHelper.createMainHandler(this::handleLoadMessage);

    /**
     * Unpacks the list stored by loadCountriesTask and shows it; returning true marks the message
     * handled, and a message without data does nothing.
     */
    private boolean handleLoadMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            List<LevelBean> databeanList = (List<LevelBean>) bundle.getSerializable(AppConstants.DATA_ENTITY);
            showCountries(databeanList);
        }
        return true;
    }

    private Runnable loadCountriesTask = new Runnable() {
        @Override
        public void run() {
            List<LevelBean> list = loadCountries();

            Bundle bundle = new Bundle();
            // The cast holds because loadCountries always returns an ArrayList.
            bundle.putSerializable(AppConstants.DATA_ENTITY, (Serializable) list);

            Message message = Message.obtain();
            message.setData(bundle);
            resultHandler.sendMessage(message);
        }
    };

    private void showCountries(final List<LevelBean> levels) {
        // An empty result, including the one produced when parsing fails, leaves the list with no
        // adapter or layout manager.
        if (LList.isEmpty(levels)) {
            return;
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置线性布局
        recyclerView.setLayoutManager(linearLayoutManager);

        CountrySectionItemDecorator itemDecor = new CountrySectionItemDecorator(this);
        // The decorator is given the paramName at an adapter position, which loadCountries copied
        // from the item's parent group.
        itemDecor.setListener(index -> {
            return getParamNameAt(levels, index);
        });
        recyclerView.addItemDecoration(itemDecor);

        CountryListAdapter adapter = new CountryListAdapter(this, levels);
        recyclerView.setAdapter(adapter);

        quickIndexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChanged(int position, String index) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Example: touching "C" scrolls to the first item whose paramName is "C"; if no
                // group has that name the touch is ignored and no overlay appears.
                int targetPositionInAdapter = findPosition(index);
                if (targetPositionInAdapter < 0) {
                    return;
                }
                // Offset 0 puts the group's first item at the top of the list rather than just
                // bringing it into view.
                layoutManager.scrollToPositionWithOffset(targetPositionInAdapter, 0);

                // Position 0 is the two-character hot-list label, so it gets a smaller size than
                // the single letters.
                if (position == 0) {
                    overlayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    overlayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }

                overlayText.setVisibility(View.VISIBLE);
                overlayText.setText(index);
            }

            /**
             * 查找索引字符串对应列表位置
             *
             * @return 如果不能找到合适的位置，则返回 负值
             */
            private int findPosition(String queryIndexTitle) {
                if (TextUtils.isEmpty(queryIndexTitle)) {
                    return -1;
                }

                // The scan stops at the first match, which is the start of the group because
                // loadCountries adds each group's items next to each other; null entries are
                // skipped.
                int position = -1;
                int size = levels.size();
                for (int i = 0; i < size; i++) {
                    LevelBean levelBean = levels.get(i);
                    if (levelBean == null) {
                        continue;
                    }
                    if (TextUtils.equals(queryIndexTitle, levelBean.paramName)) {
                        position = i;
                        break;
                    }
                }
                return position;
            }

            @Override
            public void onIndexReleased() {
                overlayText.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Supplies the decorator's text for a position; a null entry gives an empty string.
     */
    private static String getParamNameAt(List<LevelBean> levels, int index) {
        LevelBean levelBean = levels.get(index);
        return levelBean != null ? levelBean.paramName : "";
    }

    /**
     * Parses the country_list string resource as a JSON array of groups, each with a name, a code
     * and a subLevelModeList of entries. Each entry becomes a LevelBean whose paramName is its
     * group's name, and the groups' entries are joined in source order into one flat list.
     * Flattening starts only after the whole array parses, so a JSONException anywhere returns an
     * empty list.
     */
    private List<LevelBean> loadCountries() {
        List<LevelBean> getCountryList = new ArrayList<>();
        try {
            List<LevelBean> countryLevelList = new ArrayList<>();

            String country_list = this.getString(R.string.country_list);
            JSONArray cityLevelArray = new JSONArray(country_list);
            int len = cityLevelArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject cityLevelObj = cityLevelArray.optJSONObject(i);
                if (cityLevelObj != null) {
                    LevelBean cl = new LevelBean();
                    String name = cl.name = cityLevelObj.optString("name");
                    cl.code = cityLevelObj.optLong("code");
                    JSONArray subLevelModeListArray = cityLevelObj.optJSONArray("subLevelModeList");

                    int subLen = subLevelModeListArray.length();
                    for (int ii = 0; ii < subLen; ii++) {
                        JSONObject subLevelModeObj = subLevelModeListArray.optJSONObject(ii);
                        if (subLevelModeObj != null) {
                            LevelBean subLevelMode = new LevelBean();
                            // Tagging each entry with its group name lets findPosition and the
                            // section decorator find group boundaries without keeping the group
                            // objects.
                            subLevelMode.paramName = name;
                            subLevelMode.name = subLevelModeObj.optString("name");
                            subLevelMode.code = subLevelModeObj.optInt("code");
                            cl.subLevelModeList.add(subLevelMode);
                        }
                    }

                    countryLevelList.add(cl);
                }
            }

            for (LevelBean levelBean : countryLevelList) {
                if (levelBean == null || levelBean.subLevelModeList == null) {
                    continue;
                }
                getCountryList.addAll(levelBean.subLevelModeList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getCountryList;
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and leaves with the same animation as the title bar's back button
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果点击的是返回键
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_EXTEND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
