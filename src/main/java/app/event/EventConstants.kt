/*
 * Declares an empty class with no members or state.
 */
package app.event

class EventConstants
