/*
 * Declares an empty final class with no members of its own.
 */
package app.detect;

public final class EmptyHolder {}
