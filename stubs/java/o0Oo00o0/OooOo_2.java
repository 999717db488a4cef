// Stand-in for Kotlin's array helpers (kotlin.collections.ArraysKt) under the name an obfuscator gave them in the
// published build (o0Oo00o0.OooOo_2): the member the app calls, handed on to java.util.Arrays as the Kotlin function does.
package o0Oo00o0;

import java.util.Arrays;

public final class OooOo_2 {
    private OooOo_2() {
    }

    /** ArraysKt.contentToString(Object[]): "[a, b, c]". */
    public static String OooO0oo(Object[] array) {
        return Arrays.toString(array);
    }
}
