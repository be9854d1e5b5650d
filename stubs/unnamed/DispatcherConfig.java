// Stand-in for an obfuscated kotlinx-coroutines type: the type of Dispatchers.
package unnamed;

public final class DispatcherConfig {
}
