// Stand-in for the TLS connection spec of a bundled HTTP library, written from ObdeRenSelector.
package http;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

/** A connection spec: the cipher suites and TLS versions it allows; null allows any. */
public final class ConnectionSpec {
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public ConnectionSpec(String[] cipherSuites, String[] tlsVersions) {
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    public ConnectionSpec(ConnectionSpecBuilder builder) {
        this(builder.cipherSuites, builder.tlsVersions);
    }

    /** Whether the socket has one of the spec's TLS versions and one of its cipher suites enabled. */
    public final boolean isCompatible(SSLSocket socket) {
        return (tlsVersions == null || Util.intersect(Util.NATURAL_ORDER, tlsVersions, socket.getEnabledProtocols()).length > 0)
                && (cipherSuites == null || Util.intersect(CipherSuite.ORDER_BY_NAME, cipherSuites, socket.getEnabledCipherSuites()).length > 0);
    }

    @Override
    public final String toString() {
        return "ConnectionSpec(cipherSuites=" + Arrays.toString(cipherSuites) + ", tlsVersions=" + Arrays.toString(tlsVersions) + ")";
    }
}
