package analytics;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import n7.e0_2;

import q7.k_2;

import s5.e1_2;
import s5.f1_2;
import s5.j2_2;
import s5.o1_2;
import s5.q1_2;
import s5.r1_2;
import s5.z0_2;

import s6.l_2;
import s6.o_2;
import s6.q0_2;
import s6.s_2;

import v5.e_2;
import v5.h_2;

/**
 * These interface methods have no default bodies, so every implementer must provide all of them,
 * the deprecated ones included.
 */
public interface AnalyticsListener {
  /**
   * Immutable value: every field is final and is set once in the constructor.
   */
  final class EventTime {

    public final long realtimeMs;

    public final j2_2 timeline;

    public final int windowIndex;

    public final s_2.a_2 mediaPeriodId;

    public final long eventPositionMs;

    /**
     * The last* fields form a second set of timeline, window index, period id and position; equals
     * and hashCode cover both sets.
     */
    public final j2_2 lastTimeline;

    public final int lastWindowIndex;

    public final s_2.a_2 lastMediaPeriodId;

    public final long lastEventPositionMs;

    public final long totalBufferedDurationMs;

    public EventTime(
        long realtimeMs,
        j2_2 timeline,
        int windowIndex,
        s_2.a_2 mediaPeriodId,
        long eventPositionMs,
        j2_2 lastTimeline,
        int lastWindowIndex,
        s_2.a_2 lastMediaPeriodId,
        long lastEventPositionMs,
        long totalBufferedDurationMs) {
      this.realtimeMs = realtimeMs;
      this.timeline = timeline;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
      this.eventPositionMs = eventPositionMs;
      this.lastTimeline = lastTimeline;
      this.lastWindowIndex = lastWindowIndex;
      this.lastMediaPeriodId = lastMediaPeriodId;
      this.lastEventPositionMs = lastEventPositionMs;
      this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      // The class is final, so the getClass() check accepts only EventTime instances.
      if (other == null || getClass() != other.getClass()) {
        return false;
      }
      EventTime eventTime = (EventTime) other;
      // Primitive fields are compared first, so most mismatches end the && chain before any object
      // field is compared.
      return realtimeMs == eventTime.realtimeMs
          && windowIndex == eventTime.windowIndex
          && eventPositionMs == eventTime.eventPositionMs
          && lastWindowIndex == eventTime.lastWindowIndex
          && lastEventPositionMs == eventTime.lastEventPositionMs
          && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
          && k_2.a(timeline, eventTime.timeline)
          && k_2.a(mediaPeriodId, eventTime.mediaPeriodId)
          && k_2.a(lastTimeline, eventTime.lastTimeline)
          && k_2.a(lastMediaPeriodId, eventTime.lastMediaPeriodId);
    }

    @Override
    public int hashCode() {
      // Hashes the same ten fields that equals compares. A field added to one must be added to the
      // other, or equal instances could hash differently.
      return k_2.b(
          realtimeMs,
          timeline,
          windowIndex,
          mediaPeriodId,
          eventPositionMs,
          lastTimeline,
          lastWindowIndex,
          lastMediaPeriodId,
          lastEventPositionMs,
          totalBufferedDurationMs);
    }
  }

  /** Keeps the event time of every flag in the given flag set. */
  final class EventFlags {

    private final m7.k_2 flags;
    private final SparseArray<AnalyticsListener.EventTime> eventTimes;

    /**
     * Builds a new array holding only the events listed in flags. Entries of the given eventTimes
     * under other keys are not kept, and the given array is not retained.
     */
    public EventFlags(
        m7.k_2 flags, SparseArray<AnalyticsListener.EventTime> eventTimes) {
      this.flags = flags;
      SparseArray<AnalyticsListener.EventTime> flagsToEventTimes =
          new SparseArray<>(flags.d());
      // Walks flags.c(i) for i from 0 to below flags.d(), the same bound used to size the new
      // array.
      for (int i = 0; i < flags.d(); i++) {
        int event = flags.c(i);
        // SparseArray.get yields null for a listed event missing from eventTimes. append is
        // fastest when each key exceeds those already stored; otherwise it falls back to an
        // ordinary insert.
        flagsToEventTimes.append(event, m7.a_2.e(eventTimes.get(event)));
      }
      this.eventTimes = flagsToEventTimes;
    }
  }

  void onVideoFrameProcessingOffset(
      EventTime eventTime, long frameProcessingOffsetUs, int videoFrameProcessingOffsetUs);

  @Deprecated
  void onLoadingChanged(EventTime eventTime, boolean isLoading);

