package util;

import uno.CardColor;

public final class CardColors {
    /** The colour's row in the card image table: RED 0 to BLUE 3, NONE -1. */
    public static int indexOf(CardColor color) {
        return color.ordinal() - 1;
    }
}
