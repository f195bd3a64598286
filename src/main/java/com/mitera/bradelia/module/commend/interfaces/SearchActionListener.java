/*
 * Reports a tab choice by its checked id, and a filter change as a type and value pair.
 */
package com.mitera.bradelia.module.commend.interfaces;

public interface SearchActionListener {

    void onTabSelected(int checkedId);

    void onFilterChanged(String type, String value);
}
