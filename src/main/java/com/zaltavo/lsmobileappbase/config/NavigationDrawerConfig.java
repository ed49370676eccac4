/*
 * Holds the drawer's groups of navigation items in one lazily created shared instance. Callers
 * clear the list and add groups in display order to rebuild it, and other code finds items by name
 * through getNavigationItem.
 */
package com.zaltavo.lsmobileappbase.config;

import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;

import java.util.ArrayList;

/**
 * Navigation drawer configuration
 */

public class NavigationDrawerConfig {

    private static NavigationDrawerConfig mInstance;
    private ArrayList<NavigationGroup> mNavigationGroups;

    private NavigationDrawerConfig() {

        mNavigationGroups = new ArrayList<>();
    }

    public static NavigationDrawerConfig getInstance() {
        if (mInstance == null) {
            mInstance = new NavigationDrawerConfig();
        }

        return mInstance;
    }

    public void addNavigationGroup(NavigationGroup navigationGroup) {
        mNavigationGroups.add(navigationGroup);
    }

    public void clearNavigationGroups() {
        mNavigationGroups.clear();
    }

    public ArrayList<NavigationGroup> getNavigationGroups() {
        // Returns the live list, so changes a caller makes to it change the shared configuration.
        return mNavigationGroups;
    }

    /**
     * Scans groups in insertion order and returns the first item whose name equals identifier, so
     * a duplicate name in a later group is never returned. Groups with a null or empty item list
     * are skipped, and null means no match.
     */
    public NavigationItem getNavigationItem(String identifier) {

        for (NavigationGroup navigationGroup : mNavigationGroups) {
            if (navigationGroup.getNavigationItems() != null && navigationGroup.getNavigationItems().size() > 0) {

                for (NavigationItem navigationItem : navigationGroup.getNavigationItems()) {
                    if (navigationItem.getName().equals(identifier)) {
                        return navigationItem;
                    }
                }
            }
        }

        return null;
    }
}
