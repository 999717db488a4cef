/*
 * Person profile returned by the health endpoints and passed between components as a Parcelable.
 * Omitted constructor arguments take their values from PersonDefaults. valid() requires all five
 * fields to be set. The Parcel constructor reads fields in the same order that writeToParcel
 * writes them.
 */
package com.lib.health.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import text.StringUtils
import person.PersonDefaults

/**
 * Each omitted parameter calls PersonDefaults.getDefaultPerson() on its own, so building with no
 * arguments makes five calls.
 */
@Keep
data class PersonData(var height: Double = PersonDefaults.getDefaultPerson().height,
                      var weight: Double = PersonDefaults.getDefaultPerson().weight,
                      var birth: String = PersonDefaults.getDefaultPerson().birth,
                      var age: Int = PersonDefaults.getDefaultPerson().age,
                      var gender: Int = PersonDefaults.getDefaultPerson().gender) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(height)
        parcel.writeDouble(weight)
        parcel.writeString(birth)
        parcel.writeInt(age)
        parcel.writeInt(gender)
    }

    fun isFemale(): Boolean {
        // Only the value 2 counts as female.
        return gender == 2
    }

    fun valid(): Boolean {
        // Every check must pass: for example, height 170.0, weight 60.0, a non-blank birth and
        // gender 1 still fail if age is 0.
        return height > 0 && weight > 0 && !StringUtils.isBlank(birth) && age > 0 && gender > 0
    }

    companion object {
        @JvmField
        val CREATOR: PersonDataCreator = PersonDataCreator()
    }

    class PersonDataCreator : Parcelable.Creator<PersonData> {

        override fun createFromParcel(parcel: Parcel): PersonData {
            return PersonData(parcel)
        }

        override fun newArray(size: Int): Array<PersonData?> {
            return arrayOfNulls(size)
        }
    }
}
