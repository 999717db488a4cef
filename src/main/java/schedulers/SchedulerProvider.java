package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The RxJava schedulers for I/O and other background work. */
public final class SchedulerProvider {
    private SchedulerProvider() {}

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
