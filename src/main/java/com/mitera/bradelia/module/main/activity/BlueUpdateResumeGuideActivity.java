/*
 * Inflates the navigation graph in code and adds a nullable serializable argument called params,
 * whose default is the work bean read from the intent. Only then does it set the graph on the
 * host's controller.
 */
package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavType;
import androidx.navigation.fragment.NavHostFragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;

import net.bradelia.api.bean.QueryWorkBean;

/**
 * 蓝领牛人更新简历的引导（路由 /geek_blue_update_resume_activity，AnnexResumeNavigator.start 带最近一段工作打开）：
 * 导航图 geek_navi_blue_update_resume 从问候页到“你还在某公司工作吗”，最近一段工作（DATA_ENTITY）作为导航图参数 params 的默认值
 */
public class BlueUpdateResumeGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_blue_update_resume_guide);
        // The cast and getNavController expect the layout to hold a NavHostFragment with this id.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navi_blue_update_resume_host);
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(R.xml.geek_navi_blue_update_resume);
        QueryWorkBean work = (QueryWorkBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // The argument is added before setGraph because setting the graph opens the start
        // destination with the defaults known at that moment; nullable lets a missing extra pass
        // as null.
        graph.addArgument("params", new NavArgument.Builder()
                .setType(new NavType.SerializableType<>(QueryWorkBean.class))
                .setIsNullable(true)
                .setDefaultValue(work)
                .build());
        controller.setGraph(graph);
    }
}
