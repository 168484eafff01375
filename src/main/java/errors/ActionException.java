package errors;

/** An action that cannot be played. */
public class ActionException extends Exception {
}
