// Stand-in for a helper of a bundled library, written from DragDropHandler's one call.
package androidx.activity;

public final class f_2 {
    /** Checks that the value is there. */
    public static void x(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
