package app.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UnmodifiableLists {

    /**
     * The elements are copied, so later writes to the array don't show in the list. A null array
     * or element throws NullPointerException.
     */
    public static List unmodifiableList(Object[] objArr) {
        List arrayList = new ArrayList(objArr.length);
        int length = objArr.length;
        int i = 0;
        while (i < length) {
            Object obj = objArr[i];
            Objects.requireNonNull(obj);
            arrayList.add(obj);
            i++;
        }
        return Collections.unmodifiableList(arrayList);
    }
}
