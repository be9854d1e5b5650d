// Stand-in for the mediation host's API: banner sizes an adapter supports, and matching a request against them.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.os.Bundle;

import java.util.List;

public class PAGMBannerUtils {
    // The size of the collection equal to the requested one, or null where none is.
    public static PAGMBannerSize mappingSize(Bundle serverParameters, PAGMBannerSize requested, PAGMBannerCollection collection) {
        for (PAGMBannerSize size : collection.sizes) {
            if (size.getWidth() == requested.getWidth() && size.getHeight() == requested.getHeight()) {
                return size;
            }
        }
        return null;
    }

    public static class PAGMBannerCollection {
        public final List<PAGMBannerSize> sizes;

        public PAGMBannerCollection(List<PAGMBannerSize> sizes, boolean supported) {
            this.sizes = sizes;
        }
    }
}
