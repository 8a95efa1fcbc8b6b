package org.velbetix.common.servicefactory;

import org.velbetix.client.common.NetworkConnector;
import org.velbetix.common.ArgumentDefinition;
import org.velbetix.common.GridService;
import org.velbetix.common.GridServiceFactory;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.Port;

/**
 * A Service Factory that can be used by all Mobius clients with all networked
 * services.  Inheritors can overide parameters and add new ones.
  */
public class NetworkServiceFactory extends GridServiceFactory{
    /**
     * The case sensitive key for looking up the protocol that XML data services
     * communicate over.
     */
    public static final String XML_DATA_PROTOCOL = "xmlDataServiceProtocol";
    /**
     * The case sensitive key for looking up the port that XML data services
     * communicate over.
     */
    public static final String XML_DATA_PORT = "xmlDataServicePort";
    /**
     * The case sensitive key for looking up the protocol that XML data model
     * services communicate over.
     */
    public static final String XML_DATA_MODEL_PROTOCOL = "xmlDataModelProtocol";
    /**
     * The case sensitive key for looking up the port that XML data model
     * services communicate over.
     */
    public static final String XML_DATA_MODEL_PORT = "xmlDataModelServicePort";
    /**
     * The case sensitive key for looking up the protocol that registries
     * communicate over.
     */
    public static final String REGISTRY_PROTOCOL = "registryProtocol";
    /**
     * The case sensitive key for looking up the port that registries
     * communicate over.
     */
    public static final String REGISTRY_PORT = "registryServicePort";
    /**
     * The case sensitive key for looking up the protocol that DTS's
     * communicate over.
     */
    public static final String DTS_PROTOCOL = "dtsProtocol";
    /**
     * The case sensitive key for looking up the port that DTS's
     * communicate over.
     */
    public static final String DTS_PORT = "dtsPort";
    /**
     * The case sensitive key for looking up the protocol that Mentat
     * communicates over.
     */
    public static final String MENTAT_PROTOCOL = "mentatProtocol";
    /**
     * The case sensitive key for looking up the port that Mentat
     * communicates over.
     */
    public static final String MENTAT_PORT = "mentatPort";

    /**
     * Owned by this factory, so its constructor cache is shared by every resolve this factory
     * performs.
     */
    private GridServiceClientUtil clientUtil = new GridServiceClientUtil();


