package record

import com.lib.health.bean.PersonData

/** Event posted when the person's health data has been saved. */
class TileStatRecord(private val personData: PersonData) {
    fun getPersonData(): PersonData = personData
}
