package router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's one handle on ARouter: every member hands on to {@link ARouter#getInstance()}.
 * getInstance(), get() and instance() are the names its callers use for the same object.
 */
public final class ARouterHolder {
    private static final ARouterHolder INSTANCE = new ARouterHolder();

    private ARouterHolder() {
    }

    public static ARouterHolder getInstance() {
        return INSTANCE;
    }

    public static ARouterHolder get() {
        return INSTANCE;
    }

    public static ARouterHolder instance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T findService(Class<? extends T> service) {
        return navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }
}
