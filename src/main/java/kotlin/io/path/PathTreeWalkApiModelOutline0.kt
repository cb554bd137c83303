/*
 * Static helpers that cast, type-test, construct or forward to platform types: file-system
 * exceptions, a web view render-process client, a video player view and extended X509 trust
 * managers. Each method does one cast, constructor or delegated call and keeps no state, so any
 * exception comes from the wrapped type or the cast.
 */
package kotlin.io.path

import android.webkit.WebViewRenderProcessClient

import com.unity3d.services.ads.video.VideoPlayerView

import java.net.Socket
import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.NoSuchFileException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLEngine
import javax.net.ssl.X509ExtendedTrustManager

class `PathTreeWalk$$ExternalSyntheticApiModelOutline0` {
    companion object {
        /**
         * A null argument casts to null, while a non-null object of another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun `m`(obj: Any?): WebViewRenderProcessClient? = obj as WebViewRenderProcessClient?

        @JvmStatic
        fun `m`(file: String?): FileSystemException = FileSystemException(file)

        @JvmStatic
        fun `m`(file: String?, other: String?, reason: String?): FileSystemException = FileSystemException(file, other, reason)

        @JvmStatic
        fun `m_2`(file: String?): FileSystemLoopException = FileSystemLoopException(file)

        @JvmStatic
        fun `m_3`(file: String?, other: String?, reason: String?): NoSuchFileException = NoSuchFileException(file, other, reason)

        /**
         * The is-check in m$1(Any?) lets a caller test before this cast.
         */
        @JvmStatic
        fun `m_4`(obj: Any?): X509ExtendedTrustManager? = obj as X509ExtendedTrustManager?

        @JvmStatic
        fun `m`() { }

        @JvmStatic
        fun `m`(obj: VideoPlayerView, audioFocusRequest: Int) { obj.setAudioFocusRequest(audioFocusRequest) }

        /**
         * Returns normally when the chain is accepted and throws CertificateException otherwise.
         */
        @JvmStatic
        fun `m`(obj: X509ExtendedTrustManager, chain: Array<X509Certificate>?, authType: String?, socket: Socket?) { obj.checkServerTrusted(chain, authType, socket) }

        @JvmStatic
        fun `m`(obj: X509ExtendedTrustManager, chain: Array<X509Certificate>?, authType: String?, engine: SSLEngine?) { obj.checkServerTrusted(chain, authType, engine) }

        @JvmStatic
        fun `m$1`() { }

        @JvmStatic
        fun `m$1`(obj: X509ExtendedTrustManager, chain: Array<X509Certificate>?, authType: String?, engine: SSLEngine?) { obj.checkClientTrusted(chain, authType, engine) }

        /**
         * Unlike the nullable casts, this returns false for null.
         */
        @JvmStatic
        fun `m$1`(obj: Any?): Boolean = obj is X509ExtendedTrustManager

        @JvmStatic
        fun `m$2`() { }
    }
}
