/*
 * Rebuilds a PrepareRequest from a Parcel by reading a string and then an int, which is the order
 * the writer must have used.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.PrepareRequest;

public final class PrepareRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return PrepareRequest.create(parcel.readString(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return new PrepareRequest[size];
    }
}
