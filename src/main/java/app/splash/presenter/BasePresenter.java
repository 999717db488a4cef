/*
 * Stores one attached view; detachView sets it back to null.
 */
package app.splash.presenter;

/**
 * 参照 MVP 模式
 */
public abstract class BasePresenter<T> {
    public T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

}
