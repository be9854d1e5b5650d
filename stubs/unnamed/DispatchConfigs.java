// Stand-in for an obfuscated kotlinx-coroutines class: Dispatchers.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DispatchConfigs {
    public static final DispatcherConfig defaultConfig = new DispatcherConfig();
    public static final CoroutineContext defaultDispatcher = DispatcherHolder.INSTANCE;
}
