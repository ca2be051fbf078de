/*
 * Hostname verifier that logs the subject of the peer's first certificate and runs
 * CertificateVerifier.verifyCertificate on it. On success it calls PinningState.markVerified and
 * returns true; an SSLException from any of these steps is logged and yields false.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertPinningHostnameVerifier implements HostnameVerifier {
   @Override
   public final boolean verify(String hostname, SSLSession session) {
      boolean failure = false;

      boolean result;
      try {
         // getPeerCertificates throws SSLPeerUnverifiedException, which is an SSLException, when
         // the peer is unverified, so that case lands in the catch; exceptions of other types
         // propagate.
         X509Certificate certificate = (X509Certificate)session.getPeerCertificates()[0];
         StringBuilder message = new StringBuilder("verify: certificate is : ");
         message.append(certificate.getSubjectDN().getName());
         AppLog.info("", message.toString());
         CertificateVerifier.verifyCertificate(hostname, certificate, true);
         PinningState.markVerified();
         result = true;
      } catch (SSLException e) {
         StringBuilder message = new StringBuilder("SSLException : ");
         message.append(e.getMessage());
         AppLog.error("", message.toString());
         result = failure;
      }

      return result;
   }
}
