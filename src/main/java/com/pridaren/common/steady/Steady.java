/*
 * Decides at start-up whether the running system may continue, and stops the JVM through
 * System.exit when it may not. The two-argument steadypro reads a key file, takes a
 * comma-separated record from between the EncryptInfo markers, compares its times with the current
 * time, then rewrites the file through SteadyTool with this run's time. The one-argument steadypro
 * instead looks up a Version in DataConfig.htVersion by ID and compares its endTime. Neither
 * returns a result.
 */
package com.pridaren.common.steady;

import com.pridaren.common.logger.Logger;
import com.pridaren.common.tools.StrTools;

import java.io.File;

public class Steady
{
  // 校验密钥文件中的授权时间，并写回当前运行时间
  public static synchronized void steadypro(String ID, String path)
  {
    try
    { 
      // The file name is appended directly to path, so path must already end with a separator;
      // synchronized on the class keeps concurrent callers from reading and rewriting the file at
      // once.
      String fName = path + "dss.dat";
      File file = new File(fName);
      if (!file.exists())
      {
        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 密钥文件不存在，系统结束运行退出，请联系产品供应商******************");
        System.exit(0);
      }

      String cont = "";
      try
      {
        cont = SteadyTool.getDatFileCont(fName);
      }
      catch(Exception e)
      {
    	e.printStackTrace();
        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 密钥文件读取错误，系统结束运行退出，请联系产品供应商******************");
        System.exit(0);
      }
      
      if(cont.indexOf(EncryptInfo.head) < 0 || cont.indexOf(EncryptInfo.end) < 0)
      {
        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 密钥文件格式错误，系统结束运行退出，请联系产品供应商******************");
        System.exit(0);
      }
      int start = cont.indexOf(EncryptInfo.datFlag1);
      int end = cont.indexOf(EncryptInfo.datFlag2);
      // If either data marker is missing, indexOf gives -1 and substring throws
      // StringIndexOutOfBoundsException, which the outer catch turns into exit code -1.
      String realCont = cont.substring(start + EncryptInfo.datFlag1.length(), end);
      // Fields are positional: flag, start time, last recorded time, end time. Fewer than four
      // fields throws ArrayIndexOutOfBoundsException into the outer catch.
      String[] list = realCont.split(",");
      String verFlag = list[0];
      String startTime = list[1];
      if (!StrTools.isNumber(startTime))
      {
        throw new Exception("开始时间格式不正确");
      }
      String lastTime = list[2];
      if (!StrTools.isNumber(lastTime))
      {
        throw new Exception("最新时间格式不正确");
      }
      // A last time shorter than two characters after trimming, such as "5", becomes "0", so the
      // clock test below never triggers for it.
      lastTime = lastTime.trim().length() < 2 ? "0" : lastTime;
      String endTime = list[3];
      if (!StrTools.isNumber(endTime))
      {
        throw new Exception("结束时间格式不正确");
      }
      String currTime = StrTools.getCurrDateTime(0);
      // Only a flag of exactly "1" enforces the limits; any other value skips both tests but still
      // rewrites the file.
      if(verFlag.equals("1"))
      {
        if(Long.parseLong(currTime) >= Long.parseLong(endTime))
        {
          Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
          System.exit(0);
        }
        else if(Long.parseLong(currTime) + 1 < Long.parseLong(lastTime))
        {
          // Reached when the current time is more than one below the recorded last time, meaning
          // the clock is behind the previous run.
          Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统时间不正确，系统结束运行退出，请联系产品供应商******************");
          System.exit(0);       
        }
      }
     
      // Runs only when no check exited; writing this run's time back makes it the last time the
      // next call compares against.
      String desCont = SteadyTool.createDesDatString(ID, currTime);
      SteadyTool.createContDatFile(path, desCont);
    }
    catch (Exception e)
    {
      // Any exception from the block, including the format checks above, ends with exit code -1,
      // unlike the code 0 used for explicit failures.
      Logger.error("****************时间："+ StrTools.getCurrDateTime(11) + "系统权限验证失败：" + e.getMessage() + "，系统结束运行退出，请联系产品供应商******************");
      System.exit( -1);
    }
  }

