/*
 * Callback that receives a new title together with the previously shown title.
 */
package com.mitera.bradelia.module.share.position;

public interface TitleChangeListener {
    void onTitleChanged(String newTitle, String oldTitle);
}
