package com.eltevio.api;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.eltevio.dgc.MainApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.internal.tls.OkHostnameVerifier;
import okio.Buffer;

public class HttpClientHolder {

    private volatile static HttpClientHolder instance = null;
    private OkHttpClient client;

    private HttpClientHolder() {
        File cacheDir = new File(MainApplication.getAppContext().getCacheDir(),
                "HttpResponseCache");
        Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);
        OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(25, TimeUnit.SECONDS).readTimeout(90, TimeUnit.SECONDS).writeTimeout(90, TimeUnit.SECONDS).retryOnConnectionFailure(true).followRedirects(true).cache(cache).addNetworkInterceptor(new OcNetWorkInterceptor());

        mOkHttpClientBuilder.sslSocketFactory(createSocketFactory(new Buffer().writeUtf8("-----BEGIN CERTIFICATE-----\n" + "MIIDZDCCAkwCCQDvu8qSj8O7mDANBgkqhkiG9w0BAQUFADB0MQswCQYDVQQGEwJV\n" + "UzENMAsGA1UECAwETWFyczETMBEGA1UEBwwKaVRyYW5zd2FycDETMBEGA1UECgwK\n" + "aVRyYW5zd2FycDETMBEGA1UECwwKaVRyYW5zd2FycDEXMBUGA1UEAwwOc21zLnl1\n" + "bmFwaS5vcmcwHhcNMTcxMTI4MDY0MDQ1WhcNMjcxMTI2MDY0MDQ1WjB0MQswCQYD\n" + "VQQGEwJVUzENMAsGA1UECAwETWFyczETMBEGA1UEBwwKaVRyYW5zd2FycDETMBEG\n" + "A1UECgwKaVRyYW5zd2FycDETMBEGA1UECwwKaVRyYW5zd2FycDEXMBUGA1UEAwwO\n" + "c21zLnl1bmFwaS5vcmcwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC8\n" + "n1kGQG64IiK2kj1y/4vp6vpe4FjL8IGJ4veU3OYOykoib2P5w7EBArMeP1Okh4hw\n" + "vsrTbJLsFSNhlOWTdgagXnHqNVXPbhP6nHW5lGk/0bmu+BiBDNb3zvFuT5dVfpOP\n" + "p5yfcVTNHnY+Nr6eC3HdYbROgXjRQ7/TB4Nr1jjn49yQ39HD5zSSzrEqkHYPBlfy\n" + "3CKNDUV6M98axCz2UPBZfMlExnhiaJ1kQoeHY3afIYezeZRAWhn5b3Ab6/nB9mlg\n" + "CuYyuJsDA6grs1FvYMoC0ZFB/rePcYMNUadSfU69vVMfNnrdCsPfGGvzT2AcOS47\n" + "AYdHtO+ybI62tdJ5Xk5ZAgMBAAEwDQYJKoZIhvcNAQEFBQADggEBAGI8YLKmasp2\n" + "bh1VCzveiJWy5OUPIv0HDJmhOuh6KlgNjh0k7y95MWMw1cnbTpZ2LkQW3yjngk+Z\n" + "APAbLJE5wMc46+n3zR0GHrNTRoYeVpwEoJ6hQSE5mOgm8fC58Jfu8CebLmFSGJfT\n" + "SMs86NvL033Rjgd0cfgwFVjZZwVbfqygm1PWy60krVD4RUzcABoyBi64FVDLypLS\n" + "pW+sdQbbKm84I8xQrBO3YU8IpewTRmf6nM/cp/D2yVu7ygi/WA6CNrwC8l0JJle1\n" + "+zbBQC8Ng21d+Iy9vhjJrWMwtzx0T/oX6LO7plwORgGqCGj79KaQm2cgIy30C1vG\n" + "SOFd1Q7xDIY=\n" + "-----END CERTIFICATE-----\n").inputStream()));
        mOkHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
        client = mOkHttpClientBuilder.build();
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public SSLSocketFactory createSocketFactory(final InputStream... certificates) {

        SSLSocketFactory socketFactory = null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }

            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return socketFactory;
    }

}
