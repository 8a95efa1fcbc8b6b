package org.velbetix.client.registrar;

import java.util.List;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;

/**
 * The client handle of registry services.  Each call is sent to the registry
 * as one request.
 */
public class ServiceRegistryClient extends GridServiceClient{
    /**
     * The operation that registers a service descriptor.
     */
    public static final String REGISTER_SERVICE = "registerService";
    /**
     * The operation that removes a service.
     */
    public static final String REMOVE_SERVICE = "removeService";
    /**
     * The operation that looks up one service descriptor.
     */
    public static final String LOOKUP_SERVICE = "lookupService";
    /**
     * The operation that looks up the service descriptors of one type, or of
     * every type when it has no argument.
     */
    public static final String LOOKUP_SERVICES = "lookupServices";

    /**
     * Create the client handle.
     *
     * @param connector The connector to the registry.
     * @param context The context of the caller.
     */
    public ServiceRegistryClient( ServiceConnector connector,
                                  MobiusContext context ){
        super( connector, context );
    }

    /**
     * Register a service.
     *
     * @param des The descriptor of the service.
     *
     * @return The service id under which the registry keeps the service.
     *
     * @exception MobiusException if the registry can not register it.
     */
    public String registerService( NetworkServiceDescriptor des )
                                   throws MobiusException{
        return (String) getConnector().sendRequest( REGISTER_SERVICE,
                                                    new Object[]{ des } );
    }

    /**
     * Remove a service from the registry.
     *
     * @param serviceId The service id the registry keeps the service under.
     *
     * @exception MobiusException if the registry can not be reached.
     */
    public void removeService( String serviceId ) throws MobiusException{
        getConnector().sendRequest( REMOVE_SERVICE,
                                    new Object[]{ serviceId } );
    }

    /**
     * Look up a service.
     *
     * @param serviceId The service id of the service.
     *
     * @return The descriptor, or null if the registry has none.
     *
     * @exception MobiusException if the registry can not be reached.
     */
    public NetworkServiceDescriptor lookupService( String serviceId )
                                                   throws MobiusException{
        return (NetworkServiceDescriptor) getConnector().
                    sendRequest( LOOKUP_SERVICE, new Object[]{ serviceId } );
    }

    /**
     * Look up the services of one type.
     *
     * @param type The type, for example "MAKO".
     *
     * @return The list of descriptors of that type.
     *
     * @exception MobiusException if the registry can not be reached.
     */
    public List lookupServices( String type ) throws MobiusException{
        return (List) getConnector().sendRequest( LOOKUP_SERVICES,
                                                  new Object[]{ type } );
    }

    /**
     * Look up every registered service.
     *
     * @return The list of all descriptors in the registry.
     *
     * @exception MobiusException if the registry can not be reached.
     */
    public List lookupServices() throws MobiusException{
        return (List) getConnector().sendRequest( LOOKUP_SERVICES,
                                                  new Object[0] );
    }
}
