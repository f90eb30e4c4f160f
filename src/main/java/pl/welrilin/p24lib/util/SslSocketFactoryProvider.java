package pl.welrilin.p24lib.util;

import android.os.Build;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketFactoryProvider {

    public static SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // On KITKAT and older, TlsSocketFactory is used in place of the platform default socket factory.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) ? new TlsSocketFactory() : SSLContext.getDefault().getSocketFactory();
    }
}
