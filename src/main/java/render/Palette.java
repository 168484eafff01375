package render;

import uno.CardColor;

/** Screen colours: one per card colour, in CardColor order, and the outline around them. */
public final class Palette {
    public static final int outlineColor = 0xFF202020;
    public static final int[] colors = {0xFF9E9E9E, 0xFFC62828, 0xFFFDD835, 0xFF2E7D32, 0xFF1565C0};

    public static int getColor(int[] colors, CardColor color) {
        return colors[color.ordinal()];
    }
}
