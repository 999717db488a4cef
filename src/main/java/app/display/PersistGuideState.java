/*
 * Holds a static guide state and two preference-backed flags for the guide tips prompt.
 * consumeUnsetFlag returns true only while the stored value is unset, and then sets it to "0".
 * updateGuideAgreed rewrites the stored value as "0" or "1".
 */
package app.display;

public class PersistGuideState {
    public static final String TAG = "OSGI_NCAM_" + PersistGuideState.class.getSimpleName();

    public static int guideState = 49;

    /**
     * 获得引导状态
     */
    public static int getGuideState() {
        return guideState;
    }

    /**
     * 获取“不在 是否同意再次显示界面出现” 状态
     *
     * @return true/false
     */
    public static boolean consumeUnsetFlag() {
        // The default "-1" marks the value as never set; writing "0" makes every later call return
        // false.
        String notSet = PreferencesUtil.readString("persist_never_restore",
                "persist_never_restore_agree_guide_tips_or_not", "-1");
        // 没有设置状态时将其设定为"0"
        if ("-1".equals(notSet)) {
            PreferencesUtil.writeString("persist_never_restore_agree_guide_tips_or_not", "0");
            return true;
        }
        return false;
    }

    /**
     * 获取“不在 是否同意再次显示界面出现” 状态
     *
     * @return true/false
     */
    public static boolean updateGuideAgreed() {
        String agree = PreferencesUtil.readString("persist_never_restore",
                "persist_never_restore_agree_guide_tips_or_not", "0");
        // Any value other than "0", including "-1", is rewritten as "1" and counts as agreed.
        if ("0".equals(agree)) {
            PreferencesUtil.writeString("persist_never_restore_agree_guide_tips_or_not", "0");
            return false;
        } else {
            PreferencesUtil.writeString("persist_never_restore_agree_guide_tips_or_not", "1");
            return true;
        }
    }

    public static void setGuideState(int guideState) {
        PersistGuideState.guideState = guideState;
    }
}
