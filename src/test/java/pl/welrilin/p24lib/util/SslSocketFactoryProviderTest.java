package pl.welrilin.p24lib.util;

import static org.junit.Assert.assertArrayEquals;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class SslSocketFactoryProviderTest {

	@Test
	public void kitKatFactoryEnablesTls11And12() throws Exception {
		try (SSLSocket socket = (SSLSocket) new f().createSocket()) {
			assertArrayEquals(new String[] { "TLSv1.1", "TLSv1.2" }, socket.getEnabledProtocols());
		}
	}
}
