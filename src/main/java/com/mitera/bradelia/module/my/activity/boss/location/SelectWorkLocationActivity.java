/*
 * Lets a boss pick a work location from a page with a city button, a keyword field, a search
 * button and a result list. Search sends an AMap POI query limited to the job's city, and
 * onPoiSearched refills the parallel pois and labels lists behind the list view. Picking an item
 * turns it into a ServerTranslatedPoiAddressBean and returns it with the raw PoiItem as RESULT_OK.
 * The city picker is a SelectCityFragment pushed over the page; selectCity and refreshCity are
 * public so the city can be changed and the button updated.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

/**
 * 选择工作地点：按关键词在职位所在城市搜索地点，选中的地点以 POI_TRANSLATE_ADDRESS 与 PoiItem 返回
 */
public class SelectWorkLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * The job from the intent, or a blank JobBean; its city sets the search scope and becomes
     * poiCity in the result, and selectCity changes it.
     */
    private JobBean job;
    /**
     * Kept parallel to labels: label i describes pois.get(i), and the list's pick index is used
     * directly on pois.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private android.widget.ListView resultList;
    private android.widget.TextView cityButton;

    /**
     * @param okAction 选中地点的按钮文字
     */
    public static Intent newIntent(Context context, JobBean job, boolean fromEdit, String okAction) {
        Intent intent = new Intent(context, SelectWorkLocationActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, job);
        intent.putExtra(AppConstants.DATA_BOOLEAN, fromEdit);
        intent.putExtra(AppConstants.DATA_STRING, okAction);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        job = (JobBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // With no job passed in, the city is empty until one is chosen, so searches run with an
        // empty city.
        if (job == null) {
            job = new JobBean();
        }
        LinearLayout content = PageViews.page(this, "选择工作地点");
        final EditText keyword = new EditText(this);
        keyword.setHint("搜索写字楼、小区、学校");
        // Created with empty text that refreshCity fills just below; cityButton must be assigned
        // before refreshCity runs.
        cityButton = PageViews.button(this, content, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added over the content and put on the back stack, so Back closes the picker and
                // returns to this page.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new SelectCityFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        refreshCity();
        content.addView(keyword);
        PageViews.button(this, content, "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = keyword.getText().toString().trim();
                // A blank keyword starts no search.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Query takes the keyword, an empty type and the job's city; results come back to
                // this activity through onPoiSearched.
                PoiSearch search = new PoiSearch(SelectWorkLocationActivity.this, new PoiSearch.Query(text, "", job.city));
                search.setOnPoiSearchListener(SelectWorkLocationActivity.this);
                search.searchPOIAsyn();
            }
        });
        resultList = PageViews.list(this, content, labels, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                // The index is valid for pois because onPoiSearched fills both lists together.
                returnResult(pois.get(index));
            }
        });
    }

    /**
     * 换搜索的城市；clearResults 时清掉上一个城市的搜索结果
     */
    public void selectCity(String city, boolean clearResults) {
        // An empty city is ignored and the job keeps its old city.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        job.city = city;
        // Without clearResults the old results stay. refreshCity is not called here, so the button
        // text changes only when refreshCity is called.
        if (clearResults) {
            pois.clear();
            labels.clear();
            ((android.widget.ArrayAdapter<?>) resultList.getAdapter()).notifyDataSetChanged();
        }
    }

    public void refreshCity() {
        cityButton.setText("城市：" + (TextUtils.isEmpty(job.city) ? "请选择" : job.city));
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Each search replaces the earlier results; an empty or null result also clears the list
        // and shows a toast. The result code is not checked.
        pois.clear();
        labels.clear();
        if (result != null && !LList.isEmpty(result.getPois())) {
            for (PoiItem item : result.getPois()) {
                pois.add(item);
                // The label is "title\nsnippet", and a null snippet leaves the second line empty.
                labels.add(item.getTitle() + "\n" + (item.getSnippet() == null ? "" : item.getSnippet()));
            }
        } else {
            T.ss("没有找到相关地点");
        }
        ((android.widget.ArrayAdapter<?>) resultList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    private void returnResult(PoiItem item) {
        ServerTranslatedPoiAddressBean address = new ServerTranslatedPoiAddressBean();
        address.poiTitle = item.getTitle();
        // poiTitle and poiStreet both take the title, and snippet and poiAddress both take the
        // snippet.
        address.poiStreet = item.getTitle();
        address.snippet = item.getSnippet();
        address.poiArea = item.getAdName();
        // The city comes from the job, not from the POI; the province falls back to the job's when
        // the POI has none.
        address.poiCity = job.city;
        address.poiProvince = TextUtils.isEmpty(item.getProvinceName()) ? job.province : item.getProvinceName();
        address.poiAddress = item.getSnippet();
        address.poiType = item.getTypeDes();
        // Without a coordinate, latitude and longitude keep the bean's default values.
        if (item.getLatLonPoint() != null) {
            address.poiLatitude = item.getLatLonPoint().getLatitude();
            address.poiLongitude = item.getLatLonPoint().getLongitude();
        }
        Intent data = new Intent();
        data.putExtra("POI_TRANSLATE_ADDRESS", address);
        data.putExtra("PoiItem", item);
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(this);
    }
}
