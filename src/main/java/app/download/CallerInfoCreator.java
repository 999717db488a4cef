/*
 * Rebuilds a CallerInfo from a Parcel by reading two strings in order and passing them to
 * CallerInfo.create; newArray allocates typed arrays.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.CallerInfo;

public final class CallerInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return CallerInfo.create(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int size) {
        return new CallerInfo[size];
    }
}
