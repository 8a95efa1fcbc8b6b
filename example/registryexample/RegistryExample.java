package registryexample;

import java.util.Iterator;
import java.util.List;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.NetworkConnector;
import org.velbetix.common.Argument;
import org.velbetix.common.GridServiceFactory;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.Port;
import org.velbetix.common.registry.MobiusRegistrar;
import org.velbetix.common.servicefactory.HostMappableNetworkServiceFactory;
import org.velbetix.common.servicefactory.RegistrarServiceFactory;

/**
 * The README's example: what a caller does against the registry on
 * localhost, with each result printed.
 */
public class RegistryExample{

    /**
     * Run the example against the registry at REGISTRAR://localhost.
     *
     * @param args Not used.
     *
     * @exception MobiusException if a step fails.
     */
    public static void main( String[] args ) throws MobiusException{
        MobiusContext context = new MobiusContext();
        MobiusRegistrar registrar = new MobiusRegistrar();
        // The registry factory below is pointed at this same id through getServiceId.
        registrar.setServiceId( "REGISTRAR://localhost" );

        // Only the id returned for the MAKO service is kept; it keys the single lookup, the
        // factory resolve and the unregister below.
        String makoId = registrar.register( service( "MAKO", "archive", 5001 ),
                                            context );
        registrar.register( service( "GME", "models", 5002 ), context );
        registrar.register( service( "DTS", "translator", 5003 ), context );
        System.out.println( "Registered " + makoId );

        print( "All services:", registrar.lookupServices( context ) );
        print( "GME services:", registrar.lookupServices( "GME", context ) );
        System.out.println( "Lookup of " + makoId + ": " +
                            describe( registrar.lookupService( makoId,
                                                               context ) ) );

        GridServiceFactory factory = new RegistrarServiceFactory();
        factory.addArgument( new Argument(
                                    RegistrarServiceFactory.REGISTRY_SERVICE_ID,
                                    registrar.getServiceId() ) );
        // The factory is handed the registrar's id under REGISTRY_SERVICE_ID, and pointsTo shows
        // the handle's class and the descriptor its connector holds.
        System.out.println( "RegistrarServiceFactory resolves " + makoId +
                            " to " + pointsTo( factory.getGridService(
                                                    makoId, context ) ) );

        factory = new HostMappableNetworkServiceFactory();
        System.out.println( "HostMappableNetworkServiceFactory resolves " +
                            "GME://modelserver to " + pointsTo(
                            factory.getGridService( "GME://modelserver",
                                                    context ) ) );

        // After removal the lookup gives null, which describe prints as none.
        registrar.unregister( makoId, context );
        System.out.println( "After unregister, lookup of " + makoId + ": " +
                            describe( registrar.lookupService( makoId,
                                                               context ) ) );
    }

    private static NetworkServiceDescriptor service( String type, String name,
                                                     int port ){
        return new NetworkServiceDescriptor( type + "://" + name, type,
                                             name + ".grid.local",
                                             new Port( "TCP", port ) );
    }

    private static String pointsTo( Object handle ){
        // The handle must be a GridServiceClient whose connector is a NetworkConnector, or the
        // casts throw ClassCastException.
        return handle.getClass().getName() + " -> " +
               describe( ( (NetworkConnector) ( (GridServiceClient) handle ).
                                            getConnector() ).getDescriptor() );
    }

    private static String describe( NetworkServiceDescriptor des ){
        // Null stands for a lookup that found nothing.
        if( des == null ){
            return "none";
        }
        return des.getServiceId() + " (" + des.getType() + ") at " +
               des.getHostname() + ":" + des.getPort().getPort() + " over " +
               des.getPort().getProtocol();
    }

    private static void print( String title, List descriptors ){
        System.out.println( title );
        // An empty list prints only the title; every element must be a NetworkServiceDescriptor or
        // the cast throws.
        Iterator it = descriptors.iterator();
        while( it.hasNext() ){
            System.out.println( "  " +
                                describe( (NetworkServiceDescriptor) it.next() ) );
        }
    }
}
