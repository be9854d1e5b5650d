// Stand-in for an obfuscated kotlinx-coroutines class: the holder of the IO dispatcher.
package unnamed;

public final class DispatcherHolder {
    public static final yy0 INSTANCE = new yy0();
}
