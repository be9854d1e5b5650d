// Stand-in for an obfuscated kotlinx-coroutines type: the state of a continuation not yet resumed.
package unnamed;

public final class NotCompletedState {
    public static final NotCompletedState ACTIVE = new NotCompletedState();
}
