/*
 * Holder that pairs a support flag with a byte payload; both fields are final and set only by the
 * constructor.
 */
package app.data;

public final class IdData {
    public final boolean supported;
    public final byte[] data;

    public IdData(boolean supported, byte[] data) {
        this.supported = supported;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isSupported() {
        return supported;
    }
}
