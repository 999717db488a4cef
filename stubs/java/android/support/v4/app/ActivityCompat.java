// Stand-in for the Android support library class of this name (com.android.support, not on Maven Central),
// which ARouter (com.alibaba:arouter-api) was compiled against to start the activity a route names: hands on to
// its AndroidX successor, as the jetifier would.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
