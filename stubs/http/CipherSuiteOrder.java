// Stand-in for the cipher suite order of a bundled HTTP library, written from ObdeRenSelector.
package http;

import java.util.Comparator;

/** Compares cipher suite names, taking the SSL_ and TLS_ prefixes of one suite as the same. */
public final class CipherSuiteOrder implements Comparator<String> {
    @Override
    public final int compare(String a, String b) {
        return a.substring(4).compareTo(b.substring(4));
    }
}
