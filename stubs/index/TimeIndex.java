// Stand-in for a media library's time index: times, durations and entries by position.
package index;

import segment.IndexEntry;

public interface TimeIndex {
    long getTimestampNs();

    long getDuration(long position);

    long getStartTime(long position);

    long pickSecond(long start, long end);

    long getOffset(long head, long tail);

    long getUnsetTime(long start, long out);

    IndexEntry getFrameInfo(long position);

    long getLatency(long head, long tail);

    long getDurationRange(long position, long to);
}
