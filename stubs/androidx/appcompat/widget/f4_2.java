// Stand-in for the TLS connection spec builder of a bundled HTTP library, written from its callers.
package androidx.appcompat.widget;

import http.j_2;

/** Builds a connection spec from another, with its cipher suites and TLS versions replaced. */
public final class f4_2 {
    public String[] cipherSuites;
    public String[] tlsVersions;

    public f4_2(j_2 spec) {
        this.cipherSuites = spec.c;
        this.tlsVersions = spec.d;
    }

    public final f4_2 a(String... cipherSuites) {
        this.cipherSuites = cipherSuites.clone();
        return this;
    }

    public final f4_2 g(String... tlsVersions) {
        this.tlsVersions = tlsVersions.clone();
        return this;
    }
}
