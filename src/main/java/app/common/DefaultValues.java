/*
 * Holds a shared zero constant.
 */
package app.common;

public class DefaultValues {

    public static final int ZERO = 0;

}
