/*
 * Holds a fixed table of Version records, one per customer key, built once when the class is
 * initialized. Each record is created from literal arguments and then registered in htVersion
 * under a key identical to its first argument. Steady.steadypro(String) looks records up there and
 * reads their verFlag and endTime.
 */
package com.pridaren.common.steady;

import java.util.Hashtable;

/**
 * 各客户版本授权配置
 */
public class DataConfig
{
    public DataConfig()
    {
    }

    /**
     * Raw shared Hashtable keyed by the ID string. Being public and static, any caller can add or
     * replace entries, and a later put with the same key replaces the earlier value.
     */
    public static Hashtable htVersion = new Hashtable();
    public static Version sxhy = new Version("aps_sxhy", "示例客户一", "DDSV1.0", 1, "22121231235959");
    public static Version ywhd = new Version("ats_ywhd", "示例客户二", "DDSV1.0", 1, "20130931235959");
    public static Version scms = new Version("ats_scms", "示例客户三", "DDSV1.0", 1, "20130930235959");
    public static Version mnsanqi = new Version("ats_mnsanqi", "示例客户四", "DDSV1.0", 1, "20131230235959");
    public static Version mnmas = new Version("ats_mnmas", "示例客户五", "DDSV1.0", 1,"20130421235959") ;
    public static Version gzwxj_sh = new Version("aps_gzwxj_sh", "示例客户六-一号仓", "DDSV1.0", 1, "20130708235959");
    public static Version gzwxj_gz = new Version("aps_gzwxj_gz", "示例客户六-二号仓", "DDSV1.0", 1, "20130723235959");
    public static Version gzwxj_sy = new Version("aps_gzwxj_sy", "示例客户六-三号仓", "DDSV1.0", 1, "20130823235959");
  	public static Version gzwxj_cd = new Version("aps_gzwxj_cd", "示例客户六-四号仓", "DDSV1.0", 1, "20130813235959");
    public static Version czyb = new Version("ats_czyb", "示例客户七", "DDSV1.0", 1, "20130430235959");
    public static Version ywyx = new Version("ats_ywyx", "示例客户八", "DDSV1.0", 1, "20130731235959");
    public static Version mnqqhr = new Version("ats_mnqqhr", "示例客户九", "DDSV1.0", 1, "20130930235959");
    public static Version mnhs = new Version("ats_mnhs", "示例客户十", "DDSV1.0", 1, "20130930235959");
    public static Version hz_gsp = new Version("wms_hz_gsp", "示例客户十一", "WMSV1.0", 1, "20121231235959");
    
    /**
     * Runs after the field initializers above because it follows them in the class text, so every
     * Version already exists when it is put; Hashtable would throw NullPointerException on a null
     * value.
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
       
        htVersion.put("ats_czyb", czyb);
        htVersion.put("ats_ywyx", ywyx);
        htVersion.put("ats_mnqqhr", mnqqhr);    
        htVersion.put("ats_mnhs", mnhs);  
        htVersion.put("wms_hz_gsp", hz_gsp);
    }
}
