// Stand-in for the cipher suite table of a bundled HTTP library, written from ObdeRenSelector.
package http;

/** Holds the order that cipher suite names are compared in. */
public final class h_2 {
    public static final u.h_2 b = new u.h_2();
}
