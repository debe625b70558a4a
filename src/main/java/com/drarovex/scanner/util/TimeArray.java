package com.drarovex.scanner.util;

/**
 * Keeps the last 50 timestamps in a ring, and rate reports frames per second across them.
 */
public class TimeArray {
    private long [] timestamps = new long [50];
    private RingIndex indexer = new RingIndex();

    final class RingIndex {
        private TimeArray owner = TimeArray.this;
        private int counter = 0;

        public final int wrap (int value) {
            return (value % owner.timestamps.length);
        }

        public final int next () {
            return wrap(counter ++);
        }

        public final int getCounter () {
            return counter;
        }
    }

    public int count () {
        return  indexer.getCounter();
    }

    public void newTime () {
        timestamps[indexer.next()] = System.currentTimeMillis();
    }


    public double rate () {
        // index of the oldest timestamp still kept in the ring buffer
        int start = indexer.getCounter() - timestamps.length;
        if (start < 0) start = 0;
        // With fewer than two timestamps there is no span to divide by, so 0 is returned.
        if (indexer.getCounter() < 2)
        {
            return 0L;
        }
        // The stamps span one interval fewer than their number. Example: with counter 60, start is
        // 10, and slot 10 holds the oldest stamp while slot 9 holds the newest, so the rate is
        // 1000 * 49 / (t[9] - t[10]). Equal stamps make the double division give Infinity rather
        // than throw.
        return  (1000.0 * (indexer.getCounter() - start - 1))
                /
                (timestamps[indexer.wrap(indexer.getCounter()-1)]
                        - timestamps[indexer.wrap(start)]);
    }

    @Override
    public String toString () {
        return String.format("[%d] %.1f帧/秒", count(), rate());
    }
}
