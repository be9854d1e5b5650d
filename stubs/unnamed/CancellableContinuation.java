// Stand-in for an obfuscated kotlinx-coroutines class: CancellableContinuationImpl.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class CancellableContinuation extends CancellableContinuationImpl<Object> {
    public static final StateReader stateUpdater = new StateReader();

    public CancellableContinuation(int resumeMode, Continuation<Object> delegate) {
        super(delegate, resumeMode);
    }

    public Object awaitResult() {
        return getResult();
    }

    // Gives NotCompletedState while the continuation is active, else its final state.
    public static final class StateReader {
        public Object get(CancellableContinuation continuation) {
            return continuation.isActive() ? NotCompletedState.ACTIVE : continuation.getState$kotlinx_coroutines_core();
        }
    }
}
