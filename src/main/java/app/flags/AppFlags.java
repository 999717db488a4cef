package app.flags;

/**
 * Mutable static switches. Both stay off until some code sets them.
 */
public class AppFlags {
    public static boolean debugMode = false;
    public static boolean traceMode =false;
}
