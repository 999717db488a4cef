/*
 * Declares an empty final class that holds no state or behavior.
 */
package app.extra;

public final class EmptyMarkerH {}
