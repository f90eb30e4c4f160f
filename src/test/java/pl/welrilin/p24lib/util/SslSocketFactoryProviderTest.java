/*
 * Checks that TlsSocketFactory makes sockets whose enabled protocols are exactly TLSv1.1 and
 * TLSv1.2, narrowed to those the socket supports, and that a socket from the default SSLContext
 * does not end up with the same list.
 */
package pl.welrilin.p24lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class SslSocketFactoryProviderTest {

	@Test
	public void kitKatFactoryEnablesTls11And12() throws Exception {
		// The security provider in front (the JDK's, or Android's once a Robolectric test ran) decides which are supported.
		try (SSLSocket socket = (SSLSocket) new TlsSocketFactory().createSocket();
				SSLSocket plain = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket()) {
			List<String> supported = Arrays.asList(socket.getSupportedProtocols());
			// assertArrayEquals compares order too, so the expected array keeps TLSv1.1 before
			// TLSv1.2.
			String[] expected = Stream.of("TLSv1.1", "TLSv1.2").filter(supported::contains).toArray(String[]::new);
			assertArrayEquals(expected, socket.getEnabledProtocols());
			// Ensures the first check means something: the factory's list must differ from the
			// default socket's, not merely match it.
			assertFalse(Arrays.equals(expected, plain.getEnabledProtocols()));
		}
	}
}