  // 按内置版本配置校验到期时间
  public static void steadypro(String ID)
  {
    // Every branch repeats the same test; IDs without their own branch, such as ats_mnqqhr, fall
    // to the final else, which looks up by ID. A null ID throws NullPointerException here.
    if (ID.equals("aps_sxhy"))
    {
      Version ver = (Version) DataConfig.htVersion.get("aps_sxhy");
      // A verFlag other than 1 skips the expiry test; a non-numeric endTime makes Long.parseLong
      // throw NumberFormatException, which this method does not catch.
      if(ver.verFlag == 1)
      {
        if (Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
        {
          Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
          System.exit(0);
        }
      }
    }
    else if (ID.equals("ats_ywhd"))
    {
      Version ver = (Version) DataConfig.htVersion.get("ats_ywhd");
      if(ver.verFlag == 1)
      {
        if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
        {
          Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
          System.exit(0);
        }
      }
    }
    else if (ID.equals("ats_scms"))
    {
      Version ver = (Version)DataConfig.htVersion.get("ats_scms");
      
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
	        System.exit(0);
	      }
      }
    }
    else if (ID.equals("ats_mnsanqi"))
    {
      Version ver = (Version)DataConfig.htVersion.get("ats_mnsanqi");
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
	        System.exit(0);
	      }
      }   
    }
    else if (ID.equals("ats_mnmas"))
    {
      Version ver = (Version) DataConfig.htVersion.get("ats_mnmas");
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	    	  // Logs a different message text from the other branches but exits the same way.
	    	  Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统故障，请联系产品供应商******************");
	        System.exit(0);
	      }
      }
    }
    else if (ID.equals("aps_gzwxj_sh"))
    {
      Version ver = (Version)DataConfig.htVersion.get("aps_gzwxj_sh");
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
	        System.exit(0);
	      }  
      }   
    }
    else if (ID.equals("aps_gzwxj_gz"))
    {
      Version ver = (Version) DataConfig.htVersion.get("aps_gzwxj_gz");
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
	        System.exit(0);
	      }
      }    
    }
    else if (ID.equals("aps_gzwxj_sy"))
    {
    	Version ver = (Version)DataConfig.htVersion.get("aps_gzwxj_sy");
        if(ver.verFlag == 1)
        {
  	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
  	      {
  	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
  	        System.exit(0);
  	      }
        }
    }
    else if (ID.equals("aps_gzwxj_cd"))
    {
      Version ver = (Version) DataConfig.htVersion.get("aps_gzwxj_cd");
      if(ver.verFlag == 1)
      {
	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
	      {
	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
	        System.exit(0);
	      }  
      }
    }
    else if (ID.equals("ats_czyb"))
    {
    	Version ver = (Version) DataConfig.htVersion.get("ats_czyb");
        if(ver.verFlag == 1)
        {
  	      if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
  	      {
  	        Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
  	        System.exit(0);
  	      }
        }
    }
    else if (ID.equals("ats_ywyx"))
    {
    	Version ver = (Version) DataConfig.htVersion.get("ats_ywyx");
    	if(ver.verFlag == 1)
    	{
    		if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
    		{
    			Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
    			System.exit(0);
    		}
    	}
    }
    else
    {
    	// An ID absent from the table makes ver null, and reading verFlag then throws
    	// NullPointerException.
    	Version ver = (Version)DataConfig.htVersion.get(ID);
    	if(ver.verFlag == 1)
      {
    		if(Long.parseLong(StrTools.getCurrDateTime(0)) >= Long.parseLong(ver.endTime))
    		{
    			Logger.error("****************时间：" +  StrTools.getCurrDateTime(11) + " 系统结束运行退出，请联系产品供应商******************");
    			System.exit(0);
    		}
      }   
    }
  }


}
