package com.pridaren.common.correspond.socket.socketServer;

/**
 * 连接上收发数据的处理对象,由服务响应处理类创建
 */
public class DataRS {
}
