package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library's android.support.v8.renderscript.ScriptIntrinsicBlur:
 * blurs the input allocation into the output one, each channel of each pixel becoming the mean of
 * the square of pixels around it whose half side is the radius (edges repeated), done as one pass
 * along rows and one along columns.
 */
public class ScriptIntrinsicBlur {
    private int radius = 5;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** The radius in pixels, more than 0 and at most 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = Math.max(1, Math.round(radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int width = input.type.width;
        int height = input.type.height;
        int[] rowsBlurred = new int[width * height];
        for (int y = 0; y < height; y++) {
            blurLine(input.pixels, rowsBlurred, y * width, 1, width);
        }
        for (int x = 0; x < width; x++) {
            blurLine(rowsBlurred, output.pixels, x, width, height);
        }
    }

    /** Blurs the line of length pixels that starts at start and steps by step, from src to dst. */
    private void blurLine(int[] src, int[] dst, int start, int step, int length) {
        int window = 2 * radius + 1;
        int[] sums = new int[4];
        for (int i = -radius; i <= radius; i++) {
            add(sums, src[start + clamp(i, length) * step], 1);
        }
        for (int i = 0; i < length; i++) {
            dst[start + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                    | (sums[2] / window) << 8 | sums[3] / window;
            add(sums, src[start + clamp(i - radius, length) * step], -1);
            add(sums, src[start + clamp(i + radius + 1, length) * step], 1);
        }
    }

    private static void add(int[] sums, int pixel, int sign) {
        sums[0] += sign * (pixel >>> 24);
        sums[1] += sign * (pixel >> 16 & 0xff);
        sums[2] += sign * (pixel >> 8 & 0xff);
        sums[3] += sign * (pixel & 0xff);
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    /** Nothing is held outside the Java heap here, so there is nothing to release. */
    public void destroy() {
    }
}
