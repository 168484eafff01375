/*
 * Picks, for an SSLSocket, the next ConnectionSpec in its list that the socket is compatible with,
 * and sets the socket's enabled protocols and cipher suites from it. nextSpecIndex moves past the
 * chosen spec, so a later configure call on a new socket tries only later specs. fallbackPossible
 * tells the caller whether such a retry could still succeed. isFallback, set by the caller before
 * a retry, makes configure append the TLS_FALLBACK_SCSV signalling suite when the socket supports
 * it.
 */
package obderen;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import http.CipherSuite;
import http.CipherSuiteOrder;
import http.ConnectionSpec;
import http.ConnectionSpecBuilder;
import http.Util;

public final class ObdeRenSelector {
   /**
    * Index of the first spec the next configure call will test. It advances only when a compatible
    * spec is found.
    */
   public int nextSpecIndex = 0;
   public boolean isFallback;
   public boolean fallbackPossible;
   public final List connectionSpecs;

   public ObdeRenSelector(List connectionSpecs) {
      this.connectionSpecs = connectionSpecs;
   }

   /**
    * Throws UnknownServiceException when no spec from nextSpecIndex on returns true from
    * isCompatible(socket).
    */
   public final ConnectionSpec configure(SSLSocket socket) throws UnknownServiceException {
      int index = this.nextSpecIndex;
      List specs = connectionSpecs;
      int size = specs.size();
      ConnectionSpec spec;
      while (true) {
         // With specs [A,B,C], a start index of 0, A incompatible and B compatible, B is chosen
         // and nextSpecIndex becomes 2.
         if (index >= size) {
            spec = null;
            break;
         }
         spec = (ConnectionSpec) specs.get(index);
         if (spec.isCompatible(socket)) {
            this.nextSpecIndex = index + 1;
            break;
         }
         index++;
      }

      // The message shows the fallback flag, every configured spec and the socket's enabled
      // protocols, which helps explain why nothing matched.
      if (spec == null) {
         throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback
               + ", modes=" + specs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
      }

      // a later spec that also fits the socket allows another attempt
      int next = this.nextSpecIndex;
      // Continuing the example, fallbackPossible is true only if C also fits this socket. An empty
      // remainder gives false.
      boolean possible;
      while (true) {
         if (next >= specs.size()) {
            possible = false;
            break;
         }
         if (((ConnectionSpec) specs.get(next)).isCompatible(socket)) {
            possible = true;
            break;
         }
         next++;
      }
      this.fallbackPossible = possible;

      boolean fallback = this.isFallback;
      String[] specCiphers = spec.cipherSuites;
      String[] cipherSuites;
      // A spec without a cipher list keeps the socket's enabled suites unchanged. Otherwise
      // Util.intersect narrows them against the spec's list. Protocol versions below follow the
      // same rule.
      if (specCiphers != null) {
         cipherSuites = Util.intersect(CipherSuite.ORDER_BY_NAME, socket.getEnabledCipherSuites(), specCiphers);
      } else {
         cipherSuites = socket.getEnabledCipherSuites();
      }

      String[] specVersions = spec.tlsVersions;
      String[] tlsVersions = specVersions != null
            ? Util.intersect(Util.NATURAL_ORDER, socket.getEnabledProtocols(), specVersions)
            : socket.getEnabledProtocols();

      String[] supportedCipherSuites = socket.getSupportedCipherSuites();
      CipherSuiteOrder order = CipherSuite.ORDER_BY_NAME;
      int length = supportedCipherSuites.length;
      int fallbackIndex = 0;
      while (true) {
         if (fallbackIndex >= length) {
            fallbackIndex = -1;
            break;
         }
         // The search uses the cipher-suite name ordering rather than plain string equality, and
         // keeps the entry as the socket spells it.
         if (order.compare(supportedCipherSuites[fallbackIndex], "TLS_FALLBACK_SCSV") == 0) {
            break;
         }
         fallbackIndex++;
      }

      // on a fallback attempt the signalling cipher suite is appended
      if (fallback && fallbackIndex != -1) {
         String fallbackSuite = supportedCipherSuites[fallbackIndex];
         int newLength = cipherSuites.length + 1;
         String[] extended = new String[newLength];
         System.arraycopy(cipherSuites, 0, extended, 0, cipherSuites.length);
         extended[newLength - 1] = fallbackSuite;
         cipherSuites = extended;
      }

      // Builds a spec from the chosen one with the narrowed lists. Each socket setter below is
      // called only for a non-null list. The original spec, not this derived one, is returned.
      ConnectionSpecBuilder builder = new ConnectionSpecBuilder(spec);
      builder.cipherSuites(cipherSuites);
      builder.tlsVersions(tlsVersions);
      ConnectionSpec specToApply = new ConnectionSpec(builder);
      String[] versionsToApply = specToApply.tlsVersions;
      if (versionsToApply != null) {
         socket.setEnabledProtocols(versionsToApply);
      }
      String[] ciphersToApply = specToApply.cipherSuites;
      if (ciphersToApply != null) {
         socket.setEnabledCipherSuites(ciphersToApply);
      }
      return spec;
   }
}
