/*
 * Handles one accepted PLC socket for the listener that PLCCServer sets up, since PLCCServer.run
 * names this class as its service. serve receives the shared parameter table and the socket, and
 * reads from the socket's input stream. Any failure is logged and rethrown as an IOException type.
 */
package com.pridaren.plc.comm.siemens.IE.SR;

import com.pridaren.common.correspond.socket.socketServer.DataRS;
import com.pridaren.common.correspond.socket.socketServer.ISocketProcess;
import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;

/**
 * <p>PLC处理类</p>
 * 
 */
public class PLCCServerProcess implements ISocketProcess {

    /**读取PLC信息长度*/
    protected final int m_iReadLen = 1024;

    /**
     * 服务处理类,必须在该类的serve方法给出服务的具体处理 Hashtable hsParam 各项参数 Socket
     * socket 当前的Socket连接
     */
    public void serve(Hashtable hsParam, Socket socket) throws IOException {
        //实体Dao
        EntityDAO dao = (EntityDAO) hsParam.get("dao");

        InputStream dis = null;
        OutputStream dos = null;
       
        // in.read() reads a single byte and blocks until the peer sends one or closes, returning
        // -1 at end of stream, so an idle connection holds its handler thread here.
        try {
            DataRS dataRS = new DataRS();
            Hashtable<String, Object> currentParam = new Hashtable<String, Object>();
            currentParam.put("socket", socket);

            //获取socket的入流
            InputStream in = socket.getInputStream();
            //接受PLC端发送报文
             in.read();
        } catch (SocketException se) {
            // SocketException must be caught before IOException because it is a subclass of it;
            // reversing the two clauses would not compile.
            Logger.info("Socket异常：" + se.getMessage());
            throw new IOException(se.getMessage());
        } catch (IOException ie) {
            Logger.info("IO异常：" + ie.getMessage());
            throw new SocketException(ie.getMessage());
        } catch (Exception ex) {
            // Any other Exception is printed, logged and rethrown as a SocketException, so apart
            // from Errors, serve only fails with an IOException or a subclass.
            ex.printStackTrace();
            Logger.info("其他异常：" + ex.getMessage());
            throw new SocketException(ex.getMessage());
        }
    
    }

    public static void main(String[] args) {

    }
}
