/*
 * Builds an SSLSocketFactory whose trust manager checks server chains with a new default
 * TrustManagerFactory on every handshake. The factory is initialized with a null KeyStore, which
 * makes the platform's default trust store apply. HttpClient installs the result on each https
 * connection. If the context cannot be created or initialized, the error is logged and null is
 * returned.
 */
package cn.zenrevik.autosdk;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustSslSocketFactory {
    private static final String logTag = SystemTrustSslSocketFactory.class.getSimpleName();

    /**
     * 创建一个SocketFactory，服务器证书链交给系统默认的信任管理器验证
     */
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        // 创建一个证书信任管理器，服务器证书链按系统信任的证书验证。
        final TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                    }

                    @Override
                    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                        try {
                            // The factory is created per check, so every handshake consults the
                            // current default store. The first trust manager it returns is cast to
                            // X509TrustManager.
                            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                            // A null KeyStore selects the platform's default trust store.
                            factory.init((KeyStore) null);
                            ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                        } catch (final NoSuchAlgorithmException | KeyStoreException e) {
                            // Lookup failures are wrapped so the handshake fails with a
                            // CertificateException rather than an unchecked error.
                            throw new CertificateException(e);
                        }
                    }

                    @Override
                    public final X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        // Install the trust manager
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers leave key-manager selection to the installed provider.
            sslContext.init(null, trustManagers, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (final NoSuchAlgorithmException e) {
            Log.e(logTag, "算法错误: " + e);
        } catch (final KeyManagementException e) {
            Log.e(logTag, "算法init错误: " + e);
        }

        // Null when either the getInstance step or the init step threw.
        return ssfFactory;
    }
}
