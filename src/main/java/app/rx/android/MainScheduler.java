package app.rx.android;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainScheduler {
    private MainScheduler() {}

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
