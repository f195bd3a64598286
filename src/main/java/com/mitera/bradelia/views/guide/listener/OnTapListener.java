/*
 * Called by ZPUIGuideMiddleView when it confirms a single tap.
 */
package com.mitera.bradelia.views.guide.listener;

public interface OnTapListener {

		/**
		 * 点击回调
		 */
	void onTap();

}
