// Stand-in for a member of kotlinx-coroutines under the name a shrinking tool gave it in a published
// build (the app calls oO0O00.OooO0OO() as a coroutine context): hands on to Dispatchers.IO.
package o0OoO0OO;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class oO0O00 {
    private oO0O00() {}

    public static CoroutineDispatcher OooO0OO() {
        return Dispatchers.getIO();
    }
}
