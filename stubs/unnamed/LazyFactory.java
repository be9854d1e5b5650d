// Stand-in for an obfuscated kotlin-stdlib member: lazy { }.
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyFactory {
    public static LazyHolder create(Function0 initializer) {
        return new LazyHolder(LazyKt.lazy(initializer));
    }

    public static LazyHolder lazyInit(Function0 initializer) {
        return create(initializer);
    }

    public static LazyHolder lazy(Function0 initializer) {
        return create(initializer);
    }
}