    /**
     * Create the factory.  Load in all of the currently supported protols and
     * parameter names for Mobius protocols.
     */
    public NetworkServiceFactory(){

        setName("NetworkServiceFactory");

        //Initialize the arguments and defaults
        addArgumentDefinition(
            new ArgumentDefinition( XML_DATA_PROTOCOL,
                                    "The protocol that XML data services " +
                                    "communicate over.",
                                    MakoDefault.PROTOCOL,
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( XML_DATA_PORT,
                                    "The port that XML data services " +
                                    "communicate over.",
                                    String.valueOf( MakoDefault.PORT ),
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( XML_DATA_MODEL_PROTOCOL,
                                    "The protocol that XML Data Model " +
                                    "Services communicate over.",
                                    GMEDefault.PROTOCOL,
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( XML_DATA_MODEL_PORT,
                                    "The port that XML Data Model Services " +
                                    "communicate over.",
                                    String.valueOf(GMEDefault.PORT),
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( REGISTRY_PROTOCOL,
                                    "The protocol that Registrar Services " +
                                    "communicate over.",
                                    RegistrarDefault.PROTOCOL,
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( REGISTRY_PORT,
                                    "The port that registries communicate " +
                                    "over.",
                                    String.valueOf( RegistrarDefault.PORT ),
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( DTS_PROTOCOL,
                                    "The protocol that DTSs communicate " +
                                    "over.",
                                    DTSDefault.PROTOCOL,
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( DTS_PORT,
                                    "The port that DTSs communicate over.",
                                    String.valueOf( DTSDefault.PORT ),
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( MENTAT_PROTOCOL,
                                    "The protocol that Mentat Services " +
                                    "communicate over.",
                                    MentatDefault.PROTOCOL,
                                    1,
                                    1 ) );

        addArgumentDefinition(
            new ArgumentDefinition( MENTAT_PORT,
                                    "The port that Mentats communicate over.",
                                    String.valueOf( MentatDefault.PORT ),
                                    1,
                                    1 ) );
    }

    /**
     * Get the hostname from the servicaId given.  You must pass in a valid
     * serviceId or the method will throw a Mobius Exception.  If the serviceId
     * is valid, the hostname is extracted from it.
     *
     * @param serviceId The service ID to extract the hostname from.
     *
     * @return The hostname of the serviceId.
     *
     * @exception MobiusException if the hostname can not be parsed from the
     *                            serviceId.
     */
    protected String getHostname( String serviceId ) throws MobiusException{
        String hostname = "";

        // The hostname is everything after the first "://"
        int index = serviceId.indexOf( MobiusServicePrefixes.PREFIX_SEPERATOR );
        if( index >= 0 ){
            index += MobiusServicePrefixes.PREFIX_SEPERATOR.length();
            // Any text after the host, for example ":9000", stays in the hostname. The port
            // actually used always comes from the factory arguments, never from the id.
            hostname = serviceId.substring( index );
        }else{
            throw new MobiusException( "No hostname could be extracted from " +
                                       "the serviceId " + serviceId );
        }

        return hostname;
    }

    /**
     * If this will make a networked service instance.  It will be able to do
     * this for Mako instances, GME instances, Registry instances, DTS
     * instances, and mentats.
     *
     * @param serviceId The service id of the instance to resolve.
     * @param context The MobiusContext for the parent metadata object.
     *
     * @return a GridService object that can be used to communication with the
     *         instance given by the serviceId.  If the serviceId is not
     *         resolvable by this type of factory, a MobiusException is thrown.
     *
     * @exception MobiusException if there is a problem encountered while
     *                            resolving the serviceId.
     */
    public GridService resolveGridService( String serviceId,
                                           MobiusContext context )
                                           throws MobiusException{
        // Runs before the prefix checks, so a malformed id throws from here. Subclasses such as
        // HostMappableNetworkServiceFactory override this to rewrite the host.
        String hostname = getHostname( serviceId );
        // Let's find the protocol and port now for the right type of service
        Port p;
        NetworkServiceDescriptor des;
        NetworkConnector networkConnector;

        // The prefix checks are case-sensitive. Each branch pairs one prefix with its own protocol
        // and port arguments and its own client class.
        if( serviceId.startsWith( MobiusServicePrefixes.
                                  XML_DATA_SERVICE_PREFIX ) ){
            // Integer.valueOf throws NumberFormatException, which is unchecked and not a
            // MobiusException, when the port argument is not a decimal integer.
            p = new Port( (String) getArgumentValue( XML_DATA_PROTOCOL ),
                          Integer.valueOf(
                          (String) getArgumentValue( XML_DATA_PORT ) ) );

            des = new NetworkServiceDescriptor(
                                serviceId,
                                MobiusServicePrefixes.
                                XML_DATA_SERVICE_PREFIX.
                                substring( 0, 4 ),
                                hostname,
                                p );

            networkConnector = new NetworkConnector( des );
            // The client class is loaded by name at run time and must declare a (ServiceConnector,
            // MobiusContext) constructor.
            return clientUtil.createClient( networkConnector,
                                            MakoDefault.CLIENT_CLASS,
                                            context );
        }else if( serviceId.startsWith( MobiusServicePrefixes.
                                   XML_DATA_MODEL_SERVICE_PREFIX ) ){
            p = new Port(
                (String) getArgumentValue( XML_DATA_MODEL_PROTOCOL ),
                Integer.valueOf((String)getArgumentValue( XML_DATA_MODEL_PORT )));

            des = new NetworkServiceDescriptor(
                                serviceId,
                                MobiusServicePrefixes.
                                XML_DATA_MODEL_SERVICE_PREFIX.
                                substring( 0, 3 ),
                                hostname,
                                p );

            networkConnector = new NetworkConnector( des );
            return clientUtil.createClient( networkConnector,
                                            GMEDefault.CLIENT_CLASS,
                                            context );
        }else if( serviceId.
                  startsWith( MobiusServicePrefixes.
                              REGISTRY_SERVICE_PREFIX ) ){
            p = new Port( (String) getArgumentValue( REGISTRY_PROTOCOL ),
                          Integer.valueOf(
                          (String) getArgumentValue( REGISTRY_PORT ) ) );

            des = new NetworkServiceDescriptor(
                                serviceId,
                                MobiusServicePrefixes.
                                REGISTRY_SERVICE_PREFIX.
                                substring( 0, 9 ),
                                hostname,
                                p );

             networkConnector = new NetworkConnector( des );
            return clientUtil.createClient( networkConnector,
                                            RegistrarDefault.CLIENT_CLASS,
                                            context );
        }else if( serviceId.startsWith( MobiusServicePrefixes.
                                        DTS_SERVICE_PREFIX ) ){
            p = new Port( (String) getArgumentValue( DTS_PROTOCOL ),
                          Integer.valueOf( (String) getArgumentValue( DTS_PORT ) ) );
            des = new NetworkServiceDescriptor(
                                serviceId,
                                MobiusServicePrefixes.DTS_SERVICE_PREFIX.
                                substring( 0, 3 ),
                                hostname,
                                p );

            networkConnector = new NetworkConnector( des );
            return clientUtil.createClient( networkConnector,
                                            DTSDefault.CLIENT_CLASS,
                                            context );
        }else if( serviceId.startsWith( MobiusServicePrefixes.
                                        MENTAT_SERVICE_PREFIX ) ){
            p = new Port( (String) getArgumentValue( MENTAT_PROTOCOL ),
                          Integer.valueOf(
                          (String) getArgumentValue( MENTAT_PORT ) ) );
            des = new NetworkServiceDescriptor(
                                serviceId,
                                MobiusServicePrefixes.MENTAT_SERVICE_PREFIX.
                                substring( 0, 6 ),
                                hostname,
                                p );

            networkConnector = new NetworkConnector( des );
            return clientUtil.createClient( networkConnector,
                                            MentatDefault.CLIENT_CLASS,
                                            context );
        }else{
            // This is reached by ids that contain "://" but have an unrecognised prefix.
            throw new MobiusException( "The grid service " + serviceId +
                                          " could not be resolved." );
        }
    }
}
