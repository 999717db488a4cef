/*
 * Abstract lifecycle reporting whether it is alive and accepting destroy callbacks.
 */
package app.core.registry;

public abstract
class Lifecycle2 {
    public abstract
    boolean isAlive();

    public abstract
    Lifecycle2 addDestroyCallback(Runnable callback);
}
