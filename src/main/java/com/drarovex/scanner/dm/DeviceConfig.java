/*
 * Provides one shared device configuration object with seven int settings, written through chained
 * setters and read back through getters. Every field starts at 0 and holds the most recent value
 * written by any caller.
 */
package com.drarovex.scanner.dm;

public class DeviceConfig
{
    private int workMode;
    private int irisMode;
    private int faceHandle;
    private int irisNeedCount;
    private int faceNeedCount;
    private int overTime;
    private int reserve;

    /**
     * Private so the holder's INSTANCE is the only object.
     */
    private DeviceConfig()
    {
    }

    /**
     * Creation is lazy because the nested holder class is initialised on first access, which the
     * JVM does once and thread-safely.
     */
    public final static DeviceConfig getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setWorkMode(int mWorkMode)
    {
        // Assigns on INSTANCE and returns it, so setWorkMode(1).setIrisMode(0) updates the same
        // object in one expression.
        InstanceHolder.INSTANCE.workMode = mWorkMode;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setIrisMode(int mIrisMode)
    {
        InstanceHolder.INSTANCE.irisMode = mIrisMode;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setFaceHandle(int mFaceHandle)
    {
        InstanceHolder.INSTANCE.faceHandle = mFaceHandle;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setIrisNeedCount(int mIrisNeedCount)
    {
        InstanceHolder.INSTANCE.irisNeedCount = mIrisNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setFaceNeedCount(int mFaceNeedCount)
    {
        InstanceHolder.INSTANCE.faceNeedCount = mFaceNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setOverTime(int mOverTime)
    {
        InstanceHolder.INSTANCE.overTime = mOverTime;
        return InstanceHolder.INSTANCE;
    }

    public DeviceConfig setReserve(int mReserve)
    {
        InstanceHolder.INSTANCE.reserve = mReserve;
        return InstanceHolder.INSTANCE;
    }

    /**
     * Neither this nor the setters take a lock, so reads across threads have no visibility
     * guarantee.
     */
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

    private static final class InstanceHolder {
        private final static DeviceConfig INSTANCE = new DeviceConfig();
    }
}
