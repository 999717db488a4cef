/*
 * Retries a license check for the map's pro (custom style) functions in the background and
 * switches those functions off once the check fails or gives up. run posts delayed messages to a
 * main-looper Handler. Each message that arrives before the check is settled hands one shared
 * AuthProTask to TaskExecutor, whose runTask counts the attempt, loads the auth result and settles
 * the outcome. The settled flag and the attempt counter are static, so every instance shares them,
 * and both the constructor and interrupt reset them.
 */
package app.location.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.col.overlay.je;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.MapConfig;

import java.lang.ref.WeakReference;

public final class AuthCheckThread extends Thread {

    public IAMapDelegate delegate;
    public WeakReference<Context> contextRef;
    public AuthProTask authTask;
    /**
     * Static flag set once an answer is reached or the retries run out; each later message and
     * task returns early while it is true.
     */
    public static boolean authDone;
    /**
     * Counts runTask calls; with maxRetries at 3, the fourth call sees 4 > 3 and gives up.
     */
    public static int attempts;
    public static int maxRetries;
    /**
     * Milliseconds between posted attempts; the nth message waits n * interval, so the defaults
     * give 30, 60, 90 and 120 seconds.
     */
    public static long interval = 30000L;
    public Handler handler;

    public AuthCheckThread(Context context, IAMapDelegate mCallback) {
    	super();
        contextRef = null;
        authTask = null;
        // Messages are handled on the main thread, but the check itself goes to TaskExecutor so
        // the loading runs off it.
        handler = new Handler(Looper.getMainLooper()) {
		    
		    @Override
		    public final void handleMessage(Message message) {
		        super.handleMessage(message);
		        if(AuthCheckThread.isAuthDone())
		            return;
		        // The task is created on the first message and reused, so its loader carries over
		        // between retries.
		        if(authTask == null)
		           authTask = new AuthProTask(delegate, contextRef == null ? null : contextRef.get());
		        TaskExecutor.getInstance().execute(authTask);
		    }
        };
        
        if(context != null)
            contextRef = new WeakReference(context);
        delegate = mCallback;
        // Resets the shared static counter and flag, which also affects any other instance still
        // waiting on messages.
        AuthCheckThread.resetState();
    }

    @Override
    public final void interrupt() {
        delegate = null;
        contextRef = null;
        // Dropping pending messages stops further attempts from reaching the task.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        authTask = null;
        AuthCheckThread.resetState();
        super.interrupt();
    	return;
    }

    @Override
    public final void run() {
        // Any Throwable from posting is reported and logged rather than escaping the thread.
        try {
            scheduleRetries();
        	return;
        	
        } catch (Throwable e) {
            ErrorReporter.reportException(e, "AMapDelegateImpGLSurfaceView", "mVerfy");
            e.printStackTrace();
            LogDispatcher.logNormalError(LogConfig.authLogType, (new StringBuilder("auth pro exception ")).append(e.getMessage()).toString());
        	return;	
        }
    }

    public static void resetState() {
        attempts = 0;
        authDone = false;
    }

    // Posts maxRetries + 1 delayed auth attempts, spaced by interval.
    public final void scheduleRetries() {
        if(authDone)
            return;
        int i = 0;
        // The delay grows with i, from 1 to maxRetries + 1, so no two messages share a send time.
        while(i <= maxRetries) {
                i++;
                handler.sendEmptyMessageDelayed(0, (long)i * interval);
        }
    	return;
    }

    public static boolean setAuthDone() {
        authDone = true;
        return true;
    }

    public static boolean isAuthDone() {
        return authDone;
    }
    
    public static int nextAttempt() {
        // Returns the value before the increment; runTask reads getAttempts for the new count.
        return attempts++;
    }

    public static int getAttempts() {
        return attempts;
    }
    
    public static int getMaxRetries() {
        return maxRetries;
    }

