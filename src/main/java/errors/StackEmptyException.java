package errors;

/** Asking for the top card of an empty stack. */
public final class StackEmptyException extends Exception {
}
