package errors;

/** An action that the current state does not offer. */
public final class IllegalActionException extends ActionException {
}
