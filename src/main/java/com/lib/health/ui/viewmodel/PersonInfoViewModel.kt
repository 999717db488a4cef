/*
 * Holds editable profile fields for gender, birthday, weight and height in LiveData and submits
 * them. loadPersonData seeds all four, using a default PersonData when given null; submit takes
 * its values as arguments rather than reading the LiveData. On success it posts a TileStatRecord
 * on the event bus and finishes the activity; on failure it toasts the message.
 */
package com.lib.health.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lib.base.util.ktx.finishPage
import com.lib.health.api.submitPersonInfo
import com.lib.health.bean.PersonData
import com.lib.health.bean.SubmitPersonInfoReqData
import toast.toast
import utils.DateFormatUtils
import common.EventBusHelper
import record.TileStatRecord

class PersonInfoViewModel : BaseViewModel() {
    private val genderLiveData = MutableLiveData<Int>()
    private val birthdayLiveData = MutableLiveData<Long>()
    private val weightLiveData = MutableLiveData<Double>()
    private val heightLiveData = MutableLiveData<Double>()

    val birthdayLiveData1: LiveData<Long>
        get() = birthdayLiveData
    val heightLiveData1: LiveData<Double>
        get() = heightLiveData
    val weightLiveData1: LiveData<Double>
        get() = weightLiveData
    val genderLiveData1: LiveData<Int>
        get() = genderLiveData

    /**
     * Falls back to 0 while no gender has been set.
     */
    val genderValue: Int
        get() = genderLiveData1.value ?: 0

    /**
     * Until a birthday is set this returns the current time, so repeated reads can differ.
     */
    val birthdayValue: Long
        get() = birthdayLiveData1.value ?: System.currentTimeMillis()

    fun loadPersonData(person: PersonData?) {
        val data = person ?: PersonData()
        genderLiveData.value = data.gender
        birthdayLiveData.value = DateFormatUtils.parse(data.birth, DateFormatUtils.PATTERN_YMD)
        weightLiveData.value = data.weight
        heightLiveData.value = data.height
    }

    fun submit(
        activity: Activity,
        gender: Int,
        birthday: Long,
        weight: Double,
        height: Double,
    ) {
        // Uses PATTERN_YMD, the same pattern loadPersonData parses with.
        val birthStr = DateFormatUtils.format(birthday, DateFormatUtils.PATTERN_YMD)

        val data = SubmitPersonInfoReqData(
            height = height,
            weight = weight,
            birth = birthStr,
            gender = gender
        )
        // Both callbacks hide loading first, so it is cleared on success and failure alike.
        showLoading()
        submitPersonInfo(data, {
            hideLoading()
            EventBusHelper.post(TileStatRecord(it))
            activity.finishPage()
        }, {
            hideLoading()
            it.toast()
        })

    }

    fun setGender(gender: Int) {
        genderLiveData.value = gender
    }

    fun setBirthday(birthday: Long) {
        this.birthdayLiveData.value = birthday
    }
}
