/*
 * Receives the tag labels together with the raw query they came from.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

import java.util.List;

public interface TagListListener {
    void onTagsSelected(List<String> tags, String query);
}
