/*
 * The presenter receives input, search and cancel events and answers only by calling ViewCallback
 * methods; isViewActive lets it skip input handling when it returns false.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

/**
 * 高级搜索页的视图与逻辑约定
 */
public interface SearchAdvancedContract {

    interface ViewCallback {
        boolean isViewActive();

        void showClearButton();

        void hideClearButton();

        void showPageOne();

        void showPageTwo();

        void showSuggestions(String input);

        void close();

        void searchEmpty();

        void searchKeyword(String keyword);
    }

    interface Presenter {
        void onInputChanged(String text);

        void search(String text);

        void cancel();
    }
}
