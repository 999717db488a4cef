package com.smart.scan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.scan.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import scanserver.ScanServer;
import service.ServiceLocator;
import util.ClickGuard;

/**
 * The host's part of a start under Robolectric, doing what a phone does: Robolectric creates the
 * manifest's Application; this launches the manifest's launcher activity and then every activity
 * the app starts, runs the main looper as time passes, and reads what the screen shows.
 */
public final class AppHost {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the launcher activity of the manifest. */
    public Activity launch() {
        // Robolectric keeps the app's statics from test to test while its clock starts again; a
        // launch is a fresh process, whose click guard has seen no click yet.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -1000L);
        Application app = application();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the server replacement on a free port of this machine and points the app's
     * environment setting at it.
     */
    public static ScanServer startServer() throws IOException {
        ScanServer server = ScanServer.start(0, new File("../stubs/data"));
        System.setProperty("env.scan", server.baseUrl());
        return server;
    }

    /**
     * A first start: launches the app, agrees to the privacy terms and lets the splash hand over,
     * then leaves the cold-start VIP page an unpaid user gets on top of the main screen.
     */
    public MainActivity startToMainScreen() {
        launch();
        run(Duration.ofMillis(500));
        tap("同意");
        run(Duration.ofSeconds(3));
        top().onBackPressed();
        return (MainActivity) run(Duration.ofSeconds(1));
    }

    /**
     * Signs in as a user does, by 登录/注册 on the mine tab (the user center's login page signs in its local
     * user), then goes back to the first tab; gives the ticket the app's requests now carry.
     */
    public String signIn(MainActivity main) {
        main.bottomTabView.getChildAt(3).performClick();
        run(Duration.ofSeconds(1));
        tap("登录/注册");
        run(Duration.ofSeconds(1));
        main.bottomTabView.getChildAt(0).performClick();
        run(Duration.ofSeconds(1));
        return ServiceLocator.getUserService().getTicket();
    }

    /** Starts the activity an intent names, as the system would. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // An activity that finishes in onCreate goes from there straight to onDestroy, as on a phone.
            if (controller.get().isFinishing()) {
                return controller.destroy().get();
            }
            controllers.add(controller.start().postCreate(null).resume().visible().topActivityResumed(true));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The open screens, from the first started to the top. */
    public List<Activity> screens() {
        List<Activity> screens = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : controllers) {
            screens.add(controller.get());
        }
        return screens;
    }

    /** The activity on top: the last one started that has not finished. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Lets time pass in steps, starting each activity the app asks for and closing the ones that
     * finished, until the given time is over.
     */
    public Activity run(Duration duration) {
        long steps = Math.max(1, duration.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The display draws the top screen each frame (views lay out some of their state in onDraw).
            Activity top = top();
            if (top != null && top.getWindow().getDecorView().getWidth() > 0) {
                View root = top.getWindow().getDecorView();
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // Work on the app's own threads and the network takes real time.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Activities started from a screen or the application context land in one list, which
            // hands them out newest first; the system starts them in the order the app asked for.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(application()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    controllers.remove(controller);
                }
            }
        }
        return top();
    }

    /** The dialog showing on top, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the visible view showing the given text, on the dialog if one shows, else on the top screen. */
    public boolean tap(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            return false;
        }
        // A finger on a text lands on the nearest view that takes clicks.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The texts a person sees on a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
