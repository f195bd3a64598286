package com.mitera.bradelia.get;

import androidx.lifecycle.ViewModel;

/**
 * 话题页各页签共用的 ViewModel，由话题页交给各页签的列表 helper
 */
public class GetTopicTabViewModel extends ViewModel {
}
