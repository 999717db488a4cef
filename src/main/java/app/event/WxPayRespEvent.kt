/*
 * Mutable data holder for a pay response event, carrying only its integer response code.
 */
package app.event

data class WxPayRespEvent(

    var respCode : Int


)
