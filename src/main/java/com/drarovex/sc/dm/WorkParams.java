/*
 * Keeps a single shared set of work settings. getInstance returns the one object, each setter
 * overwrites a field and returns that object so calls chain, and getters read back the last stored
 * value. Fields read as 0 until they are set.
 */
package com.drarovex.sc.dm;

public class WorkParams
{
    private int workMode;
    private int irisMode;
    private int faceHandle;
    private int irisNeedCount;
    private int faceNeedCount;
    private int overTime;
    private int reserve;

    /**
     * No other instances can be made, so every caller shares the same fields.
     */
    private WorkParams()
    {
    }

    /**
     * Uses an initialisation-on-demand holder: the instance is built when InstanceHolder is first
     * touched, and class loading makes that thread-safe.
     */
    public final static WorkParams getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setWorkMode(int mWorkMode)
    {
        // Setting through INSTANCE and returning it lets calls chain, for example
        // getInstance().setOverTime(30).setReserve(0).
        InstanceHolder.INSTANCE.workMode = mWorkMode;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setIrisMode(int mIrisMode)
    {
        InstanceHolder.INSTANCE.irisMode = mIrisMode;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setFaceHandle(int mFaceHandle)
    {
        InstanceHolder.INSTANCE.faceHandle = mFaceHandle;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setIrisNeedCount(int mIrisNeedCount)
    {
        InstanceHolder.INSTANCE.irisNeedCount = mIrisNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setFaceNeedCount(int mFaceNeedCount)
    {
        InstanceHolder.INSTANCE.faceNeedCount = mFaceNeedCount;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setOverTime(int mOverTime)
    {
        InstanceHolder.INSTANCE.overTime = mOverTime;
        return InstanceHolder.INSTANCE;
    }

    public WorkParams setReserve(int mReserve)
    {
        InstanceHolder.INSTANCE.reserve = mReserve;
        return InstanceHolder.INSTANCE;
    }

    /**
     * Neither the getters nor the setters synchronise, so a reader on another thread may not see a
     * concurrent write.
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
        private final static WorkParams INSTANCE = new WorkParams();
    }
}
