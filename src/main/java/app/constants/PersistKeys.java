/*
 * Two string prefixes; PERSIST_NEVER_RESTORE starts every PERSIST_*_KEY in AppConstants.
 */
package app.constants;

public class PersistKeys {
    public static final String PERSIST_FOREVER = "persist_forever";
    public static final String PERSIST_NEVER_RESTORE = "persist_never_restore";
}
