/*
 * Static factories that each build one platform object and return it unchanged: a priority queue,
 * media-metrics event builders or a codec performance point.
 */
package com.google.firebase

import android.media.MediaCodecInfo
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent

import java.util.Comparator
import java.util.PriorityQueue

class `Timestamp$$ExternalSyntheticApiModelOutline0` {
    companion object {
        /**
         * A null comparator orders elements by their natural ordering, so T must then be
         * Comparable or adding elements throws ClassCastException.
         */
        @JvmStatic
        fun <T> `m`(comparator: Comparator<in T>?): PriorityQueue<T> = PriorityQueue<T>(comparator)

        @JvmStatic
        fun `m`(): NetworkEvent.Builder = NetworkEvent.Builder()

        @JvmStatic
        fun `m_2`(): PlaybackErrorEvent.Builder = PlaybackErrorEvent.Builder()

        @JvmStatic
        fun `m_3`(): PlaybackStateEvent.Builder = PlaybackStateEvent.Builder()

        /**
         * Arguments pass through in width, height, frame-rate order, with no range check here.
         */
        @JvmStatic
        fun `m`(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint = MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)

        @JvmStatic
        fun `m`(trackType: Int): TrackChangeEvent.Builder = TrackChangeEvent.Builder(trackType)

        @JvmStatic
        fun `m_4`() { }

        @JvmStatic
        fun `m$1`() { }
    }
}
