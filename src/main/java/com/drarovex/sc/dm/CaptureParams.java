/*
 * Holds one process-wide set of capture settings, reached through getInstance and filled by
 * chained setters such as getInstance().setWorkMode(1).setIrisMode(2). Readers see whatever the
 * last setter stored, and every field stays 0 or false until it is set. Setters and getters are
 * unsynchronised, so a value written on one thread has no visibility guarantee on another.
 */
package com.drarovex.sc.dm;

public class CaptureParams
{
    private int workMode;
    private int irisMode;
    private int faceHandle;
    private int irisNeedCount;
    private int faceNeedCount;
    private int overTime;
    private int reserve;
    private boolean forceCapture;

    /**
     * Private so InstanceHolder.INSTANCE is the only instance.
     */
    private CaptureParams()
    {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and class
     * initialisation makes that thread-safe.
     */
    public final static CaptureParams getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setWorkMode(int mWorkMode)
    {
        // Writes to INSTANCE rather than this; they are the same object because no other instance
        // can exist, and returning it allows chaining.
        InstanceHolder.INSTANCE.workMode = mWorkMode;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setIrisMode(int mIrisMode)
    {
        InstanceHolder.INSTANCE.irisMode = mIrisMode;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setFaceHandle(int mFaceHandle)
    {
        InstanceHolder.INSTANCE.faceHandle = mFaceHandle;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setIrisNeedCount(int mIrisNeedCount)
    {
        InstanceHolder.INSTANCE.irisNeedCount = mIrisNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setFaceNeedCount(int mFaceNeedCount)
    {
        InstanceHolder.INSTANCE.faceNeedCount = mFaceNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setOverTime(int mOverTime)
    {
        InstanceHolder.INSTANCE.overTime = mOverTime;
        return InstanceHolder.INSTANCE;
    }

    public CaptureParams setReserve(int mReserve)
    {
        InstanceHolder.INSTANCE.reserve = mReserve;
        return InstanceHolder.INSTANCE;
    }

    /**
     * forceCapture is the only setting that WorkParams and DeviceConfig lack.
     */
    public CaptureParams setForceCapture(boolean mForceCapture) {
        InstanceHolder.INSTANCE.forceCapture = mForceCapture;
        return InstanceHolder.INSTANCE;
    }

    public int getWorkMode() {
        return workMode;
    }

    public int getIrisMode() {
        return irisMode;
    }

    public int getFaceHandle() {
        return faceHandle;
    }

    public int getIrisNeedCount() {
        return irisNeedCount;
    }

    public int getFaceNeedCount() {
        return faceNeedCount;
    }

    public int getOverTime() {
        return overTime;
    }

    public int getReserve() {
        return reserve;
    }

    public boolean getForceCapture()
    {
        return forceCapture;
    }

    private static final class InstanceHolder {
        private final static CaptureParams INSTANCE = new CaptureParams();
    }
}
