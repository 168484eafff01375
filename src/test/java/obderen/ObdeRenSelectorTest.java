/*
 * Checks how ObdeRenSelector fits connection specs to sockets from the default SSL context.
 * configure tries the specs in list order from nextSpecIndex, narrows the socket to the first
 * fitting spec, stores where the next call resumes and whether a later spec remains, and throws
 * UnknownServiceException once none is left. The second test wraps a socket to control whether
 * TLS_FALLBACK_SCSV is supported, and checks that it is appended only when isFallback is set and
 * the socket supports it.
 */
package obderen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import http.ConnectionSpec;

import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sockets from the security provider the app runs with. */
@RunWith(RobolectricTestRunner.class)
public class ObdeRenSelectorTest {
    static final String[] SUITES = {"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"};
    /**
     * MODERN mixes two real suites with an unknown one; the tests expect only the two real suites
     * and only TLSv1.2 to end up enabled.
     */
    static final ConnectionSpec MODERN = new ConnectionSpec(new String[] {SUITES[0], SUITES[1], "TLS_NO_SUCH_SUITE"}, new String[] {"TLSv1.2", "SSLv3"});
    static final ConnectionSpec COMPATIBLE = new ConnectionSpec(null, new String[] {"TLSv1.3"});
    /**
     * OLD is listed first in the first test yet is passed over, so a fresh socket does not fit it.
     */
    static final ConnectionSpec OLD = new ConnectionSpec(null, new String[] {"SSLv3"});

    static SSLSocket socket() throws Exception {
        return (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    }

    @Test
    public void theFirstFittingSpecNarrowsTheSocket() throws Exception {
        SSLSocket socket = socket();
        // Trace: OLD at index 0 is skipped and MODERN at 1 fits, so the index moves to 2, still
        // pointing at COMPATIBLE, and fallbackPossible stays true.
        ObdeRenSelector selector = new ObdeRenSelector(Arrays.asList(OLD, MODERN, COMPATIBLE));
        assertSame(MODERN, selector.configure(socket));
        assertArrayEquals(new String[] {"TLSv1.2"}, socket.getEnabledProtocols());
        List<String> suites = Arrays.asList(socket.getEnabledCipherSuites());
        assertTrue(suites.containsAll(Arrays.asList(SUITES)));
        // A suite the socket supports but MODERN omits is turned off: the list is narrowed, not
        // extended.
        assertFalse(suites.contains("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"));
        assertEquals(2, selector.nextSpecIndex);
        assertTrue(selector.fallbackPossible);

        // Resumes at index 2; COMPATIBLE is the last spec, so no fallback remains afterwards.
        assertSame(COMPATIBLE, selector.configure(socket()));
        assertFalse(selector.fallbackPossible);
        try {
            selector.configure(socket());
            fail("a third spec was found");
        } catch (UnknownServiceException expected) {
            assertTrue(expected.getMessage().startsWith("Unable to find acceptable protocols"));
        }
    }

    @Test
    public void aFallbackAttemptSignalsItWhereTheSocketCan() throws Exception {
        ObdeRenSelector selector = new ObdeRenSelector(Arrays.asList(MODERN));
        selector.isFallback = true;
        Signalling socket = new Signalling(socket(), false);
        selector.configure(socket);
        // Two: the unknown suite is dropped, and this socket does not support the signal, so
        // nothing is appended.
        assertEquals(2, socket.suites.length);

        socket = new Signalling(socket(), true);
        // Reset by hand because each configure leaves the index past the spec it used.
        selector.nextSpecIndex = 0;
        selector.configure(socket);
        assertEquals(3, socket.suites.length);
        assertEquals("TLS_FALLBACK_SCSV", socket.suites[2]);
        selector.isFallback = false;
        selector.nextSpecIndex = 0;
        selector.configure(socket);
        // With isFallback cleared, configuring the same socket again sets just the two suites,
        // dropping the signal.
        assertEquals(2, socket.suites.length);
    }

    /** A real socket whose cipher suites are set as given, and that supports the fallback signal or not. */
    static final class Signalling extends SSLSocket {
        final SSLSocket socket;
        final boolean signals;
        /**
         * Kept here rather than in the wrapped socket, so the test reads back exactly the list
         * configure set.
         */
        String[] suites;

        Signalling(SSLSocket socket, boolean signals) {
            this.socket = socket;
            this.signals = signals;
            this.suites = socket.getEnabledCipherSuites();
        }

        @Override public String[] getSupportedCipherSuites() {
            List<String> supported = new ArrayList<>(Arrays.asList(socket.getSupportedCipherSuites()));
            // Removed first so that signals alone decides whether the selector sees the fallback
            // suite.
            supported.remove("TLS_FALLBACK_SCSV");
            if (signals) supported.add("TLS_FALLBACK_SCSV");
            return supported.toArray(new String[0]);
        }
        @Override public String[] getEnabledCipherSuites() { return suites; }
        @Override public void setEnabledCipherSuites(String[] suites) { this.suites = suites; }
        @Override public String[] getSupportedProtocols() { return socket.getSupportedProtocols(); }
        @Override public String[] getEnabledProtocols() { return socket.getEnabledProtocols(); }
        @Override public void setEnabledProtocols(String[] protocols) { socket.setEnabledProtocols(protocols); }
        @Override public SSLSession getSession() { return socket.getSession(); }
        /**
         * The remaining methods are stubs with fixed results; none of them reaches the wrapped
         * socket.
         */
        @Override public void addHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void startHandshake() { }
        @Override public void setUseClientMode(boolean mode) { }
        @Override public boolean getUseClientMode() { return true; }
        @Override public void setNeedClientAuth(boolean need) { }
        @Override public boolean getNeedClientAuth() { return false; }
        @Override public void setWantClientAuth(boolean want) { }
        @Override public boolean getWantClientAuth() { return false; }
        @Override public void setEnableSessionCreation(boolean flag) { }
        @Override public boolean getEnableSessionCreation() { return true; }
    }
}
