package obderen;

import androidx.appcompat.widget.f4_2;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import http.h_2;
import http.j_2;

/**
 * Tries connectionSpecs in order across calls. nextSpecIndex moves past the spec used, so a retry
 * starts with a later one.
 */
public final class ObdeRenSelector {
   public int nextSpecIndex = 0;
   public boolean isFallback;
   public boolean fallbackPossible;
   public final List connectionSpecs;

   public ObdeRenSelector(List connectionSpecs) {
      this.connectionSpecs = connectionSpecs;
   }

   /**
    * Throws UnknownServiceException when no spec from nextSpecIndex on returns true from
    * a(socket).
    */
   public final j_2 configure(SSLSocket socket) throws UnknownServiceException {
      int index = this.nextSpecIndex;
      List specs = connectionSpecs;
      int size = specs.size();
      j_2 spec;
      while (true) {
         if (index >= size) {
            spec = null;
            break;
         }
         spec = (j_2) specs.get(index);
         if (spec.a(socket)) {
            this.nextSpecIndex = index + 1;
            break;
         }
         index++;
      }

      if (spec == null) {
         throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback
               + ", modes=" + specs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
      }

      // a later spec that also fits the socket allows another attempt
      int next = this.nextSpecIndex;
      boolean possible;
      while (true) {
         if (next >= specs.size()) {
            possible = false;
            break;
         }
         if (((j_2) specs.get(next)).a(socket)) {
            possible = true;
            break;
         }
         next++;
      }
      this.fallbackPossible = possible;

      boolean fallback = this.isFallback;
      String[] specCiphers = spec.c;
      String[] cipherSuites;
      // Without a spec list, the socket's enabled suites are kept unchanged.
      if (specCiphers != null) {
         cipherSuites = r8.b_2.p(h_2.b, socket.getEnabledCipherSuites(), specCiphers);
      } else {
         cipherSuites = socket.getEnabledCipherSuites();
      }

      String[] specVersions = spec.d;
      String[] tlsVersions = specVersions != null
            ? r8.b_2.p(r8.b_2.o, socket.getEnabledProtocols(), specVersions)
            : socket.getEnabledProtocols();

      String[] supportedCipherSuites = socket.getSupportedCipherSuites();
      u.h_2 order = h_2.b;
      int length = supportedCipherSuites.length;
      int fallbackIndex = 0;
      while (true) {
         if (fallbackIndex >= length) {
            // -1 means the socket doesn't support TLS_FALLBACK_SCSV, so nothing is appended.
            fallbackIndex = -1;
            break;
         }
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
         // Three suites become four, with the signalling suite last.
         extended[newLength - 1] = fallbackSuite;
         cipherSuites = extended;
      }

      f4_2 builder = new f4_2(spec);
      builder.a(cipherSuites);
      builder.g(tlsVersions);
      j_2 specToApply = new j_2(builder);
      String[] versionsToApply = specToApply.d;
      // A null list leaves the socket's current setting untouched.
      if (versionsToApply != null) {
         socket.setEnabledProtocols(versionsToApply);
      }
      String[] ciphersToApply = specToApply.c;
      if (ciphersToApply != null) {
         socket.setEnabledCipherSuites(ciphersToApply);
      }
      // Returns the matched spec, not specToApply.
      return spec;
   }
}
