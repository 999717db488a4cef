package app.collect;

import java.util.List;

public final class SingleItemLists {
    /**
     * A null argument throws NullPointerException. The returned list cannot be modified.
     */
    public static List singletonList(Object o) {
        return UnmodifiableLists.unmodifiableList(new Object[]{o});
    }
}
