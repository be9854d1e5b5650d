// Stand-in for the mediation host's API: keeps the ad objects it is given until they are removed.
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PAGMObjectRefs {
    private static final Set<Object> refs = Collections.synchronizedSet(new HashSet<>());

    public static void add(Object object) {
        refs.add(object);
    }

    public static void remove(Object object) {
        refs.remove(object);
    }

    public static boolean contains(Object object) {
        return refs.contains(object);
    }
}
