/*
 * Forwards each log line at once, with no counting: level 0 builds a normal message and any other
 * level an error message, both passed to OooO. a() only calls OooO0o0, since the class holds
 * nothing of its own.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ea;

public final class PlainLogger implements ea {
    @Override
    public final void a(int level, String tag, String message) {
        if (level == 0) {
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO(LogMessageFactory.createMessage(tag, message));
        } else {
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO(LogMessageFactory.createErrorMessage(tag, message));
        }
    }

    @Override
    public final void a() {
        try {
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO0o0();
        } catch (Throwable t) {
        }
    }
}
