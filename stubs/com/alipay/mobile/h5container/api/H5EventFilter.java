/*
 * Stand-in for the Nebula container's event filter (the container is a host program, not rebuilt here): the actions a
 * plugin accepts.
 */
package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

public class H5EventFilter {
    private final Set<String> mActions = new HashSet<>();

    public void addAction(String action) {
        mActions.add(action);
    }

    public boolean hasAction(String action) {
        return mActions.contains(action);
    }
}
