/*
 * Holds a second fixed table of customer records built from VersionEx, which takes seven literal
 * arguments instead of five, the last one empty in every entry here. It is built once at class
 * initialization and kept in its own htVersion, apart from the DataConfig table, with three more
 * keys than that table, all following the same prefix pattern.
 */
package com.pridaren.common.steady;

import java.util.Hashtable;

/**
 * 各客户版本授权配置
 */
public class DataConfigEx
{
    public DataConfigEx()
    {
    }

    /**
     * Separate from DataConfig.htVersion, so changing a record here does not affect the
     * one-argument Steady.steadypro check, which reads only DataConfig.
     */
    public static Hashtable htVersion = new Hashtable();

    /**
     * Each record's first argument matches the key it is stored under in the static block below;
     * renaming one without the other leaves the old key pointing at this object.
     */
    public static VersionEx sxhy = new VersionEx("aps_sxhy", "示例客户一", "DDSV1.0", 1, "20121231235959", "20101231235959", "");

    public static VersionEx ywhd = new VersionEx("ats_ywhd", "示例客户二", "DDSV1.0", 1, "20130931235959", "20110931235959", "");

    public static VersionEx scms = new VersionEx("ats_scms", "示例客户三", "DDSV1.0", 1, "20120930235959", "20100930235959", "");

    public static VersionEx mnsanqi = new VersionEx("ats_mnsanqi", "示例客户四", "DDSV1.0", 1, "20131230235959", "20121230235959", "");

    public static VersionEx mnmas = new VersionEx("ats_mnmas", "示例客户五", "DDSV1.0", 1, "20130421235959", "20120421235959", "");

    public static VersionEx gzwxj_sh = new VersionEx("aps_gzwxj_sh", "示例客户六-一号仓", "DDSV1.0", 1, "20130708235959", "20120708235959", "");

    public static VersionEx gzwxj_gz = new VersionEx("aps_gzwxj_gz", "示例客户六-二号仓", "DDSV1.0", 1, "20130723235959", "20120723235959", "");

    public static VersionEx gzwxj_sy = new VersionEx("aps_gzwxj_sy", "示例客户六-三号仓", "DDSV1.0", 1, "20130823235959", "20120823235959", "");

    public static VersionEx gzwxj_cd = new VersionEx("aps_gzwxj_cd", "示例客户六-四号仓", "DDSV1.0", 1, "20130813235959", "20120813235959", "");

    public static VersionEx gzwxj_bj = new VersionEx("aps_gzwxj_bj", "示例客户六-五号仓", "DDSV1.0", 1, "20130830235959", "20120820235959", "");

    public static VersionEx gzwxj_zz = new VersionEx("aps_gzwxj_zz", "示例客户六-六号仓", "DDSV1.0", 1, "20131110235959", "20121110235959", "");

    public static VersionEx gzwxj_cc = new VersionEx("aps_gzwxj_cc", "示例客户六-七号仓", "DDSV1.0", 1, "20131111235959", "20121112235959", "");

    public static VersionEx czyb = new VersionEx("ats_czyb", "示例客户七", "DDSV1.0", 1, "20130430235959", "20120831235959", "");

    public static VersionEx ywyx = new VersionEx("ats_ywyx", "示例客户八", "DDSV1.0", 1, "20130731235959", "20120731235959", "");

    public static VersionEx mnqqhr = new VersionEx("ats_mnqqhr", "示例客户九", "DDSV1.0", 1, "20120930235959", "20100930235959", "");

    public static VersionEx mnhs = new VersionEx("ats_mnhs", "示例客户十", "DDSV1.0", 1, "20130930235959", "20120831235959", "");

    public static VersionEx hz_gsp = new VersionEx("wms_hz_gsp", "示例客户十一", "WMSV1.0", 1, "20130531235959", "20130101235959", "");

    /**
     * Field initializers above run first in text order, so each VersionEx exists when inserted. A
     * new record needs both a field and a put here to be reachable through htVersion.
     */
    static
    {
        htVersion.put("aps_sxhy", sxhy);
        
        htVersion.put("ats_ywhd", ywhd);
        
        htVersion.put("ats_scms", scms);
        
        htVersion.put("ats_mnsanqi", mnsanqi);
        htVersion.put("ats_mnmas", mnmas);

        htVersion.put("aps_gzwxj_sh", gzwxj_sh);
        htVersion.put("aps_gzwxj_gz", gzwxj_gz);
        htVersion.put("aps_gzwxj_sy", gzwxj_sy);
        htVersion.put("aps_gzwxj_cd", gzwxj_cd);
        htVersion.put("aps_gzwxj_bj", gzwxj_bj);
        htVersion.put("aps_gzwxj_zz", gzwxj_zz);
        htVersion.put("aps_gzwxj_cc", gzwxj_cc);

        htVersion.put("ats_czyb", czyb);
        htVersion.put("ats_ywyx", ywyx);
        htVersion.put("ats_mnqqhr", mnqqhr);    
        htVersion.put("ats_mnhs", mnhs);  
        htVersion.put("wms_hz_gsp", hz_gsp);
    }
}
