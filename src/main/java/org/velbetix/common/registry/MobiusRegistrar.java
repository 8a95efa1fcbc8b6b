package org.velbetix.common.registry;

import java.util.List;

import org.velbetix.client.registrar.ServiceRegistryClient;
import org.velbetix.common.ArgumentDefinition;
import org.velbetix.common.GridServiceFactory;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.Registry;
import org.velbetix.common.servicefactory.NetworkServiceFactory;
import org.velbetix.common.servicefactory.RegistrarDefault;

/**
 * This class handles all the service registry commands like registering,
 * unregistering, and looking up service descriptors.  It is not networked,
 * but it works on networked services.
 */
public class MobiusRegistrar extends Registry{

    /**
     * This class takes care of all the factory work for us.
     */
    private GridServiceFactory factory = null;

    /**
     * Create a new mobius registrar object.
     */
    public MobiusRegistrar(){
        //setup the registry's information
        setErrorOnUndefinedDefsOff();
        // The key must equal NetworkServiceFactory.REGISTRY_PROTOCOL, because
        // getServiceRegistryFactory passes this argument to a NetworkServiceFactory by name. The
        // 1, 1 bounds are the same as in the factory's own definition.
        addArgumentDefinition(
            new ArgumentDefinition( NetworkServiceFactory.REGISTRY_PROTOCOL,
                                    "The protocol that registries " +
                                    "communicate over.",
                                    RegistrarDefault.PROTOCOL,
                                    1,
                                    1 ) );
        // The default is stored as a string.
        // NetworkServiceFactory reads it with Integer.valueOf, so a non-numeric value fails with
        // NumberFormatException only when a registry id is resolved.
        addArgumentDefinition(
            new ArgumentDefinition( NetworkServiceFactory.REGISTRY_PORT,
                                    "The port that registries communicate " +
                                    "over.",
                                    String.valueOf( RegistrarDefault.PORT ),
                                    1,
                                    1 ) );
    }

    /**
     * Get this object's factory.  The first time that it runs it will build the
     * factory.  Otherwise it will just return the currently existing factory.
     *
     * @return The factory that can be used to create networked services.
     *
     * @exception MobiusException
     */
    private GridServiceFactory getServiceRegistryFactory() throws MobiusException {
        // The factory is built on first use only. The two registry arguments are added at that
        // point, so later changes to this registrar's arguments are not added again.
        if( factory == null ){
            this.factory = new NetworkServiceFactory();

            // Both keys must match NetworkServiceFactory's REGISTRY_PORT and REGISTRY_PROTOCOL
            // definitions for the values to apply to the registry connection.
            factory.addArgument( getArgument( NetworkServiceFactory.REGISTRY_PORT ) );
            factory.addArgument( getArgument( NetworkServiceFactory.REGISTRY_PROTOCOL ) );
        }

        return factory;
    }
    /**
     * Register a Mobius service.
     *
     * @param des The Mobius service.
     * @param client The Mobius context for getting services from the grid.
     * 
     * @return The service ID of the registered service.
     *
     * @exception MobiusException The exception for all Mobius objects.
     */
    public String register( NetworkServiceDescriptor des, 
                            MobiusContext client )
                            throws MobiusException{
        ServiceRegistryClient reg;
        reg = (ServiceRegistryClient) getServiceRegistryFactory().
                                        getGridService( getServiceId(), client );
        // The service ID returned by the registry is the key that unregister and lookupService
        // expect later.
        return reg.registerService( des );
    }


    /**
     * Removes a Mobius Service from the registry so it can not be looked up.
     * To Remove A service you need to pass in the service ID that was returned
     * to you by register.
     *
     * @param serviceId The service ID of the service.
     * @param client The Mobius context for getting services from the grid.
     *
     * @exception MobiusException The exception for all Mobius objects.
     */
    public void unregister( String serviceId, MobiusContext client )
                            throws MobiusException{
        ServiceRegistryClient reg;
        // This is the same registry resolution as register. The removal itself is done by the
        // remote registry through the client.
        reg = (ServiceRegistryClient) getServiceRegistryFactory().
                                        getGridService( getServiceId(), client );
        reg.removeService( serviceId );
    }


    /**
     * Lookup a service descriptor using the service ID given.  The service ID
     * is the unique string that identifies the service.
     *
     * @param serviceId The service ID to use as the look
     * @param client The Mobius context for getting services from the grid.
     *
     * @return The network service descriptor for the service.
     *
     * @exception MobiusException The exception for all Mobius objects.
     */
    public NetworkServiceDescriptor lookupService( String serviceId,
                                                   MobiusContext client )
                                                   throws MobiusException{
        ServiceRegistryClient reg;
        // Resolved again on every call. Only the factory is kept between calls, not the client
        // handle.
        reg = (ServiceRegistryClient) getServiceRegistryFactory().
                                      getGridService( getServiceId(), client );

        return reg.lookupService( serviceId );
    }

    /**
     * Get the service descriptors for all of the services of one type.
     *
     * @param type The type of service to lookup.
     * @param client The Mobius context for getting services from the grid.
     *
     * @return A list of network service descriptors.
     *
     * @exception MobiusException The exception for all Mobius objects.
     */
    public List lookupServices( String type, MobiusContext client )
                                throws MobiusException{
        ServiceRegistryClient reg;
        // The type filtering is done by the registry client, not here.
        reg = (ServiceRegistryClient) getServiceRegistryFactory().
                                      getGridService( getServiceId(), client );
        return reg.lookupServices( type );
    }

    /**
     * Get the list of all services registered.
     *
     * @param client The Mobius context for getting services from the grid.
     *
     * @return The list of all service descriptors in the registry.
     *
     * @exception MobiusException The exception for all Mobius objects.
     */
    public List lookupServices( MobiusContext client ) 
                                throws MobiusException{
        ServiceRegistryClient reg;
        // This overload has no filter, so it returns whatever the registry holds.
        reg = (ServiceRegistryClient) getServiceRegistryFactory().
                                      getGridService( getServiceId(), client );
        return reg.lookupServices();
    }
}
