package imaging;

/** Colour means of a camera preview frame in NV21 (YUV 4:2:0, interleaved V/U after the Y plane). */
public final class TileStateAction {
    public static final int RED = 1;
    public static final int BLUE = 2;
    public static final int GREEN = 3;

    private TileStateAction() {}

    /** Mean of one channel (1 red, 2 blue, 3 green) over all pixels, 0..255; 0 for an empty frame. */
    public static double extractSignal(byte[] data, int width, int height, int type) {
        if (data == null || width <= 0 || height <= 0) return 0;
        int frameSize = width * height;
        long sum = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = Math.max((0xff & data[yp]) - 16, 0);
                if ((i & 1) == 0) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int c;
                if (type == RED) c = y1192 + 1634 * v;
                else if (type == GREEN) c = y1192 - 833 * v - 400 * u;
                else c = y1192 + 2066 * u;
                sum += Math.min(Math.max(c, 0), 262143) >> 10;
            }
        }
        return (double) sum / frameSize;
    }
}
