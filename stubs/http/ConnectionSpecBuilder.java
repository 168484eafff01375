// Stand-in for the TLS connection spec builder of a bundled HTTP library, written from its callers.
package http;

/** Builds a connection spec from another, with its cipher suites and TLS versions replaced. */
public final class ConnectionSpecBuilder {
    public String[] cipherSuites;
    public String[] tlsVersions;

    public ConnectionSpecBuilder(ConnectionSpec spec) {
        this.cipherSuites = spec.cipherSuites;
        this.tlsVersions = spec.tlsVersions;
    }

    public final ConnectionSpecBuilder cipherSuites(String... cipherSuites) {
        this.cipherSuites = cipherSuites.clone();
        return this;
    }

    public final ConnectionSpecBuilder tlsVersions(String... tlsVersions) {
        this.tlsVersions = tlsVersions.clone();
        return this;
    }
}
