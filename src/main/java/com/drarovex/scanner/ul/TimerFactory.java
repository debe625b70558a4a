/*
 * Provides three separate throttles, each a lazily created singleton whose filter() tells whether
 * a call comes within one second of the last accepted one. The factory methods just return those
 * singletons, so every caller shares one timing state per kind, while the three kinds never affect
 * each other.
 */
package com.drarovex.scanner.ul;

public class TimerFactory
{
    public static VerifyTimer createVerifyTimer()
    {
        return VerifyTimer.getInstance();
    }

    public static RegisterTimer createRegisterTimer()
    {
        return RegisterTimer.getInstance();
    }

    public static ScanTimer createScanTimer()
    {
        return ScanTimer.getInstance();
    }

    public static class VerifyTimer
    {
        private static VerifyTimer instance = null;

        public final long INTERVAL = 1000;

        /**
         * Time of the last accepted call; starting at 0 means the first filter() call is always
         * accepted.
         */
        private long lastTime = 0;

        public static synchronized VerifyTimer getInstance()
        {
            if (instance == null)
            {
                instance = new VerifyTimer();
            }
            return instance;
        }

        private VerifyTimer()
        {
        }

        /**
         * Returns true to drop the call; for example, after a call accepted at 5000, a call at
         * 5800 returns true and leaves lastTime alone, and a call at 6001 returns false and moves
         * lastTime to 6001, while a call at exactly 6000 would still be dropped.
         */
        public boolean filter()
        {
            long curTime = System.currentTimeMillis();

            if (curTime - lastTime > INTERVAL)
            {
                lastTime = curTime;
                return false;
            }

            return true;
        }
    }

    /**
     * Same throttle as VerifyTimer, but with its own instance and its own lastTime.
     */
    public static class RegisterTimer
    {
        private static RegisterTimer instance = null;

        public final long INTERVAL = 1000;

        private long lastTime = 0;

        public static synchronized RegisterTimer getInstance()
        {
            if (instance == null)
            {
                instance = new RegisterTimer();
            }
            return instance;
        }

        private RegisterTimer()
        {
        }

        public boolean filter()
        {
            long curTime = System.currentTimeMillis();

            if (curTime - lastTime > INTERVAL)
            {
                lastTime = curTime;
                return false;
            }

            return true;
        }
    }

    public static class ScanTimer
    {
        private static ScanTimer instance = null;

        public final long INTERVAL = 1000;

        private long lastTime = 0;

        public static synchronized ScanTimer getInstance()
        {
            if (instance == null)
            {
                instance = new ScanTimer();
            }
            return instance;
        }

        private ScanTimer()
        {
        }

        public boolean filter()
        {
            long curTime = System.currentTimeMillis();

            if (curTime - lastTime > INTERVAL)
            {
                lastTime = curTime;
                return false;
            }

            return true;
        }
    }
}
