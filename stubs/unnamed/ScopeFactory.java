// Stand-in for an obfuscated kotlinx-coroutines member: Job(parent), with its defaults mask.
package unnamed;

import kotlinx.coroutines.Job;

public final class ScopeFactory {
    public static Job create(Job parent, int defaults) {
        return new JobImpl(parent);
    }
}
