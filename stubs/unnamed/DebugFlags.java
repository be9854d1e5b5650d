// Stand-in for another SDK's settings: its application id, SDK key and start.
package unnamed;

import android.content.Context;

public final class DebugFlags {
    public static final DebugFlags INSTANCE = new DebugFlags();
    public static String applicationId;
    public static String sdkKey;
    public static Context context;

    public static void initialize(Context context) {
        DebugFlags.context = context;
    }
}
