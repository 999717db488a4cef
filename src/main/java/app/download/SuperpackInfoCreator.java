/*
 * Rebuilds a SuperpackInfo from a Parcel by reading a string, a SuperpackState parcelable and an
 * array of PackInfo parcelables, in that order, and then passing all three to
 * SuperpackInfo.create.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.core.services.downloads.aidl.PackInfo;
import com.google.ar.core.services.downloads.aidl.SuperpackInfo;
import com.google.ar.core.services.downloads.aidl.SuperpackState;

import java.util.ArrayList;
import java.util.List;

public final class SuperpackInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        SuperpackState superpackState = (SuperpackState)parcel.readParcelable(SuperpackState.class.getClassLoader());
        List<PackInfo> arrayList = new ArrayList<>();
        Parcelable[] readParcelableArray = parcel.readParcelableArray(PackInfo.class.getClassLoader());
        // Copies the array into a list one element at a time, and any element that is not a
        // PackInfo throws ClassCastException here.
        for (Parcelable parcelable : readParcelableArray) {
            arrayList.add((PackInfo)parcelable);
        }
        return SuperpackInfo.create(readString, superpackState, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SuperpackInfo[size];
    }
}
