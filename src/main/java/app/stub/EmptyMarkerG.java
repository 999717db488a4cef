package app.stub;

/**
 * Final class with no members; only its type can be referenced.
 */
public final class EmptyMarkerG {}
