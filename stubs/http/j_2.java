// Stand-in for the TLS connection spec of a bundled HTTP library, written from ObdeRenSelector.
package http;

import androidx.appcompat.widget.f4_2;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

/** A connection spec: the cipher suites (c) and TLS versions (d) it allows; null allows any. */
public final class j_2 {
    public final String[] c;
    public final String[] d;

    public j_2(String[] cipherSuites, String[] tlsVersions) {
        this.c = cipherSuites;
        this.d = tlsVersions;
    }

    public j_2(f4_2 builder) {
        this(builder.cipherSuites, builder.tlsVersions);
    }

    /** Whether the socket has one of the spec's TLS versions and one of its cipher suites enabled. */
    public final boolean a(SSLSocket socket) {
        return (d == null || r8.b_2.p(r8.b_2.o, d, socket.getEnabledProtocols()).length > 0)
                && (c == null || r8.b_2.p(h_2.b, c, socket.getEnabledCipherSuites()).length > 0);
    }

    @Override
    public final String toString() {
        return "ConnectionSpec(cipherSuites=" + Arrays.toString(c) + ", tlsVersions=" + Arrays.toString(d) + ")";
    }
}
