/*
 * Keeps the map's UI settings as fields and passes changes on to the map delegate. Setters for
 * on-screen controls (zoom buttons, scale, compass, my-location button, indoor switch, logo) store
 * the flag and post a numbered message to a main-looper Handler. The Handler then calls the
 * matching show method with the field's current value, so those updates run on the main thread.
 * Gesture and zoom-centering flags are only stored and read back. Logo margins, logo rate, logo
 * position and zoom position go straight to the delegate on the caller's thread.
 */
package app.location.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IUiSettingsDelegate;

public final class UiSettingsDelegateImpl implements IUiSettingsDelegate {
   /**
    * This is the target of every update, whether it is forwarded directly or through the handler.
    */
   public IAMapDelegate mapDelegate;
   /**
    * By default all gestures, zoom controls, the compass, the logo and the indoor switch start on,
    * while the my-location button and scale controls start off.
    */
   public boolean rotateGesturesEnabled = true;
   public boolean scrollGesturesEnabled = true;
   public boolean tiltGesturesEnabled = true;
   public boolean myLocationButtonEnabled = false;
   public boolean zoomGesturesEnabled = true;
   public boolean zoomControlsEnabled = true;
   public boolean compassEnabled = true;
   public boolean scaleControlsEnabled = false;
   public boolean logoEnabled = true;
   /**
    * Logo and zoom positions are cached here and also forwarded by their setters, so the getters
    * return the last value set, starting at 0 and 1.
    */
   public int logoPosition = 0;
   public int zoomPosition = 1;
   public boolean indoorSwitchEnabled = true;
   public boolean zoomInByScreenCenter = false;
   public boolean gestureScaleByMapCenter = false;
   /**
    * Message codes map as follows: 0 zoom controls, 1 scale, 2 compass, 3 my-location button, 4
    * indoor switch, 5 logo, 6 logo refresh. Each case reads the field when the message is handled,
    * not when it was sent. So setCompassEnabled(false) followed quickly by setCompassEnabled(true)
    * yields two messages that both show true.
    */
   public final Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message message) {
         // With no delegate the message is dropped, but the stored flag still holds the new value
         // for the getters.
         if (message != null && UiSettingsDelegateImpl.this.mapDelegate != null) {
            try {
               switch (message.what) {
                  case 0:
                     UiSettingsDelegateImpl.this.mapDelegate.showZoomControlsEnabled(UiSettingsDelegateImpl.this.zoomControlsEnabled);
                     break;
                  case 1:
                     UiSettingsDelegateImpl.this.mapDelegate.showScaleEnabled(UiSettingsDelegateImpl.this.scaleControlsEnabled);
                     break;
                  case 2:
                     UiSettingsDelegateImpl.this.mapDelegate.showCompassEnabled(UiSettingsDelegateImpl.this.compassEnabled);
                     break;
                  case 3:
                     UiSettingsDelegateImpl.this.mapDelegate.showMyLocationButtonEnabled(UiSettingsDelegateImpl.this.myLocationButtonEnabled);
                     break;
                  case 4:
                     UiSettingsDelegateImpl.this.mapDelegate.showIndoorSwitchControlsEnabled(UiSettingsDelegateImpl.this.indoorSwitchEnabled);
                     break;
                  case 5:
                     UiSettingsDelegateImpl.this.mapDelegate.showLogoEnabled(UiSettingsDelegateImpl.this.logoEnabled);
                     break;
                  case 6:
                     UiSettingsDelegateImpl.this.mapDelegate.refreshLogo();
               }
            } catch (Throwable e) {
               // Any failure in the delegate is passed to ErrorReporter.reportException and not
               // rethrown, so later messages are still handled.
               ErrorReporter.reportException(e, "UiSettingsDelegateImp", "handleMessage");
            }
         }

      }
   };

   public UiSettingsDelegateImpl(IAMapDelegate delegate) {
      this.mapDelegate = delegate;
   }

   /**
    * The rate is not cached. It is read back from the delegate, matching setLogoMarginRate, which
    * stores nothing here.
    */
   @Override
   public final float getLogoMarginRate(int position) {
      return this.mapDelegate.getLogoMarginRate(position);
   }

   @Override
   public final int getLogoPosition() throws RemoteException {
      return this.logoPosition;
   }

   @Override
   public final int getZoomPosition() throws RemoteException {
      return this.zoomPosition;
   }

   @Override
   public final boolean isCompassEnabled() throws RemoteException {
      return this.compassEnabled;
   }

   @Override
   public final boolean isGestureScaleByMapCenter() throws RemoteException {
      return this.gestureScaleByMapCenter;
   }

   @Override
   public final boolean isIndoorSwitchEnabled() throws RemoteException {
      return this.indoorSwitchEnabled;
   }

   @Override
   public final boolean isLogoEnable() {
      return this.logoEnabled;
   }

   @Override
   public final boolean isMyLocationButtonEnabled() throws RemoteException {
      return this.myLocationButtonEnabled;
   }

   @Override
   public final boolean isRotateGesturesEnabled() throws RemoteException {
      return this.rotateGesturesEnabled;
   }

   @Override
   public final boolean isScaleControlsEnabled() throws RemoteException {
      return this.scaleControlsEnabled;
   }

   @Override
   public final boolean isScrollGesturesEnabled() throws RemoteException {
      return this.scrollGesturesEnabled;
   }

   @Override
   public final boolean isTiltGesturesEnabled() throws RemoteException {
      return this.tiltGesturesEnabled;
   }

   @Override
   public final boolean isZoomControlsEnabled() throws RemoteException {
      return this.zoomControlsEnabled;
   }

   @Override
   public final boolean isZoomGesturesEnabled() throws RemoteException {
      return this.zoomGesturesEnabled;
   }

   @Override
   public final boolean isZoomInByScreenCenter() {
      return this.zoomInByScreenCenter;
   }

   @Override
   public final void requestRefreshLogo() {
      // This message carries no flag; the handler only asks the delegate to refresh the logo.
      this.handler.obtainMessage(6).sendToTarget();
   }

   @Override
   public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
      this.setRotateGesturesEnabled(enabled);
      this.setTiltGesturesEnabled(enabled);
      this.setZoomGesturesEnabled(enabled);
      this.setScrollGesturesEnabled(enabled);
   }

   @Override
   public final void setCompassEnabled(boolean enabled) throws RemoteException {
      this.compassEnabled = enabled;
      this.handler.obtainMessage(2).sendToTarget();
   }

   @Override
   public final void setGestureScaleByMapCenter(boolean enabled) throws RemoteException {
      // The value is only stored; nothing here passes it to the delegate.
      this.gestureScaleByMapCenter = enabled;
   }

   @Override
   public final void setIndoorSwitchEnabled(boolean enabled) throws RemoteException {
      this.indoorSwitchEnabled = enabled;
      this.handler.obtainMessage(4).sendToTarget();
   }

   @Override
   public final void setLogoBottomMargin(int margin) {
      this.mapDelegate.setLogoBottomMargin(margin);
   }

   @Override
   public final void setLogoEnable(boolean enabled) {
      this.logoEnabled = enabled;
      this.handler.obtainMessage(5).sendToTarget();
   }

   @Override
   public final void setLogoLeftMargin(int margin) {
      this.mapDelegate.setLogoLeftMargin(margin);
   }

   @Override
   public final void setLogoMarginRate(int position, float rate) {
      this.mapDelegate.setLogoMarginRate(position, rate);
   }

   @Override
   public final void setLogoPosition(int position) throws RemoteException {
      // The position is stored first, then forwarded on the calling thread rather than through the
      // handler.
      this.logoPosition = position;
      this.mapDelegate.setLogoPosition(position);
   }

   @Override
   public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
      this.myLocationButtonEnabled = enabled;
      this.handler.obtainMessage(3).sendToTarget();
   }

   @Override
   public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
      this.rotateGesturesEnabled = enabled;
   }

   @Override
   public final void setScaleControlsEnabled(boolean enabled) throws RemoteException {
      this.scaleControlsEnabled = enabled;
      this.handler.obtainMessage(1).sendToTarget();
   }

   @Override
   public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
      this.scrollGesturesEnabled = enabled;
   }

   @Override
   public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
      this.tiltGesturesEnabled = enabled;
   }

   @Override
   public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
      this.zoomControlsEnabled = enabled;
      this.handler.obtainMessage(0).sendToTarget();
   }

   @Override
   public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
      this.zoomGesturesEnabled = enabled;
   }

   @Override
   public final void setZoomInByScreenCenter(boolean enabled) {
      this.zoomInByScreenCenter = enabled;
   }

   @Override
   public final void setZoomPosition(int position) throws RemoteException {
      // Like the logo position, the zoom position is stored and then forwarded directly, not
      // through the handler.
      this.zoomPosition = position;
      this.mapDelegate.setZoomPosition(position);
   }
}
