package org.velbetix.client.common;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;

/**
 * Connects a client handle to a service over TCP, at the host and port of
 * the service's descriptor.  Each request opens its own connection, so a
 * connector can be built for a service that is not running.
 */
public class NetworkConnector implements ServiceConnector{
    private NetworkServiceDescriptor descriptor;

    /**
     * Create the connector.  Nothing is connected until a request is sent.
     *
     * @param descriptor Where the service can be reached.
     */
    public NetworkConnector( NetworkServiceDescriptor descriptor ){
        this.descriptor = descriptor;
    }

    /**
     * Get the descriptor of the service.
     *
     * @return Where the service can be reached.
     */
    public NetworkServiceDescriptor getDescriptor(){
        return descriptor;
    }

    /**
     * Send one request over a new connection: the operation and its
     * arguments are written as objects, and one reply object is read back.
     *
     * @param operation The name of the operation to run.
     * @param arguments The arguments of the operation.
     *
     * @return The reply of the service.
     *
     * @exception MobiusException if the service can not be reached, or the
     *                            MobiusException the service replied with.
     */
    public Object sendRequest( String operation, Object[] arguments )
                               throws MobiusException{
        Object reply;
        try{
            Socket socket = new Socket( descriptor.getHostname(),
                                        descriptor.getPort().getPort() );
            try{
                ObjectOutputStream out =
                            new ObjectOutputStream( socket.getOutputStream() );
                out.writeObject( operation );
                out.writeObject( arguments );
                out.flush();
                reply = new ObjectInputStream( socket.getInputStream() ).
                                                                readObject();
            }finally{
                socket.close();
            }
        }catch( Exception e ){
            throw new MobiusException( "The service " +
                                       descriptor.getServiceId() + " at " +
                                       descriptor.getHostname() + ":" +
                                       descriptor.getPort().getPort() +
                                       " could not be reached: " +
                                       e.getMessage(), e );
        }
        // The service reports a failed operation by replying with the exception.
        if( reply instanceof MobiusException ){
            throw (MobiusException) reply;
        }
        return reply;
    }
}
