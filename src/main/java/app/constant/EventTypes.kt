/*
 * Event-name constants; EventReporter passes FAIL, REQUEST and SUCCESS to its event builder.
 */
package app.constant

object EventTypes {
    const val REQUEST = "request"
    const val SUCCESS = "success"
    const val FAIL = "fail"
    const val DOCUMENT = "document"
}
