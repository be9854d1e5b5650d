// Stand-in for an obfuscated kotlinx-coroutines type: a Flow, handed on to the one it wraps.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public abstract class Flow implements kotlinx.coroutines.flow.Flow<Object> {
    private final kotlinx.coroutines.flow.Flow<Object> delegate;

    protected Flow(kotlinx.coroutines.flow.Flow<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return delegate.collect(collector, continuation);
    }
}
