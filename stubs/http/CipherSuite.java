// Stand-in for the cipher suite table of a bundled HTTP library, written from ObdeRenSelector.
package http;

/** Holds the order that cipher suite names are compared in. */
public final class CipherSuite {
    public static final CipherSuiteOrder ORDER_BY_NAME = new CipherSuiteOrder();
}
