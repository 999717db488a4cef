/*
 * Rebuilds a PackInfo from a Parcel by reading two strings, then a third string parsed as a Uri,
 * in that order, and passing all three to PackInfo.create.
 */
package app.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.PackInfo;

public final class PackInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return PackInfo.create(parcel.readString(), parcel.readString(),
                Uri.parse(parcel.readString()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new PackInfo[size];
    }
}
