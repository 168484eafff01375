package data;

/** Thrown when stored data does not hold the kind of value asked for. */
public final class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
