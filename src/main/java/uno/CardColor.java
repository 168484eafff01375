/*
 * Card colours. NONE marks wild cards and an unset current colour.
 */
package uno;

public enum CardColor {
    NONE, RED, YELLOW, GREEN, BLUE
}
