// Stand-in for a reference holder of a bundled text library, written from FontRequestCallback.
package util;

/** Holds one value that may change or be let go. */
public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
