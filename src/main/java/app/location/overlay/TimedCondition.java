/*
 * A chain condition that is ready only once intervalMillis have passed since the last success. The
 * success time is stored through Endpoints under storageKey, so it outlasts the object. onResult
 * forwards down the chain first and records the time only for a true result.
 */
package app.location.overlay;

import android.content.Context;
import android.text.TextUtils;

public final class TimedCondition extends ConditionBase {
    public Context context;
    public String storageKey;
    public long lastTimeMillis;
    public int intervalMillis;

    public TimedCondition(Context context, int i, String str, ConditionBase next) {
        super(next);
        this.intervalMillis = i;
        this.storageKey = str;
        this.context = context;
    }

    @Override
    public final void onResult(boolean z) {
        super.onResult(z);
        if (z) {
            this.lastTimeMillis = System.currentTimeMillis();
            Endpoints.putValue(this.context, this.storageKey, String.valueOf(this.lastTimeMillis));
        }
    }

    @Override
    public final boolean isReady() {
        long parseLong;
        boolean z = true;
        // A zero time triggers a lazy load from storage; with no stored value it stays 0, so the
        // check passes. With interval 60000, last 1000000 and now 1030000, the gap of 30000 is too
        // short, so the condition is not ready.
        if (this.lastTimeMillis == 0) {
            String value = Endpoints.getValue(this.context, this.storageKey);
            if (!TextUtils.isEmpty(value)) {
                parseLong = Long.parseLong(value);
            } else {
                parseLong = 0;
            }
            this.lastTimeMillis = parseLong;
        }
        if (System.currentTimeMillis() - this.lastTimeMillis < ((long) this.intervalMillis)) {
            z = false;
        }
        return z;
    }
}
