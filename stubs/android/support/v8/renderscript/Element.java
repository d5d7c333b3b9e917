package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library's android.support.v8.renderscript.Element: the
 * kind of a cell of an {@link Allocation}. U8_4 (four bytes, as in an ARGB_8888 pixel) is the one
 * kind there is.
 */
public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
