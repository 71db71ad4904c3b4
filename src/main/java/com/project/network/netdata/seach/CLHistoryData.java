/*
 * Holds the stored search-history strings. The list stays null until it is set, so readers must
 * check for null.
 */
package com.project.network.netdata.seach;

import java.util.List;

/**
 * The saved search history, newest first, as it is stored in the preferences.
 */
public class CLHistoryData {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
