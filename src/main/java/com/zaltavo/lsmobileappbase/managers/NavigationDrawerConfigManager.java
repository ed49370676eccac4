/*
 * Rebuilds the shared NavigationDrawerConfig from a map of navigation groups keyed by name. One
 * manager is created lazily and holds the config instance it fetched when it was built. Before
 * each group is added, its map key is stamped onto it as its name.
 */
package com.zaltavo.lsmobileappbase.managers;

import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class NavigationDrawerConfigManager {

    private static NavigationDrawerConfigManager sInstance = null;
    private NavigationDrawerConfig mNavigationDrawerConfig;

    private NavigationDrawerConfigManager() {
        mNavigationDrawerConfig = NavigationDrawerConfig.getInstance();
    }

    public static NavigationDrawerConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavigationDrawerConfigManager();
        }
        return sInstance;
    }

    public void updateNavigationDrawerConfig(LinkedHashMap<String, NavigationGroup> navigationHashMap) {
        // A null or empty map returns before anything is cleared, so the drawer keeps its earlier
        // groups instead of ending up empty.
        if (mNavigationDrawerConfig == null || navigationHashMap == null || navigationHashMap.size() <= 0) {
            return;
        }

        mNavigationDrawerConfig.clearNavigationGroups();

        // A LinkedHashMap iterates in insertion order, so the groups are added in the order the
        // map received them.
        Iterator<Map.Entry<String, NavigationGroup>> iterator = navigationHashMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, NavigationGroup> pair = iterator.next();
            String navigationGroupName = pair.getKey();
            NavigationGroup navigationGroup = pair.getValue();
            navigationGroup.setName(navigationGroupName);
            mNavigationDrawerConfig.addNavigationGroup(navigationGroup);
        }
    }

}
