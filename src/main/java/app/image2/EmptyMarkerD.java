/*
 * Declares an empty final class that holds no state or behavior.
 */
package app.image2;

public final class EmptyMarkerD {}
