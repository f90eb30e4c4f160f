/*
 * Wraps the platform's default SSL socket factory so that every socket it makes has TLS 1.1 and
 * 1.2 enabled. Each createSocket overload passes its arguments unchanged to the delegate and runs
 * the result through enableTls. The cipher suite queries go straight to the delegate. The delegate
 * is fixed once, in the constructor, from SSLContext.getDefault().
 */
package pl.welrilin.p24lib.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory for KitKat and older: hands on to the platform's factory and enables TLS 1.1 and
 * 1.2, which those devices leave off, on each socket.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols replaces the enabled list rather than adding to it, so these two become
     * the only protocols enabled on each SSL socket returned.
     */
    private static final String[] PROTOCOLS = { "TLSv1.1", "TLSv1.2" };

    private final SSLSocketFactory delegate;

    public TlsSocketFactory() throws java.security.NoSuchAlgorithmException {
        // If the platform has no default SSL context, this throws NoSuchAlgorithmException and no
        // factory is built.
        delegate = SSLContext.getDefault().getSocketFactory();
    }

    private Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged, since the cast would otherwise
        // throw.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
