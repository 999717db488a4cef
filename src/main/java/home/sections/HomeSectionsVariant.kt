/*
 * Declares a subclass of IconResolver that adds no members.
 */
package home.sections

class HomeSectionsVariant : IconResolver() {

}
