/*
 * Listens on one TCP port and serves each accepted connection on a thread pool, using a fresh
 * instance of a service class named at construction. A listen thread takes a semaphore permit,
 * accepts a connection and hands a Connection task to the pool. The task runs serve, then closes
 * the socket and returns the permit, so no more than iMaxConn connections are open at once. Each
 * RunServer registers its socket and thread in its own Server. Server's removeService closes the
 * socket and waits for the listen thread, which shuts the pool down as it exits.
 */
package com.pridaren.common.correspond.socket.socketServer;

import com.pridaren.common.logger.Logger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Socket监听服务: 构造时在端口上开始监听,每个连接交给服务响应处理类的新实例,
 * 在线程池中执行其serve方法,返回或出错后关闭连接
 */
public class RunServer {

    /** 监听端口 */
    protected int iPort;

    /** 端口监听管理 */
    protected Server server;

    /**
     * 默认构造方法,不监听
     */
    public RunServer() {
    }

    /**
     * 构造方法,参数见RunServer(int, int, int, int, int, int, String, int, Hashtable)
     */
    public RunServer(int iPort, int iMaxConn, int iInitialThread, int iNaturalThread,
            int iMaxThread, int iSleepTime, String serviceName, int ProNumPerThread) throws Exception {
        // Delegates with a new empty Hashtable, so serve receives no task parameters.
        this(iPort, iMaxConn, iInitialThread, iNaturalThread, iMaxThread, iSleepTime,
                serviceName, ProNumPerThread, new Hashtable());
    }

    /**
     * 构造方法
     *
     * @param iPort  监听端口
     * @param iMaxConn  最大连接数
     * @param iInitialThread 线程池常驻线程数
     * @param iNaturalThread 第二级线程缓冲池线程数(未使用)
     * @param iMaxThread 线程池最大线程数
     * @param iSleepTime 空闲线程结束前的等待时间(毫秒)
     * @param serviceName 服务响应处理类名,须实现ISocketProcess
     * @param ProNumPerThread 每个线程负责的连接数(每个连接一个线程)
     * @param hsParam 任务参数,传给serve
     * @throws Exception 如出现异常抛出
     */
    public RunServer(int iPort, int iMaxConn, int iInitialThread, int iNaturalThread,
            int iMaxThread, int iSleepTime, String serviceName, int ProNumPerThread,
            final Hashtable hsParam) throws Exception {
        this.iPort = iPort;
        // Resolved once here, so a wrong class name throws ClassNotFoundException before the port
        // is bound.
        final Class serviceClass = Class.forName(serviceName);
        // Each open connection holds one permit from before accept until its task's finally block;
        // with iMaxConn of 0 the listen thread waits in acquire and never accepts.
        final Semaphore connSem = new Semaphore(iMaxConn);
        // A SynchronousQueue holds no tasks, so execute needs an idle thread or room below
        // iMaxThread. Otherwise it throws RejectedExecutionException under the default abort
        // policy, and the catch below closes that connection. Threads above iInitialThread end
        // after iSleepTime idle milliseconds, and iMaxThread below 1 or below iInitialThread
        // throws IllegalArgumentException here.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(iInitialThread, iMaxThread,
                iSleepTime, TimeUnit.MILLISECONDS, new SynchronousQueue());
        // Binding happens in the constructor, so a port already in use throws to the caller and no
        // listen thread is started.
        final ServerSocket listenSocket = new ServerSocket(iPort);
        Thread listenThread = new Thread("RunServer-" + iPort) {
            public void run() {
                while (!listenSocket.isClosed()) {
                    Socket socket = null;
                    try {
                        // The permit is taken before accept, so while all permits are held no new
                        // connection is accepted.
                        connSem.acquire();
                        socket = listenSocket.accept();
                        pool.execute(new Connection(socket, serviceClass, hsParam, connSem));
                    } catch (Exception e) {
                        // socket is still null when acquire or accept failed, and close ignores
                        // null.
                        connSem.release();
                        close(socket);
                        // Skips the warning when removeService closed the socket.
                        if (!listenSocket.isClosed()) {
                            Logger.warn("端口" + listenSocket.getLocalPort() + "接受连接失败:" + e);
                        }
                    }
                }
                // Reached only after the socket is closed; shutdown lets running connections
                // finish but takes no new tasks.
                pool.shutdown();
            }
        };
        server = new Server();
        // Registered before the thread starts, so removeService finds the port as soon as the
        // constructor returns.
        server.addService(iPort, listenSocket, listenThread);
        listenThread.start();
        Logger.info("端口" + iPort + "开始监听");
    }

    /**
     * Null-safe close that drops any IOException, for use in catch and finally blocks.
     */
    static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 一个连接的处理任务
     */
    static class Connection implements Runnable {
        private Socket m_socket;
        private Class m_serviceClass;
        private Hashtable m_hsParam;
        private Semaphore m_connSem;

        Connection(Socket socket, Class serviceClass, Hashtable hsParam, Semaphore connSem) {
            m_socket = socket;
            m_serviceClass = serviceClass;
            m_hsParam = hsParam;
            m_connSem = connSem;
        }

        /**
         * Builds a new service instance through its no-argument constructor for every connection,
         * so instance fields are never shared between connections; only the parameter table is
         * shared.
         */
        public void run() {
            try {
                // A class that does not implement ISocketProcess or has no usable no-argument
                // constructor fails here and is logged like an error from serve.
                ISocketProcess process = (ISocketProcess) m_serviceClass.getDeclaredConstructor().newInstance();
                process.serve(m_hsParam, m_socket);
            } catch (Exception e) {
                Logger.info("连接" + m_socket.getRemoteSocketAddress() + "处理结束:" + e);
            } finally {
                // Runs whether serve returns or throws, so each accepted connection closes its
                // socket and frees its permit once.
                close(m_socket);
                m_connSem.release();
            }
        }
    }

    /**
     * 端口监听管理,removeService停止端口上的监听,返回时端口已释放
     */
    public static class Server {
        /**
         * Both tables are keyed by the port as an Integer and are filled and emptied together.
         */
        private Hashtable m_hsListenSocket = new Hashtable();
        private Hashtable m_hsListenThread = new Hashtable();

        public void addService(int iPort, ServerSocket listenSocket, Thread listenThread) {
            m_hsListenSocket.put(Integer.valueOf(iPort), listenSocket);
            m_hsListenThread.put(Integer.valueOf(iPort), listenThread);
        }

        /**
         * Does nothing for a port not registered here. Otherwise the join returns only after the
         * listen loop has ended and the pool is shut down, and any exception is dropped.
         */
        public void removeService(int iPort) {
            ServerSocket listenSocket = (ServerSocket) m_hsListenSocket.remove(Integer.valueOf(iPort));
            Thread listenThread = (Thread) m_hsListenThread.remove(Integer.valueOf(iPort));
            try {
                if (listenSocket != null) {
                    listenSocket.close();
                    // 监听线程退出accept后端口才真正关闭;连接数满时中断其等待
                    listenThread.interrupt();
                    listenThread.join();
                }
            } catch (Exception e) {
            }
        }
    }
}
