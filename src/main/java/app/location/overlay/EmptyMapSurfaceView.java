/*
 * Implements a GL surface view that draws nothing. Its size and render mode read as zero, it has
 * no parent or holder, it refuses posts, and its setters do nothing. The constructor builds the
 * map delegate around this view and the context, and isEnabled reports whether that delegate
 * exists.
 */
package app.location.overlay;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.ViewParent;

import com.amap.api.col.overlay.OooOo00_2;
import com.amap.api.col.overlay.OooOo_2;
import com.amap.api.col.overlay.o000OOo_2;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;

public final class EmptyMapSurfaceView implements IGLSurfaceView {

    public IAMapDelegate delegate;
    public boolean ready;

    public EmptyMapSurfaceView(Context context) {
    	this(context, (byte) 0);
    }
    
    public EmptyMapSurfaceView(Context context, byte b) {
    	delegate = null;
    	ready = false;
    	// The delegate is created here, so getDelegate returns it and isEnabled is true from the
    	// end of construction.
    	delegate = new o000OOo_2(this, context);
    }
    
    @Override
    public int getRenderMode() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public ViewParent getParent() {
        return null;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if(runnable != null)
            runnable.run();
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public boolean post(Runnable runnable) {
        return false;
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return false;
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void requestRender() {
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public void setEGLConfigChooser(OooOo00_2 configChooser) {
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setEGLContextFactory(OooOo_2 contextFactory) {
    }

    @Override
    public void onDetachedGLThread() {
    }

    @Override
    public void setRenderMode(int i) {
    }

    @Override
    public boolean isEnabled() {
        return delegate != null;
    }

    public IAMapDelegate getDelegate() {
        return delegate;
    }
}
