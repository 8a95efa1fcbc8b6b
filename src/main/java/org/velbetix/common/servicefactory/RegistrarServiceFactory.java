package org.velbetix.common.servicefactory;

import java.util.HashMap;
import java.util.Map;

import org.velbetix.client.common.NetworkConnector;
import org.velbetix.client.registrar.ServiceRegistryClient;
import org.velbetix.common.ArgumentDefinition;
import org.velbetix.common.GridService;
import org.velbetix.common.GridServiceFactory;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;

/**
 * A Service Factory is used to decifer service IDs.  All of the services
 * implemented here are specific to the Mobius architecture.  These services
 * include MAKO, GME, DTS and the registry services, which can be used
 * to locate all of these services.
 *
 */
public class RegistrarServiceFactory extends GridServiceFactory{
    /**
     * The key used to lookup the serviceId for the specified registry.
     */
    public static final String REGISTRY_SERVICE_ID = "registryServiceId";
    /**
     * The defined key to describe whether a cache will be used for the
     * factory.
     */
    public static final String SERVICE_CACHE = "useCache";

    /**
     * Maps a serviceId to the NetworkServiceDescriptor the registry returned. Entries are never
     * removed, so a cached descriptor is reused even if the registry later changes it.
     */
    private Map serviceCache = new HashMap();
    // Use this factory to get the ServiceRegistryClient
    private GridServiceFactory gsf;
    private GridServiceClientUtil clientUtil = new GridServiceClientUtil();

    /**
     * Create the factory.  Load in all of the currently supported protols and
     * parameter names for Mobius protocols.
     */
    public RegistrarServiceFactory(){
        // This overload marks the registry id as required instead of supplying a default, since no
        // registry address can be assumed.
        this.setName("RegistrarServiceFactory");
        //The service id of the registry is a required param.
        addArgumentDefinition( new ArgumentDefinition(
                                    RegistrarServiceFactory.
                                    REGISTRY_SERVICE_ID,
                                    "The serviceId of the registry.",
                                    true,
                                    1,
                                    1));
        // These keys match NetworkServiceFactory's, because getGridServiceFactory passes these
        // arguments to it by name.
        addArgumentDefinition(
            new ArgumentDefinition( NetworkServiceFactory.REGISTRY_PROTOCOL,
                                    "The protocol that registries " +
                                    "communicate over.",
                                    RegistrarDefault.PROTOCOL,
                                    1,
                                    1 ) );
        addArgumentDefinition(
            new ArgumentDefinition( NetworkServiceFactory.REGISTRY_PORT,
                                    "The port that registries communicate " +
                                    "over.",
                                    String.valueOf( RegistrarDefault.PORT ),
                                    1,
                                    1 ) );
        // The value is parsed by isCaching with Boolean.valueOf, so any text other than "true" in
        // any case turns caching off.
        addArgumentDefinition(new ArgumentDefinition(
                                SERVICE_CACHE,
                                "Whether or not to cache service descriptors from the registry",
                                "true",
                                1,1));
    }

    /**
     * Get the serviceId of the registry this factory uses.
     *
     * @return The id of the registry this factory uses.
     */
    public String getRegistryServiceId(){
        return (String)getArgumentValue(REGISTRY_SERVICE_ID);
    }

    /**
     * Get whether or not we're in a caching mode.
     *
     * @return Whether or not we're in a caching mode.
     */
    public boolean isCaching(){
      String cacheArg = (String)getArgumentValue(SERVICE_CACHE);
      // Boolean.valueOf returns false for null or for any text other than "true", ignoring case.
      return Boolean.valueOf(cacheArg).booleanValue();
    }

    /**
     * Since the registry is a service, it can be difficult to get to the right
     * GridService.  This method is responisible for building a
     * NetworkServiceFactory that can be used to locate the real registry.
     *
     * @return A GridServiceFactory that can locate and instantiate the real
     *         registry.
     */
    private GridServiceFactory getGridServiceFactory(){
      // Built once. The registry port and protocol are added only at that point, so later argument
      // changes here are not added again.
      if (gsf == null){
        gsf = new NetworkServiceFactory();
        gsf.addArgument(getArgument(NetworkServiceFactory.REGISTRY_PORT));
        gsf.addArgument(getArgument(NetworkServiceFactory.REGISTRY_PROTOCOL));
      }
      return gsf;
    }

    /**
     * Resolve a grid service.
     *
     * @param serviceId The service id of the service to resolve.
     * @param client The local context for service discovery and resolution.
     *
     * @return The grid service client object
     *
     * @exception MobiusException if the service can not be resolved.
     */
    public GridService resolveGridService( String serviceId,
                                           MobiusContext client )
                                           throws MobiusException{
        NetworkServiceDescriptor des = null;

        // If we're caching try and look it up under the serviceId
        if (isCaching() && serviceCache.containsKey(serviceId)){
          des = (NetworkServiceDescriptor)serviceCache.get(serviceId);
        }else{
          // Let's use the default factory to get the ServiceRegistryClient
          GridServiceFactory factory = getGridServiceFactory();
          ServiceRegistryClient handle;
          // This is the serviceId of the registry service client
          handle = (ServiceRegistryClient)factory.getGridService(getRegistryServiceId(),client);
          // The serviceId is the lookup key for the regsitry
          des = handle.lookupService(serviceId);
        }

        // A null descriptor from the registry means the id is unknown. Nulls are never cached, so
        // the registry is asked again on the next call.
        if ( des == null ){
            throw new MobiusException( "The Data Service " + serviceId +
                                       " cannot be resolved." );
        }else{
          // This also re-puts entries that came from the cache, which leaves the map unchanged.
          if (isCaching())
            serviceCache.put(serviceId, des);
        }
        // *************************** //
        // Find what type of service it is so the right client handle can
        // be used.
        // *************************** //
        if( serviceId.startsWith(
                    MobiusServicePrefixes.XML_DATA_SERVICE_PREFIX ) )
        {
            // The client type is chosen from the serviceId prefix, not from the descriptor, and a
            // new connector is built on every call.
            return clientUtil.createClient( new NetworkConnector( des ),
                                            MakoDefault.CLIENT_CLASS,
                                            client );
        }else if( serviceId.
                  startsWith( MobiusServicePrefixes.
                              XML_DATA_MODEL_SERVICE_PREFIX ) ){
            return clientUtil.createClient( new NetworkConnector( des ),
                                            GMEDefault.CLIENT_CLASS,
                                            client );
        }else if( serviceId.
                  startsWith( MobiusServicePrefixes.
                              REGISTRY_SERVICE_PREFIX ) ){
            return clientUtil.createClient( new NetworkConnector( des ),
                                            RegistrarDefault.CLIENT_CLASS,
                                            client );
        }else if( serviceId.
                  startsWith( MobiusServicePrefixes.DTS_SERVICE_PREFIX ) ){
            return clientUtil.createClient( new NetworkConnector( des ),
                                            DTSDefault.CLIENT_CLASS,
                                            client );
        }else{
            throw new MobiusException( "The grid service " + serviceId +
                                           " could not be resolved." );
        }
    }
}
