/*
 * Who controls a seat. getEffectiveType reports an unready NETWORK player as BOT.
 */
package game;

public enum PlayerKind {
    HUMAN, BOT, NETWORK
}
