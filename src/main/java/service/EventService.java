package service;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.lib.service.data.WlbEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event reporting. The maker's statistics SDK (WLB) is not here, so events are written to the log.
 */
public class EventService {

    private static final String TAG = "EventService";

    public void init(Application application) {
    }

    /** The statistics SDK polls its server for the user's uid; without it there is nothing to poll. */
    public void wlbUidLoop() {
    }

    /** The uid the statistics SDK hands out; without it, this install's id. */
    public String get50Uid() {
        return ServiceLocator.userService.get50Uid();
    }

    /** Whether the first uid fetch came back empty: the install's id is there from the start. */
    public boolean getFirstGetUidIsEmpty() {
        return false;
    }

    public void sendEvent(WlbEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void sendEvent(WlbEvent.Builder builder) {
        sendEvent(builder.build());
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** The device description sent with requests: uid, brand, model and Android version. */
    public JSONObject getHeaderInfo() {
        JSONObject header = new JSONObject();
        try {
            header.put("uid", ServiceLocator.userService.getDeviceUid());
            header.put("brand", getBrand());
            header.put("model", getModel());
            header.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            return null;
        }
        return header;
    }
}