  @Deprecated
  void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState);

  @Deprecated
  void onDecoderInputFormatChanged(EventTime eventTime, int trackType, z0_2 format);

  @Deprecated
  void onDecoderEnabled(EventTime eventTime, int trackType, e_2 decoderCounters);

  void onAudioDecoderReleased(EventTime eventTime, String decoderName);

  void onPlaybackStateChanged(EventTime eventTime, int state);

  /**
   * Unlike the deprecated onAudioDecoderInitializedLegacy, this also carries
   * initializedTimestampMs.
   */
  void onAudioDecoderInitialized(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onRepeatModeChanged(EventTime eventTime, int repeatMode);

  void onPlaybackParametersChanged(EventTime eventTime, q1_2 playbackParameters);

  void onVideoDecoderReleased(EventTime eventTime, String decoderName);

  void onAudioSinkError(EventTime eventTime, Exception audioSinkError);

  void onVideoEnabled(EventTime eventTime, e_2 decoderCounters);

  void onTracksChanged(EventTime eventTime, o1_2 tracks);

  /**
   * Like the audio form, this carries initializedTimestampMs, which
   * onVideoDecoderInitializedLegacy lacks.
   */
  void onVideoDecoderInitialized(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onDrmKeysLoaded(EventTime eventTime);

  void onDrmKeysRestored(EventTime eventTime);

  void onAudioSessionId(EventTime eventTime, int audioSessionId);

  void onMediaItemTransition(EventTime eventTime, e1_2 mediaItem, int reason);

  @Deprecated
  void onSeekStarted(EventTime eventTime);

  void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs);

  void onPlayWhenReadyChanged(
      EventTime eventTime, boolean playWhenReady, int playbackSuppressionReason);

  void onSurfaceSizeChanged(EventTime eventTime, int width, int height);

  void onDownstreamFormatChanged(EventTime eventTime, o_2 mediaLoadData);

  void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs);

  void onLoadError(EventTime eventTime, l_2 loadEventInfo, o_2 mediaLoadData,
                   IOException e, boolean wasCanceled);

  @Deprecated
  void onVideoSizeChanged(
      EventTime eventTime, int width, int height, int rotationDegrees, float pixelRatio);

  void onDrmKeysRemoved(EventTime eventTime);

  @Deprecated
  void onDecoderInitialized(
      EventTime eventTime, int trackType, String decoderName, long initializationDurationMs);

  @Deprecated
  void onDecoderDisabled(EventTime eventTime, int trackType, e_2 decoderCounters);

  void onTimelineChanged(EventTime eventTime, f1_2 timeline);

  void onLoadStarted(EventTime eventTime, l_2 loadEventInfo, o_2 mediaLoadData);

  void onAudioEnabled(EventTime eventTime, e_2 decoderCounters);

  void onAudioCodecError(EventTime eventTime, Exception error);

  void onAudioUnderrun(
      EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled);

  void onAvailableCommandsChanged(EventTime eventTime, r1_2.b_2 availableCommands);

  @Deprecated
  void onSeekProcessed(EventTime eventTime);

  void onBandwidthEstimate(
      EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

  @Deprecated
  void onDrmSessionAcquired(EventTime eventTime);

  @Deprecated
  void onAudioDecoderInitializedLegacy(
      EventTime eventTime, String decoderName, long initializationDurationMs);

  @Deprecated
  void onAudioInputFormatChangedLegacy(EventTime eventTime, z0_2 format);

  @Deprecated
  void onAudioPositionUpdated(EventTime eventTime, int positionMs);

  /**
   * Adds an evaluation argument that the deprecated onAudioInputFormatChangedLegacy lacks.
   */
  void onAudioInputFormatChanged(EventTime eventTime, z0_2 format, h_2 evaluation);

  void onAudioDisabled(EventTime eventTime, e_2 decoderCounters);

  void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs);

  void onLoadCompleted(EventTime eventTime, l_2 loadEventInfo, o_2 mediaLoadData);

  @Deprecated
  void onVideoInputFormatChangedLegacy(EventTime eventTime, z0_2 format);

  /**
   * The only callback without an EventTime; per-event times travel inside events, keyed by flag.
   */
  void onEvents(r1_2 player, EventFlags events);

  /**
   * Video counterpart; the deprecated onVideoInputFormatChangedLegacy has no evaluation argument.
   */
  void onVideoInputFormatChanged(EventTime eventTime, z0_2 format, h_2 formatEvaluation);

  void onCues(EventTime eventTime, k6.a_2 cues);

  void onLoadCanceled(EventTime eventTime, l_2 loadEventInfo, o_2 mediaLoadData);

  void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason);

  /**
   * Deprecated; onCues receives a single k6.a_2 instead of a list.
   */
  @Deprecated
  void onCuesList(EventTime eventTime, List<k6.a_2> cues);

  void onVideoCodecError(EventTime eventTime, Exception videoCodecError);

  void onPositionDiscontinuity(EventTime eventTime, int reason);

  void onIsPlayingChanged(EventTime eventTime, boolean isPlaying);

  void onPlayerErrorChanged(EventTime eventTime, e0_2 error);

  void onVideoDisabled(EventTime eventTime, e_2 decoderCounters);

  void onShuffleModeEnabledChanged(EventTime eventTime, boolean shuffleModeEnabled);

  void onDrmSessionManagerError(EventTime eventTime, Exception error);

  void onDrmSessionReleased(EventTime eventTime);

  void onIsLoadingChanged(EventTime eventTime, boolean isLoading);

  void onTrackSelectionChanged(
      EventTime eventTime,
      q0_2 trackGroups,
      j7.l_2 trackSelections);

  @Deprecated
  void onVideoDecoderInitializedLegacy(
      EventTime eventTime, String decoderName, long initializationDurationMs);

  void onVolumeChanged(EventTime eventTime, float volume);

  /**
   * Carries both the old and the new position, which onPositionDiscontinuity does not.
   */
  void onPositionDiscontinuityWithReason(
          EventTime eventTime,
          r1_2.f_2 oldPosition,
          r1_2.f_2 newPosition,
          int reason);

  void onPlayerReleased(EventTime eventTime);
}
