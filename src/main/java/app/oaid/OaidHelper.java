/*
 * Static entry points for reading the OAID: the current and compat methods delegate to
 * OaidProvider, while the two deprecated URL-based methods ignore their arguments and either do
 * nothing or return an empty string.
 */
package app.oaid;

import android.content.Context;

import com.alipay.sdk.m.o0.a_2;

import provider.OaidProvider;

public class OaidHelper {

    /**
     * 获取OAID
     * @param context 上下文
     * @return OAID
     */
    public static String getOaid(Context context){

        return OaidProvider.getOaid(context);
    }

    @Deprecated
    public static void requestOaid(String baseUrl, String clientId, Context context, a_2 listener){
    }

    /**
     * @deprecated 始终返回空字符串
     */
    @Deprecated
    public static String getOaidLegacy(String baseUrl, String clientId, Context context) {
        return "";
    }

    @Deprecated
    public static String getOaidCompat(Context context) {
        return OaidProvider.getOaidCompat(context);
    }
}
