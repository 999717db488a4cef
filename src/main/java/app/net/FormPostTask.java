/*
 * Sends a form-encoded POST of params to url through HttpUtil when run, and relays the outcome to
 * the stored callback. The anonymous callback given to HttpUtil forwards onSuccess with the
 * response text and onError with the code and message unchanged.
 */
package app.net;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.util.Map;

public class FormPostTask implements Runnable {
    public final HttpUtil.ResponseCallBack callback;
    public final Map<String, String> params;
    public final String url;

    public FormPostTask(Map<String, String> params, String url, HttpUtil.ResponseCallBack callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If url is null or empty, or params or callback is null, run returns without any request
        // and the callback is never invoked, so bad input produces no error signal.
        if (!TextUtils.isEmpty(this.url) && this.params != null && this.callback != null) {
            HttpUtil.doPostRequestByForm(this.url, this.params, null, new HttpUtil.ResponseCallBack() {

                @Override // com.netease.nis.basesdk.HttpUtil.ResponseCallBack
                public void onSuccess(String response) {
                    FormPostTask.this.callback.onSuccess(response);
                }

                @Override // com.netease.nis.basesdk.HttpUtil.ResponseCallBack
                public void onError(int code, String msg) {
                    FormPostTask.this.callback.onError(code, msg);
                }
            });
        }
    }
}
