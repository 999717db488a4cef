// Stand-in for an obfuscated class of kotlinx-coroutines (the Dispatchers holder, shrunk in a published build):
// OooO0OO() is the background dispatcher and OooO0o0() the main-thread one; both hand on to the real library.
package o0OoO0OO;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class oO0O00 {
    public static CoroutineDispatcher OooO0OO() {
        return Dispatchers.getIO();
    }

    public static CoroutineDispatcher OooO0o0() {
        return Dispatchers.getMain();
    }
}
