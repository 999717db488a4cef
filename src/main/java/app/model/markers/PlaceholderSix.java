/*
 * Declares an empty final class containing no fields or methods.
 */
package app.model.markers;

public final class PlaceholderSix {}
