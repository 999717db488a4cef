package measure

import ar.velladex.BelriLiaHelper

/** This length in metres as the AR labels show it (mm, cm, m or km). */
fun Double.formatLength(): String = BelriLiaHelper.formatLength(this)
