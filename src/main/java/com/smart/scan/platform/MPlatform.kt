/*
 * Holds fixed build flags as getters that return constants, derives grouped checks from them by
 * OR-ing single flags, and keeps the package-name strings of the app variants. Each flag is read
 * through a getter, so the grouped checks are recomputed on every access and never cached. Only
 * isDefaultPlatform is currently true. That makes isAnyModernPlatform true, while
 * isAnyNonDefaultPlatform and isAnyTabletLayout are false.
 */
package com.smart.scan.platform

/**
 * Fixed platform flags of this build, the grouped checks built from them,
 * and the package names of the known application variants.
 */
class MPlatform {

    // --- Package name constants ---

    interface PackageName {
        /**
         * These are compile-time constants in the companion of an interface, so callers write
         * MPlatform.PackageName.X and the value is inlined at each use site.
         */
        companion object {
            const val AI_SCAN = "com.smart.scan"
            const val MIAO_MIAO = "com.scan.miao"
            const val CLOUD_MASTER = "com.scan.cloudmaster"
            const val SCAN_ALMIGHTY = "com.scan.almighty"
            const val TOMATO_SCAN = "com.tomato.scan"
            const val SCAN_ASSIST = "com.scan.assist"
            const val SCAN_CS = "com.stonehill.scan.cs"
            const val SCAN_MASTER = "com.stonehill.scan.master"
            const val SCAN_CZ = "com.stonehill.scan.cz"
            const val SCAN_CR = "com.stonehill.scan.cr"
            const val SCAN_QNSMCLW = "com.stonehill.scan.qnsmclw"
            const val HOMEWORK = "com.homework.master"
            const val SCAN_QNSMWJSB = "com.stonehill.scan.qnsmwjsb"
            const val ZYFDY = "com.stonehill.homework.zyfdy"
            const val PAPER = "com.homework.paper"
        }
    }

    /**
     * Platform flags and the combined checks built from them.
     */
    companion object PlatformFlags {

        /**
         * This includes the default flag, so while isDefaultPlatform returns true this is true
         * whatever the other flags say.
         */
        @JvmStatic
        val isAnyModernPlatform: Boolean get() = isDefaultPlatform || isKioskMode || isLegacyMode || isAnyNonDefaultPlatform



        /**
         * True when any one of these nine flags is set. All nine are currently false, so this
         * returns false and sends PlatformFeatures to its fallback branches.
         */
        @JvmStatic
        val isAnyNonDefaultPlatform: Boolean get() = isVrLayout || isPhoneLayout || isHarmonyOs || isTvLayout ||
                isWearLayout || isDesktopLayout || isCarLayout || isFoldableLayout || isExperimentEnabled



        @JvmStatic
        val isFoldableLayout: Boolean get() = false



        @JvmStatic
        val isLegacyMode: Boolean get() = false



        @JvmStatic
        val isCarLayout: Boolean get() = false



        @JvmStatic
        val isTvLayout: Boolean get() = false



        /**
         * Groups the tablet, watch and printer layouts. None of these three is part of
         * isAnyNonDefaultPlatform, so a build can be tablet-type without being non-default.
         */
        @JvmStatic
        val isAnyTabletLayout: Boolean get() = isTabletLayout || isWatchLayout || isPrinterLayout

        @JvmStatic
        val isPhoneLayout: Boolean get() = false



        @JvmStatic
        val isHarmonyOs: Boolean get() = false



        @JvmStatic
        val isExperimentEnabled: Boolean get() = false



        @JvmStatic
        val isDesktopLayout: Boolean get() = false



        /**
         * This is the only flag that returns true. Setting it to false alone would also make
         * isAnyModernPlatform false.
         */
        @JvmStatic
        val isDefaultPlatform: Boolean get() = true



        @JvmStatic
        val isKioskMode: Boolean get() = false



        @JvmStatic
        val isVrLayout: Boolean get() = false



        @JvmStatic
        val isWatchLayout: Boolean get() = false



        @JvmStatic
        val isWearLayout: Boolean get() = false



        @JvmStatic
        val isTabletLayout: Boolean get() = false


        @JvmStatic
        val isPrinterLayout: Boolean get() = false
    }
}
