/*
 * Rebuilds a PrepareResponse from a Parcel by reading a string followed by a nested SuperpackState
 * parcelable.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.PrepareResponse;
import com.google.ar.core.services.downloads.aidl.SuperpackState;

public final class PrepareResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The nested state is read with SuperpackState's class loader so the Parcel can resolve
        // its creator, and a null written in its place comes back as null.
        return PrepareResponse.create(parcel.readString(),
                (SuperpackState) parcel.readParcelable(SuperpackState.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new PrepareResponse[size];
    }
}
