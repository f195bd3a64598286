/*
 * Sends a word to the server for a skill-word check. checkSkillWord picks the request type from
 * whether the current user is a geek and passes the caller's callback straight through.
 * checkSkillWordByModel wraps a SkillWordCallback: it forwards start and complete, and it calls
 * onCheckPassed only for a non-sensitive response.
 */
package com.mitera.bradelia.module.my.activity;

import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckSkillWordRequest;
import net.bradelia.api.CheckWorkDirectionSkillWordRequest;
import net.bradelia.api.CheckWorkDirectionSkillWordResponse;
import net.bradelia.base.ApiRequestCallback;

public class SkillWordChecker {

    /**
     * The raw ApiRequestCallback gets the response untouched, so the caller must read the result
     * itself.
     */
    public static void checkSkillWord(String word, ApiRequestCallback callback) {
        if (UserManager.isGeek()) {
            CheckSkillWordRequest request = new CheckSkillWordRequest(callback);
            request.word = word;
            HttpLauncher.execute(request);
        } else {
            CheckWorkDirectionSkillWordRequest request = new CheckWorkDirectionSkillWordRequest(callback);
            request.word = word;
            HttpLauncher.execute(request);
        }
    }

    public static void checkSkillWordByModel(String word, String garbageModelType, final SkillWordCallback callback) {
        CheckWorkDirectionSkillWordRequest request = new CheckWorkDirectionSkillWordRequest(new ApiRequestCallback<CheckWorkDirectionSkillWordResponse>() {
            @Override
            public void onStart() {
                callback.onCheckStart();
            }

            @Override
            public void onSuccess(RequestExtras<CheckWorkDirectionSkillWordResponse> extras) {
                CheckWorkDirectionSkillWordResponse response = extras.value;
                // A null response calls neither onCheckPassed nor the toast, so the caller sees
                // only onCheckStart and onCheckComplete.
                if (response != null) {
                    if (response.isSensitiveWord) {
                        // A sensitive word only shows a toast, and onCheckPassed is skipped.
                        T.ss("输入为敏感词");
                    } else {
                        callback.onCheckPassed();
                    }
                }
            }

            @Override
            public void onComplete() {
                callback.onCheckComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the reason is toasted and onCheckPassed is never called, but
                // onComplete still runs onCheckComplete.
                T.ss(error.getErrorReason());
            }
        });
        request.word = word;
        request.garbageModelType = garbageModelType;
        request.execute();
    }

    public static void checkSkillWordWithCallback(String word, final SkillWordCallback callback) {
        // Sends no model type by passing null for garbageModelType.
        SkillWordChecker.checkSkillWordByModel(word, null, callback);
    }

    public interface SkillWordCallback {

        void onCheckStart();

        void onCheckPassed();

        void onCheckComplete();
    }

}
