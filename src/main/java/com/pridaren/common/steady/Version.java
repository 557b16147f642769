/*
 * Holds one customer's authorization values in public mutable fields.
 */
package com.pridaren.common.steady;

/**
 * 客户版本授权信息
 */
public class Version
{
    /** 客户标识 */
    public String id;

    /** 客户名称 */
    public String name;

    /** 产品版本 */
    public String product;

    /** 版本标志,1为限时版本 */
    public int verFlag;

    /** 授权结束时间 yyyyMMddHHmmss */
    public String endTime;

    /**
     * Stores each argument as given, with no check on the endTime format.
     */
    public Version(String id, String name, String product, int verFlag, String endTime)
    {
        this.id = id;
        this.name = name;
        this.product = product;
        this.verFlag = verFlag;
        this.endTime = endTime;
    }
}
