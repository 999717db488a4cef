/*
 * Holds an on/off flag, false by default, and a text label, set and read through plain accessors.
 */
package app.location.overlay;

public final class WatermarkConfig {
    public boolean active = false;
    public String label;

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return this.active;
    }
}
