/*
 * Turns an int read from a Parcel back into a SuperpackState constant.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.SuperpackState;

public final class SuperpackStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The int is an ordinal, so 0 gives the first declared constant, and anything outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        return SuperpackState.values()[parcel.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new SuperpackState[size];
    }
}
