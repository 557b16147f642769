/*
 * Loads Properties from a resource named after the class's simple name, found relative to its
 * package. A missing file gives empty properties, and a read error is printed rather than thrown.
 */
package com.pridaren.opc.clients.jcpp.property;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取与类同名的属性文件(类名.properties,位于类路径中该类的旁边)
 */
public class PropertyLoader {

	/**
	 * @param clazz 属性文件所属的类
	 * @return 属性,文件不存在或读取失败时为空
	 */
	public static Properties loadProperties(Class clazz) {
		Properties props = new Properties();
		try (InputStream in = clazz.getResourceAsStream(clazz.getSimpleName() + ".properties")) {
			if (in != null) {
				props.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return props;
	}
}
