/*
 * Callback for a chosen post, which passes its title, name and avatar as strings.
 */
package com.mitera.bradelia.module.company.circle.listener;

public interface PostActionListener {
    void onPostSelected(String title, String name, String avatar);
}
