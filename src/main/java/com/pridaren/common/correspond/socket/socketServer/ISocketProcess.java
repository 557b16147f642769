package com.pridaren.common.correspond.socket.socketServer;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;

/**
 * 服务响应处理接口,RunServer为每个连接创建实现类的实例并调用serve
 */
public interface ISocketProcess {

    /**
     * 处理一个Socket连接,返回后连接由RunServer关闭
     *
     * @param hsParam 任务参数
     * @param socket 当前的Socket连接
     * @throws IOException
     */
    public void serve(Hashtable hsParam, Socket socket) throws IOException;
}
