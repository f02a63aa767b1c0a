/*
 * Declares callbacks that each receive an EventTime snapshot of when and where in playback an
 * event happened, together with event-specific data such as formats, decoder counters, load info
 * or errors. EventTime's fields are all final, and its equality and hash cover all ten of them, so
 * snapshots can be compared or used as map keys. EventFlags pairs a FlagSet with the EventTime of
 * each flag it contains, and onEvents receives it along with the Player. Several callbacks are
 * marked deprecated next to signatures that carry the same data in a different shape.
 */
package analytics;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import com.google.android.exoplayer2.PlaybackException;

import com.google.common.base.Objects;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.FlagSet;

public interface AnalyticsListener {
  /**
   * Value object filled once in the constructor. The fields timeline, windowIndex, mediaPeriodId
   * and eventPositionMs each have a last* counterpart of the same type, and
   * totalBufferedDurationMs stands alone.
   */
  final class EventTime {

    public final long realtimeMs;

    public final Timeline timeline;

    public final int windowIndex;

    public final MediaSource.MediaPeriodId mediaPeriodId;

    public final long eventPositionMs;

    public final Timeline lastTimeline;

    public final int lastWindowIndex;

    public final MediaSource.MediaPeriodId lastMediaPeriodId;

    public final long lastEventPositionMs;

    public final long totalBufferedDurationMs;

    /**
     * Stores all ten arguments as given, with no checks. Null timelines or period ids are kept,
     * and equals and hashCode later handle them through the null-tolerant Objects helpers.
     */
    public EventTime(
        long realtimeMs,
        Timeline timeline,
        int windowIndex,
        MediaSource.MediaPeriodId mediaPeriodId,
        long eventPositionMs,
        Timeline lastTimeline,
        int lastWindowIndex,
        MediaSource.MediaPeriodId lastMediaPeriodId,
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
      if (other == null || getClass() != other.getClass()) {
        return false;
      }
      EventTime eventTime = (EventTime) other;
      // Compares the six primitive fields with == first, which is cheap, and only then the four
      // object fields through Objects.equal, where two nulls count as equal.
      return realtimeMs == eventTime.realtimeMs
          && windowIndex == eventTime.windowIndex
          && eventPositionMs == eventTime.eventPositionMs
          && lastWindowIndex == eventTime.lastWindowIndex
          && lastEventPositionMs == eventTime.lastEventPositionMs
          && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
          && Objects.equal(timeline, eventTime.timeline)
          && Objects.equal(mediaPeriodId, eventTime.mediaPeriodId)
          && Objects.equal(lastTimeline, eventTime.lastTimeline)
          && Objects.equal(lastMediaPeriodId, eventTime.lastMediaPeriodId);
    }

    @Override
    public int hashCode() {
      // Hashes exactly the fields that equals compares, so equal snapshots give equal hashes; a
      // field added to one method must also be added to the other. The long and int values are
      // boxed into the varargs array.
      return Objects.hashCode(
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

    private final FlagSet flags;
    private final SparseArray<AnalyticsListener.EventTime> eventTimes;

    /**
     * Builds a fresh SparseArray holding only the flags present in the set. For flags {3, 7} and
     * eventTimes {3: a, 7: b, 9: c}, the result is {3: a, 7: b}, with 9 dropped. If eventTimes has
     * no entry for a flag, Assertions.checkNotNull fails and construction stops.
     */
    public EventFlags(
        FlagSet flags, SparseArray<AnalyticsListener.EventTime> eventTimes) {
      this.flags = flags;
      SparseArray<AnalyticsListener.EventTime> flagsToEventTimes =
          new SparseArray<>(flags.size());
      // Walks flags.get(i) for i from 0 to below flags.size(), the same bound used to size the new
      // array.
      for (int i = 0; i < flags.size(); i++) {
        int event = flags.get(i);
        // append is the SparseArray insert meant for ascending keys; keys that arrive out of order
        // still land in the right place, at higher cost.
        flagsToEventTimes.append(event, Assertions.checkNotNull(eventTimes.get(event)));
      }
      this.eventTimes = flagsToEventTimes;
    }
  }

  void onVideoFrameProcessingOffset(
      EventTime eventTime, long frameProcessingOffsetUs, int videoFrameProcessingOffsetUs);

  /**
   * Deprecated; carries the same flag as onIsLoadingChanged.
   */
  @Deprecated
  void onLoadingChanged(EventTime eventTime, boolean isLoading);

  /**
   * Deprecated; packs playWhenReady and the playback state into one call, which
   * onPlayWhenReadyChanged and onPlaybackStateChanged receive separately.
   */
  @Deprecated
  void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState);

  /**
   * This and the other deprecated decoder callbacks that take an int trackType have audio- and
   * video-specific counterparts with no track type parameter.
   */
  @Deprecated
  void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format);

