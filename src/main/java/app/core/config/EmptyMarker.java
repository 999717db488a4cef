/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.core.config;

public final class EmptyMarker {}