    public static AuthProTask setAuthTask(AuthCheckThread thread, AuthProTask task) {
        thread.authTask = task;
        return task;
    }

    public static AuthProTask getAuthTask(AuthCheckThread thread) {
        return thread.authTask;
    }

    public static IAMapDelegate getDelegate(AuthCheckThread thread) {
        return thread.delegate;
    }
    
    public static WeakReference<Context> getContextRef(AuthCheckThread thread) {
        return thread.contextRef;
    }

    static {
    	maxRetries = 3;
    	attempts = 0;
    	authDone = false;
    }
    
    /**
     * Holds the delegate and context weakly, so a pending task does not keep them alive.
     */
    public static final class AuthProTask extends je {

        public WeakReference<IAMapDelegate> delegateRef;
        public WeakReference<Context> contextRef;
        public ProAuthLoader authData;

        public AuthProTask(IAMapDelegate delegate, Context context) {
            super();
            delegateRef = null;
            contextRef = null;
            delegateRef = new WeakReference(delegate);
            if(context != null)
                contextRef = new WeakReference(context);
        }

        // Turns off the pro (custom style) functions on the GL thread when the key is not authorized.
        public final void applyProConfig() {
            if(delegateRef == null || delegateRef.get() == null)
                return;
            final IAMapDelegate authDelegate = delegateRef.get();
            if(authDelegate != null) {
            	if(authDelegate.getMapConfig() == null)
            		return;
            	// The change runs later through queueEvent, so the runnable checks the delegate
            	// and config again before using them.
            	Runnable newRunnable = new Runnable() {
            			
					@Override
					public final void run() {
        				if(authDelegate != null && authDelegate.getMapConfig() != null) {
        					MapConfig mapConfig = authDelegate.getMapConfig();
        					mapConfig.setProFunctionAuthEnable(false);
        					// Only when pro functions are in use does it reapply the current
        					// custom-style flag, reload the style and show the user a message.
        					if(mapConfig.isUseProFunction()) {
                                authDelegate.setMapCustomEnable(mapConfig.isCustomStyleEnable(), true);
                                authDelegate.reloadMapCustomStyle();
                                UserNotifier.showMessage((contextRef == null) ? null : contextRef.get(), "鉴权失败，当前key没有自定义纹理的使用权限，自定义纹理相关内容，将不会呈现！");
        					}
        				}
            		}
            	};
                authDelegate.queueEvent(newRunnable);
            }
        }

		@Override
		public final void runTask() {
            try {
                if(AuthCheckThread.isAuthDone())
                    return;
                // The loader is built once, and only if the context is still reachable; without
                // it, attempts only count toward the limit.
                if(authData == null && contextRef != null && contextRef.get() != null)
                    authData = new ProAuthLoader(contextRef.get(), "");
               
                AuthCheckThread.nextAttempt();
                
                // Past the limit the check stops and treats the key as not authorized.
                if(AuthCheckThread.getAttempts() > AuthCheckThread.getMaxRetries()) {
                	AuthCheckThread.setAuthDone();
                    applyProConfig();
                } else {
                	ConfigLoader mData = authData;
                    if(mData != null) {
                    	ProAuthLoader.AuthResult proData = (ProAuthLoader.AuthResult)mData.loadData();
                        // A null result leaves authDone false, so the next posted message retries;
                        // any non-null result settles the check, disabling pro functions first
                        // when the key is not authorized.
                        if(proData != null) {
                        	if(!proData.proAuthorized)
                        		applyProConfig();
                            AuthCheckThread.setAuthDone();
                        }
                    }
                }
        	
        	} catch (Throwable e) {
	            // A failure after the counter step still counts as an attempt, and the next
	            // message tries again.
	            ErrorReporter.reportException(e, "authForPro", "loadConfigData_uploadException");
	            LogDispatcher.logNormalError(LogConfig.authLogType, (new StringBuilder("auth exception get data ")).append(e.getMessage()).toString());
        	}
    		return;
        }
    }
}
