package app.bootstrap;

import com.galdetix.env.EnvSwitcher;

/**
 * 应用相关的配置，如各SDK的AppKey
 */
public class AppConfig {

    public static final String emptyValue = "";
    public static final boolean debugFlag = false;
    public static final boolean testMode = false;
    public static final String packageName = "com.smart.scan";
    /**
     * These initialisers read string resources. AppContextHolder must already hold a context when
     * this class first loads.
     */
    public static final String appName = AppContextHolder.getContext().getString(com.lihang.R.string.app_name);
    public static final boolean enabledFlag = true;

    public static final String userCenterTitle = "用户中心SDK";
    /**
     * EnvSwitcher looks up the environment under this key for the account getters below.
     */
    public static final String projectEnvKey = "usercenterSDK";  // 用户中心用的环境设置
    // umeng相关
    public static final String umengKey = AppContextHolder.getContext().getString(com.smart.scan.R.string.umeng_key);
    public static final String umengMessageSecret = AppContextHolder.getContext().getString(com.smart.scan.R.string.umeng_message_secret);
    public static final String accountMid = AppContextHolder.getContext().getString(com.smart.scan.R.string.account_mid);
    public static final String feedbackAppId = AppContextHolder.getContext().getString(com.smart.scan.R.string.feedback_app_id);
    public static final String feedbackKey = AppContextHolder.getContext().getString(com.smart.scan.R.string.feedback_key);
    public static final String wxAppId = AppContextHolder.getContext().getString(com.smart.scan.R.string.wx_app_id);
    public static final String upgradeAppKey = AppContextHolder.getContext().getString(com.smart.scan.R.string.upgrade_app_key);
    public static final String gaodeKey = AppContextHolder.getContext().getString(com.smart.scan.R.string.gaode_key);

    public static String getAccountUcIv(){
        // Each getter returns the online or the test resource, depending on the environment. It is
        // looked up again on every call, not cached.
        if (EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(AppConfig.projectEnvKey))) {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_aes_iv);
        } else {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_aes_iv_test);
        }
    }

    public static String getAccountUcAes(){
        if (EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(AppConfig.projectEnvKey))) {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_aes);
        } else {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_aes_test);
        }
    }

    public static String getAccountUcKey(){
        if (EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(AppConfig.projectEnvKey))) {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_key);
        } else {
            return AppContextHolder.getContext().getString(com.smart.scan.R.string.account_uc_key_test);
        }
    }
}