  @Deprecated
  void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters);

  void onAudioDecoderReleased(EventTime eventTime, String decoderName);

  void onPlaybackStateChanged(EventTime eventTime, int state);

  /**
   * Unlike onAudioDecoderInitializedLegacy, this receives an initialization timestamp as well as
   * the duration; onVideoDecoderInitialized has the same shape.
   */
  void onAudioDecoderInitialized(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onRepeatModeChanged(EventTime eventTime, int repeatMode);

  void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters);

  void onVideoDecoderReleased(EventTime eventTime, String decoderName);

  void onAudioSinkError(EventTime eventTime, Exception audioSinkError);

  void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters);

  void onTracksChanged(EventTime eventTime, Tracks tracks);

  void onVideoDecoderInitialized(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onDrmKeysLoaded(EventTime eventTime);

  void onDrmKeysRestored(EventTime eventTime);

  void onAudioSessionId(EventTime eventTime, int audioSessionId);

  void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason);

  /**
   * Deprecated; like onSeekProcessed, it receives nothing beyond the event time.
   */
  @Deprecated
  void onSeekStarted(EventTime eventTime);

  void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs);

  void onPlayWhenReadyChanged(
      EventTime eventTime, boolean playWhenReady, int playbackSuppressionReason);

  void onSurfaceSizeChanged(EventTime eventTime, int width, int height);

  void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData);

  void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs);

  /**
   * Shares LoadEventInfo and MediaLoadData with onLoadStarted, onLoadCompleted and onLoadCanceled,
   * and adds the IOException and whether the load was canceled.
   */
  void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                   IOException e, boolean wasCanceled);

  /**
   * Deprecated; receives width, height, rotation and pixel ratio as separate values.
   */
  @Deprecated
  void onVideoSizeChanged(
      EventTime eventTime, int width, int height, int rotationDegrees, float pixelRatio);

  void onDrmKeysRemoved(EventTime eventTime);

  @Deprecated
  void onDecoderInitialized(
      EventTime eventTime, int trackType, String decoderName, long initializationDurationMs);

  @Deprecated
  void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters);

  void onTimelineChanged(EventTime eventTime, Timeline timeline);

  void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters);

  void onAudioCodecError(EventTime eventTime, Exception error);

  void onAudioUnderrun(
      EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled);

  void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands);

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
  void onAudioInputFormatChangedLegacy(EventTime eventTime, Format format);

  @Deprecated
  void onAudioPositionUpdated(EventTime eventTime, int positionMs);

  /**
   * Receives a DecoderReuseEvaluation along with the format, which onAudioInputFormatChangedLegacy
   * lacks; onVideoInputFormatChanged mirrors this.
   */
  void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation);

  void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters);

  void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs);

  void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  @Deprecated
  void onVideoInputFormatChangedLegacy(EventTime eventTime, Format format);

  /**
   * The only callback that takes a Player instead of an EventTime; the time of each event is found
   * through the EventFlags it receives.
   */
  void onEvents(Player player, EventFlags events);

  void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation formatEvaluation);

  void onCues(EventTime eventTime, CueGroup cues);

  void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

  void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason);

  /**
   * Deprecated; onCues receives a single CueGroup instead of a list.
   */
  @Deprecated
  void onCuesList(EventTime eventTime, List<Cue> cues);

  void onVideoCodecError(EventTime eventTime, Exception videoCodecError);

  void onPositionDiscontinuity(EventTime eventTime, int reason);

  void onIsPlayingChanged(EventTime eventTime, boolean isPlaying);

  void onPlayerErrorChanged(EventTime eventTime, PlaybackException error);

  void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters);

  void onShuffleModeEnabledChanged(EventTime eventTime, boolean shuffleModeEnabled);

  void onDrmSessionManagerError(EventTime eventTime, Exception error);

  void onDrmSessionReleased(EventTime eventTime);

  void onIsLoadingChanged(EventTime eventTime, boolean isLoading);

  /**
   * Takes track groups and track selections as separate arrays, whereas onTracksChanged takes a
   * single Tracks object.
   */
  void onTrackSelectionChanged(
      EventTime eventTime,
      TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections);

  @Deprecated
  void onVideoDecoderInitializedLegacy(
      EventTime eventTime, String decoderName, long initializationDurationMs);

  void onVolumeChanged(EventTime eventTime, float volume);

  /**
   * Extends onPositionDiscontinuity with the PositionInfo from before and after the jump.
   */
  void onPositionDiscontinuityWithReason(
          EventTime eventTime,
          Player.PositionInfo oldPosition,
          Player.PositionInfo newPosition,
          int reason);

  void onPlayerReleased(EventTime eventTime);
}
