package com.mitera.bradelia.views.guide.listener;

/**
 * Notify user click action
 */
public interface OnHighlightClickListener {

		/**
		 * 点击高亮回调
		 */
	void onHighlightClick();

}
