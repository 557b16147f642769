package com.pridaren.common.steady;

/**
 * 密钥信息
 */
public class EncryptInfo
{
   /** 共享密钥 */
   public final static String dssKey = "YOUR_DSS_KEY";

   /** 拼接信息头 */
   public final static String head = "\u623fw\u906dq\u8d28\u759180\u4e077p\u897f\u4e9ab\u9886y\u654fn5o4\u601d\u51af\u5e73t\u5f15w\u4e89\u9c81v\u5179\u4f18";

   /** 拼接信息尾 */
   public final static String end = "\u673a|\u8d2820r\u753b\u60f32s\u6e38\u5fc53\u7b142\u770b2\u9500P\u95e8\u5fae3\u53cd2\u8350d\u514dt\u7968D\u75db\u88f8G\u7406";

   /** 数据块头标识 */
   public final static String datFlag1 = "<start0----startA----start>";

   /** 数据块尾标识 */
   public final static String datFlag2 = "<finish0----endA----over>";
}
