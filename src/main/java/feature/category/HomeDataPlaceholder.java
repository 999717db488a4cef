/*
 * Declares an empty class with no members.
 */
package feature.category;

public class HomeDataPlaceholder {}
