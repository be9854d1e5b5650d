// Stand-in for an obfuscated kotlinx-coroutines type: a Job.
package unnamed;

import kotlinx.coroutines.Job;

public final class iq0 {
    public final Job job;

    public iq0(Job job) {
        this.job = job;
    }
}
