/*
 * Carries one vital-sign reading (pulse, both blood pressures, oxygen, breath rate, sample count,
 * elapsed time and a stability flag) between Android components as a Parcelable. The Parcel
 * constructor reads values in the same order that writeToParcel writes them. fakeWave is never
 * written, so a copy rebuilt from a Parcel always has 0.0 there.
 */
package com.lib.health.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * 脉搏，血压，呼吸率
 */
data class VitalSigns(

    //心率
    var beats: Int = 0,

    //收缩压
    var sp: Int = 0,

    //舒张压
    var dp: Int = 0,

    //血氧
    var o2: Int = 0,

    //呼吸率
    var breathRate: Int = 0,

    //采样数
    var counter: Int = 0,

    var time: Double = 0.0,

    //计算结果是否稳定
    var stable: Boolean = false,

    //模拟信号的波形值,不写入Parcel
    var fakeWave: Double = 0.0,

    ) : Parcelable {
    /**
     * Reads the six Ints, then the Double, then the flag byte, in the order writeToParcel writes
     * them; reordering one side without the other shifts every later field. fakeWave takes its
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beats)
        parcel.writeInt(sp)
        parcel.writeInt(dp)
        parcel.writeInt(o2)
        parcel.writeInt(breathRate)
        parcel.writeInt(counter)
        parcel.writeDouble(time)
        // The Boolean travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (stable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * time and fakeWave are left out of the text.
     */
    override fun toString(): String {
        return "VitalSigns(beats=$beats, sp=$sp, dp=$dp, o2=$o2, breathRate=$breathRate, counter=$counter, stable=$stable)"
    }

    /**
     * The companion is named CREATOR because Android looks for a static CREATOR field to rebuild
     * Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<VitalSigns> {
        override fun createFromParcel(parcel: Parcel): VitalSigns {
            return VitalSigns(parcel)
        }

        override fun newArray(size: Int): Array<VitalSigns?> {
            return arrayOfNulls(size)
        }
    }
}
