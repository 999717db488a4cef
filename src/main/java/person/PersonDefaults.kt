/*
 * Defines the integer gender codes, a fallback person record and helpers that validate a gender
 * and look up its localized label. PersonDefaults forwards to the same top-level members. Label
 * lookup reads resources through AppContextHolder.context, so that context must be set before
 * getGenderText is called.
 */
package person

import app.bootstrap.AppContextHolder
import com.lib.health.R
import com.lib.health.bean.PersonData

const val GENDER_UNKNOWN = 0

const val GENDER_MALE = 1

const val GENDER_FEMALE = 2

val defaultPerson: PersonData = PersonData(
    height = 170.0,
    weight = 65.0,
    birth = "1994-06-06",
    age = 30,
    gender = GENDER_MALE
)

fun isValidGender(gender: Int?): Boolean {
    // GENDER_UNKNOWN, null and any other number return false.
    return gender == GENDER_MALE || gender == GENDER_FEMALE
}

fun getGenderText(gender: Int?): String {
    return when (gender) {
        GENDER_MALE -> AppContextHolder.context.getString(R.string.man)
        GENDER_FEMALE -> AppContextHolder.context.getString(R.string.woman)
        else -> ""
    }
}

/** The object form that Kotlin callers use. */
object PersonDefaults {
    fun getDefaultPerson(): PersonData = defaultPerson

    fun isValidGender(gender: Int?): Boolean = person.isValidGender(gender)

    fun getGenderText(gender: Int?): String = person.getGenderText(gender)
}
