/*
 * Writes one five-slot table into a BufferBuilder: encode opens the table, puts its arguments into
 * slots 3, 2, 1 and 4, writes the constant byte 2 into slot 0, and returns what endTable gives
 * back. Each add helper binds one value to a fixed slot index, so readers of the table depend on
 * those indices.
 */
package app.location.overlay;

public final class BinaryEncoder extends BaseEncoder {
    public static void addDoubleY(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addInt(1, value);
    }

    public static void addIntValue(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addInt(3, value);
    }

    public static void addVersion(BufferBuilder bufferBuilder) {
        bufferBuilder.addByte(0, (byte) 2);
    }

    public static void addShortValue(BufferBuilder bufferBuilder, short s) {
        bufferBuilder.addShort(4, s);
    }

    public static void addDoubleX(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addInt(2, value);
    }

    public static int build(BufferBuilder bufferBuilder) {
        return bufferBuilder.endTable();
    }

    public static int encode(BufferBuilder bufferBuilder, int doubleY, int doubleX, int intValue, short s) {
        // startTable(5) must come before any add call and endTable after the last one.
        bufferBuilder.startTable(5);
        addIntValue(bufferBuilder, intValue);
        addDoubleX(bufferBuilder, doubleX);
        addDoubleY(bufferBuilder, doubleY);
        addShortValue(bufferBuilder, s);
        addVersion(bufferBuilder);
        return build(bufferBuilder);
    }
}
