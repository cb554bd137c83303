/*
 * Checks, under Robolectric, that the static helpers of two ExternalSyntheticApiModelOutline0
 * classes give the values, exceptions and casts the assertions expect. One test builds objects
 * through the Timestamp helpers and reads the set values back. The other drives the PathTreeWalk
 * helpers with plain strings, the JDK's own trust managers and a real VideoPlayerView. The
 * PathTreeWalk class is loaded through the custom Runner, so its calls meet Robolectric's
 * sandboxed Android classes.
 */
package org.talnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0.m;
import static kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0.m$1;
import static kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0.m_2;
import static kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0.m_3;
import static kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0.m_4;

import com.google.firebase.Timestamp$$ExternalSyntheticApiModelOutline0;
import com.unity3d.services.ads.video.VideoPlayerView;

import java.net.Socket;
import java.nio.file.FileSystemException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Comparator;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

import kotlin.io.path.PathTreeWalk$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

@RunWith(ApiModelOutlineTest.Runner.class)
public class ApiModelOutlineTest {

    /** Takes the PathTreeWalk helper, which calls Android views, into a sandbox of its own. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            // Robolectric leaves classes under kotlin. to the parent loader by default; dropping
            // that prefix lets the sandbox load the PathTreeWalk class itself, so the Android
            // types it refers to resolve to the sandbox's copies.
            config.packagesToNotAcquire.remove("kotlin.");
            // The class is also instrumented by the sandbox, not only loaded by it.
            config.addInstrumentedClass(PathTreeWalk$$ExternalSyntheticApiModelOutline0.class.getName());
            return config.build();
        }
    }

    @Test
    public void timestampHelpersMakeWhatTheyWrap() {
        var reversed = Timestamp$$ExternalSyntheticApiModelOutline0.m(Comparator.<String>reverseOrder());
        // A null comparator is expected to give natural order: after adding b, c and a, the
        // reversed queue's head is c and the natural one's is a.
        var natural = Timestamp$$ExternalSyntheticApiModelOutline0.m((Comparator<String>) null);
        reversed.addAll(Arrays.asList("b", "c", "a"));
        natural.addAll(reversed);
        assertEquals("c", reversed.peek());
        assertEquals("a", natural.peek());

        // Each builder helper is expected to return a fresh builder whose built object reports the
        // value just set: 2, 7, 3 and 1.
        assertEquals(2, Timestamp$$ExternalSyntheticApiModelOutline0.m().setNetworkType(2).build().getNetworkType());
        assertEquals(7, Timestamp$$ExternalSyntheticApiModelOutline0.m_2().setException(new Exception()).setErrorCode(7).build().getErrorCode());
        assertEquals(3, Timestamp$$ExternalSyntheticApiModelOutline0.m_3().setState(3).build().getState());
        assertEquals(1, Timestamp$$ExternalSyntheticApiModelOutline0.m(1).build().getTrackType());
        assertTrue(Timestamp$$ExternalSyntheticApiModelOutline0.m(1920, 1080, 60).covers(Timestamp$$ExternalSyntheticApiModelOutline0.m(1280, 720, 30)));
    }

    /**
     * Lets each lambda below throw the checked CertificateException, which the standard functional
     * interfaces do not allow.
     */
    private interface TrustCheck {
        void check(X509ExtendedTrustManager manager) throws CertificateException;
    }

    /**
     * A null key store makes the factory use the JDK's default trust store, while a filled one
     * limits trust to its own entries; the first manager returned is taken and cast.
     */
    private static X509ExtendedTrustManager trustManager(KeyStore trusted) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        factory.init(trusted);
        return (X509ExtendedTrustManager) factory.getTrustManagers()[0];
    }

    @Test
    public void pathTreeWalkHelpersPassThroughOrRefuse() throws Exception {
        // The three-string helper is expected to map its arguments to file, other file and reason
        // in that order, and m_3 to put its second string in other file.
        FileSystemException both = m("a", "b", "why");
        assertEquals(Arrays.asList("a", "b", "why"), Arrays.asList(both.getFile(), both.getOtherFile(), both.getReason()));
        assertEquals(Arrays.asList("b", "a", "a"), Arrays.asList(m_3("a", "b", "why").getOtherFile(), m_2("a").getFile(), m("a").getFile()));

        // The one-argument m and m_4 are expected to act as casts: null passes through, and a
        // String fails with ClassCastException.
        assertNull(m((Object) null));
        assertNull(m_4(null));
        assertThrows(ClassCastException.class, () -> m((Object) "a"));
        assertThrows(ClassCastException.class, () -> m_4("a"));

        var system = trustManager(null);
        // m$1 is expected to answer true for a trust manager and false for a String.
        assertTrue(m$1(system));
        assertFalse(m$1("a"));
        var another = KeyStore.getInstance(KeyStore.getDefaultType());
        another.load(null);
        // The second default issuer is copied into an empty store, so stranger trusts only that
        // one; index 1 needs at least two certificates in the default store.
        another.setCertificateEntry("another", system.getAcceptedIssuers()[1]);
        var stranger = trustManager(another);
        // The chain is just the first default issuer, a trust anchor of the system manager that
        // stranger lacks.
        X509Certificate[] chain = {system.getAcceptedIssuers()[0]};
        // Each helper must reach the manager's own check: the system manager accepts the chain,
        // and stranger throws CertificateException; the socket and engine passed are null.
        for (TrustCheck helper : Arrays.<TrustCheck>asList(
                manager -> m(manager, chain, "RSA", (Socket) null),
                manager -> m(manager, chain, "RSA", (SSLEngine) null),
                manager -> m$1(manager, chain, "RSA", (SSLEngine) null))) {
            helper.check(system);
            assertThrows(CertificateException.class, () -> helper.check(stranger));
        }

        // The sandbox's application serves as the view's context.
        var view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        // m with 0 is expected to make the view's private mAudioFocusType 0, which is read back by
        // reflection.
        m(view, 0);
        assertEquals(0, (int) ReflectionHelpers.getField(view, "mAudioFocusType"));
    }
}
