package org.velbetix.common.servicefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.NetworkConnector;
import org.velbetix.common.Argument;
import org.velbetix.common.GridServiceFactory;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.Port;

/**
 * Resolving service ids with NetworkServiceFactory, and the rules it rests
 * on.
 */
public class NetworkServiceFactoryTest{
    /**
     * JUnit builds a new test instance for each test, so each test gets its own context.
     */
    private MobiusContext context = new MobiusContext();

    /**
     * Get the descriptor that a handle's connector carries.
     *
     * @param handle A client handle a factory gave.
     *
     * @return Where the handle points.
     */
    public static NetworkServiceDescriptor pointsTo( Object handle ){
        // The handle must be a GridServiceClient whose connector is a NetworkConnector; any other
        // shape fails the test with a ClassCastException.
        return ( (NetworkConnector) ( (GridServiceClient) handle ).
                                            getConnector() ).getDescriptor();
    }

    private void assertResolves( GridServiceFactory factory, String id,
                                 String clientClass, String type, String host,
                                 int port ) throws MobiusException{
        Object handle = factory.getGridService( id, context );
        // Compared by name, matching the string form of the CLIENT_CLASS constants.
        assertEquals( clientClass, handle.getClass().getName() );
        NetworkServiceDescriptor des = pointsTo( handle );
        assertEquals( id, des.getServiceId() );
        assertEquals( type, des.getType() );
        assertEquals( host, des.getHostname() );
        assertEquals( "TCP", des.getPort().getProtocol() );
        assertEquals( port, des.getPort().getPort() );
    }

    @Test
    public void resolvesEachPrefixToItsClientAndDefaultPort()
                                                throws MobiusException{
        // One factory with no added arguments serves all five prefixes, so each expected port is
        // the one in that prefix's Default class.
        NetworkServiceFactory factory = new NetworkServiceFactory();
        assertResolves( factory, "MAKO://data1", MakoDefault.CLIENT_CLASS,
                        "MAKO", "data1", MakoDefault.PORT );
        assertResolves( factory, "GME://model1", GMEDefault.CLIENT_CLASS,
                        "GME", "model1", GMEDefault.PORT );
        assertResolves( factory, "REGISTRAR://reg1",
                        RegistrarDefault.CLIENT_CLASS, "REGISTRAR", "reg1",
                        RegistrarDefault.PORT );
        assertResolves( factory, "DTS://dts1", DTSDefault.CLIENT_CLASS,
                        "DTS", "dts1", DTSDefault.PORT );
        assertResolves( factory, "MENTAT://m1", MentatDefault.CLIENT_CLASS,
                        "MENTAT", "m1", MentatDefault.PORT );
    }

    @Test
    public void addedArgumentOverridesDefault() throws MobiusException{
        NetworkServiceFactory factory = new NetworkServiceFactory();
        // The port is given as the string "4000"; the MAKO case below then expects 4000 instead of
        // MakoDefault.PORT.
        factory.addArgument( new Argument( NetworkServiceFactory.XML_DATA_PORT,
                                           "4000" ) );
        assertResolves( factory, "MAKO://data1", MakoDefault.CLIENT_CLASS,
                        "MAKO", "data1", 4000 );
    }

    @Test
    public void malformedIdsAreRefused(){
        String[] ids = { "data1", "FOO://data1" };
        for( int i = 0; i < ids.length; i++ ){
            try{
                new NetworkServiceFactory().getGridService( ids[i], context );
                fail( ids[i] + " resolved" );
            }catch( MobiusException e ){
                // Each refusal must quote the id it rejected.
                assertTrue( e.getMessage().contains( ids[i] ) );
            }
        }
    }

    @Test
    public void unknownClientClassIsRefused(){
        // The descriptor only has to be well-formed; this test is about looking up the client
        // class by name.
        NetworkConnector connector = new NetworkConnector(
                    new NetworkServiceDescriptor( "MAKO://data1", "MAKO",
                                                  "data1",
                                                  new Port( "TCP", 1 ) ) );
        try{
            new GridServiceClientUtil().createClient(
                            connector, "org.velbetix.client.NoSuchClient",
                            context );
            fail( "an unknown client class was created" );
        }catch( MobiusException e ){
            assertTrue( e.getMessage().contains( "NoSuchClient" ) );
        }
    }

    @Test
    public void requiredArgumentLeftUnsetIsRefused(){
        try{
            // No REGISTRY_SERVICE_ID argument is added, so resolving an otherwise valid MAKO id
            // must fail, and the message must name that argument.
            new RegistrarServiceFactory().getGridService( "MAKO://data1",
                                                          context );
            fail( "resolved without a registry" );
        }catch( MobiusException e ){
            assertTrue( e.getMessage().contains(
                            RegistrarServiceFactory.REGISTRY_SERVICE_ID ) );
        }
    }
}
