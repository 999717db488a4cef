package tracking

/** The named values of one statistics event. */
class TrackParams : HashMap<String, String>()
