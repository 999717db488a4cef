// Stand-in for kotlinx.coroutines.Dispatchers under the name an obfuscator gave it in the published
// build (o0OoO0OO.oO0O00): the dispatchers the app asks for, handed on to the real library.
package o0OoO0OO;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class oO0O00 {
    private oO0O00() {
    }

    /** Dispatchers.IO. */
    public static CoroutineDispatcher OooO0OO() {
        return Dispatchers.getIO();
    }

    /** Dispatchers.Main. */
    public static CoroutineDispatcher OooO0o0() {
        return Dispatchers.getMain();
    }
}
