/*
 * Callback for the two ways to add a resume: creating one or uploading one.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.listener;

public interface ResumeActionListener {
    void onCreateResume();

    void onUploadResume();
}
