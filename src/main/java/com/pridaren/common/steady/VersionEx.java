/*
 * Adds start and last run times to Version; SteadyTool reads verFlag, startTime and endTime from
 * it.
 */
package com.pridaren.common.steady;

/**
 * 客户版本授权信息,带授权开始时间和最近运行时间
 */
public class VersionEx extends Version
{
    /** 授权开始时间 yyyyMMddHHmmss */
    public String startTime;

    /** 最近运行时间 yyyyMMddHHmmss */
    public String lastTime;

    public VersionEx(String id, String name, String product, int verFlag, String endTime, String startTime, String lastTime)
    {
        super(id, name, product, verFlag, endTime);
        this.startTime = startTime;
        this.lastTime = lastTime;
    }
}
