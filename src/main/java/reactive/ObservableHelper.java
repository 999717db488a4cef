package reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public final class ObservableHelper {
    private ObservableHelper() {}

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source);
    }
}
