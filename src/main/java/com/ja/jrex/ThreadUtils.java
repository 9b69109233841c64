package com.ja.jrex;

/**
 * Provides some utilities for threads.
 */
public class ThreadUtils {

    /**
     * Sleeps for a period of time. Do not throw InterruptedException.
     * @param timeInMs the time in milliseconds for which the thread 
     *        should sleep.
     */
    public static void sleep(long timeInMs) {
        // An interrupt ends the sleep early. It is swallowed, and the thread's interrupt status
        // stays cleared.
        try {
            Thread.sleep(timeInMs);
        }
        catch (InterruptedException ignored) {
            // no action required
        }
    }
    /**
     * Waits for a condition to be valid.
     * @param waitObject the condition
     */
    public static void waitFor(WaitCondition waitObject) {
        // A null condition returns at once.
        if (waitObject == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // There is no time limit: this loops until the condition holds or the thread is interrupted,
        // checking about every 100 ms.
        while (waitObject.checkCondition(System.currentTimeMillis() - startTime) != true) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                // an interrupt cancels the wait; the thread keeps its interrupt status
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits for a condition to be valid but only during the specified duration.
     * @param waitObject the condition
     * @param timeInMs the duration
     */
    public static void waitFor(WaitCondition waitObject, long timeInMs) {
        if (waitObject == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // checkTime starts equal to startTime, so the first check receives a duration of 0.
        long checkTime = startTime;
        // The loop stops when the condition holds, when timeInMs has passed or when the thread is
        // interrupted. With 250 ms, checks happen at about 0, 100, 200 and 300 ms. A value of 0 or
        // less checks only once. The return does not tell the caller whether the wait timed out.
        while ((waitObject.checkCondition(checkTime - startTime) != true) 
                && (checkTime - startTime < timeInMs)) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                // an interrupt cancels the wait; the thread keeps its interrupt status
                Thread.currentThread().interrupt();
                return;
            }
            checkTime = System.currentTimeMillis();
        }
    }

    /**
     * This interface is used for waiting loops.
     */
    public static interface WaitCondition {

        /**
         * Returns true if the WaitCondition is valid.
         * @param duration the elapsed time since the start of the 
         *        waiting loop.
         * @return true if the WaitCondition is valid
         */
        boolean checkCondition(long duration);

    }

}
