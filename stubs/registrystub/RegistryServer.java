/*
 * STAND-IN: this stands in for the registry server, a separate program that
 * this library does not hold.  It answers the requests of
 * ServiceRegistryClient from an in-memory map, so that the registry jobs run
 * end to end in tests and in the README's example.
 */
package registrystub;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velbetix.client.registrar.ServiceRegistryClient;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.servicefactory.RegistrarDefault;

/**
 * A registry that keeps service descriptors in memory, keyed by service id,
 * and serves one request per TCP connection.
 */
public class RegistryServer implements Runnable{
    private ServerSocket serverSocket;
    /**
     * Maps a service id to its NetworkServiceDescriptor.  Only the thread
     * that accepts connections touches it.
     */
    private Map services = new LinkedHashMap();

    /**
     * Open the registry's port.
     *
     * @param port The port to listen on; 0 takes a free one.
     *
     * @exception IOException if the port can not be opened.
     */
    public RegistryServer( int port ) throws IOException{
        serverSocket = new ServerSocket( port );
    }

    /**
     * Get the port the registry listens on.
     *
     * @return The port number.
     */
    public int getPort(){
        return serverSocket.getLocalPort();
    }

    /**
     * Serve requests on a thread of its own.
     *
     * @return This registry.
     */
    public RegistryServer start(){
        Thread thread = new Thread( this, "registry stand-in" );
        thread.setDaemon( true );
        thread.start();
        return this;
    }

    /**
     * Stop serving and close the port.
     *
     * @exception IOException if the port can not be closed.
     */
    public void close() throws IOException{
        serverSocket.close();
    }

    /**
     * Serve requests until the port is closed.
     */
    public void run(){
        while( !serverSocket.isClosed() ){
            try{
                Socket socket = serverSocket.accept();
                try{
                    ObjectInputStream in =
                            new ObjectInputStream( socket.getInputStream() );
                    String operation = (String) in.readObject();
                    Object[] arguments = (Object[]) in.readObject();
                    ObjectOutputStream out =
                            new ObjectOutputStream( socket.getOutputStream() );
                    out.writeObject( answer( operation, arguments ) );
                    out.flush();
                }finally{
                    socket.close();
                }
            }catch( Exception e ){
                // A broken request or a closed port ends that connection only.
            }
        }
    }

    /**
     * Carry out one request.
     *
     * @param operation The name of the operation.
     * @param arguments The arguments of the operation.
     *
     * @return The reply, or a MobiusException for an unknown operation.
     */
    private Object answer( String operation, Object[] arguments ){
        if( ServiceRegistryClient.REGISTER_SERVICE.equals( operation ) ){
            NetworkServiceDescriptor des =
                                    (NetworkServiceDescriptor) arguments[0];
            services.put( des.getServiceId(), des );
            return des.getServiceId();
        }else if( ServiceRegistryClient.REMOVE_SERVICE.equals( operation ) ){
            return services.remove( arguments[0] );
        }else if( ServiceRegistryClient.LOOKUP_SERVICE.equals( operation ) ){
            return services.get( arguments[0] );
        }else if( ServiceRegistryClient.LOOKUP_SERVICES.equals( operation ) ){
            List found = new ArrayList();
            Iterator it = services.values().iterator();
            while( it.hasNext() ){
                NetworkServiceDescriptor des =
                                    (NetworkServiceDescriptor) it.next();
                if( arguments.length == 0 ||
                    des.getType().equals( arguments[0] ) ){
                    found.add( des );
                }
            }
            return found;
        }
        return new MobiusException( "The registry has no operation " +
                                    operation + "." );
    }

    /**
     * Run the registry until the process is stopped.
     *
     * @param args The port to listen on, RegistrarDefault.PORT when none.
     *
     * @exception IOException if the port can not be opened.
     */
    public static void main( String[] args ) throws IOException{
        int port = args.length > 0 ? Integer.parseInt( args[0] ) :
                                     RegistrarDefault.PORT;
        RegistryServer server = new RegistryServer( port );
        System.out.println( "Registry stand-in listening on port " +
                            server.getPort() );
        server.run();
    }
}
