/*
 * Tests the registrar and the registry service factory against a RegistryServer that is started
 * before each test and closed after it. startRegistry points the registrar at that server's port
 * through the REGISTRY_PORT argument, and the factory helper copies that same argument, so both
 * reach the same server. Each test registers descriptors and then checks lookups, removal,
 * resolving to a client handle, the cache switch, and the failure when the server is down.
 */
package org.velbetix.common.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.velbetix.common.Argument;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.NetworkServiceDescriptor;
import org.velbetix.common.Port;
import org.velbetix.common.servicefactory.MakoDefault;
import org.velbetix.common.servicefactory.NetworkServiceFactory;
import org.velbetix.common.servicefactory.NetworkServiceFactoryTest;
import org.velbetix.common.servicefactory.RegistrarServiceFactory;

import registrystub.RegistryServer;

/**
 * The registry jobs of MobiusRegistrar and RegistrarServiceFactory, against
 * the registry stand-in.
 */
public class RegistryTest{
    private RegistryServer server;
    private MobiusRegistrar registrar;
    private MobiusContext context = new MobiusContext();
    /**
     * The two descriptors have different types, so a lookup by type can tell them apart.
     */
    private NetworkServiceDescriptor mako =
                    new NetworkServiceDescriptor( "MAKO://data1", "MAKO",
                                                  "data1.grid.local",
                                                  new Port( "TCP", 5001 ) );
    private NetworkServiceDescriptor gme =
                    new NetworkServiceDescriptor( "GME://model1", "GME",
                                                  "model1.grid.local",
                                                  new Port( "TCP", 5002 ) );

    @Before
    public void startRegistry() throws IOException{
        // The server is created with port 0, and the port it reports through getPort is what the
        // registrar is given below.
        server = new RegistryServer( 0 ).start();
        registrar = new MobiusRegistrar();
        registrar.setServiceId( "REGISTRAR://localhost" );
        // The port number goes in as a String value.
        registrar.addArgument( new Argument(
                                    NetworkServiceFactory.REGISTRY_PORT,
                                    String.valueOf( server.getPort() ) ) );
    }

    @After
    public void stopRegistry() throws IOException{
        server.close();
    }

    /**
     * useCache becomes the text value of SERVICE_CACHE, "true" or "false"; the REGISTRY_PORT
     * argument is the very Argument the registrar holds, so the factory reaches the same server.
     */
    private RegistrarServiceFactory factory( String useCache ){
        RegistrarServiceFactory factory = new RegistrarServiceFactory();
        factory.addArgument( new Argument(
                                RegistrarServiceFactory.REGISTRY_SERVICE_ID,
                                registrar.getServiceId() ) );
        factory.addArgument( registrar.getArgument(
                                NetworkServiceFactory.REGISTRY_PORT ) );
        factory.addArgument( new Argument(
                                RegistrarServiceFactory.SERVICE_CACHE,
                                useCache ) );
        return factory;
    }

    /**
     * NetworkServiceDescriptor does not override equals, so the fields are compared one by one;
     * the protocol is not checked.
     */
    private static void assertDescribes( NetworkServiceDescriptor expected,
                                         NetworkServiceDescriptor actual ){
        assertEquals( expected.getServiceId(), actual.getServiceId() );
        assertEquals( expected.getType(), actual.getType() );
        assertEquals( expected.getHostname(), actual.getHostname() );
        assertEquals( expected.getPort().getPort(),
                      actual.getPort().getPort() );
    }

    @Test
    public void registerThenLookup() throws MobiusException{
        // register must return the descriptor's own service id.
        assertEquals( "MAKO://data1", registrar.register( mako, context ) );
        assertDescribes( mako, registrar.lookupService( "MAKO://data1",
                                                   context ) );
        // An id that was never registered looks up as null rather than throwing.
        assertNull( registrar.lookupService( "MAKO://none", context ) );
    }

    @Test
    public void lookupByTypeBesideAll() throws MobiusException{
        registrar.register( mako, context );
        registrar.register( gme, context );
        // Of the two registered services only one has type GME, so the typed lookup gives 1 while
        // the lookup of all gives 2.
        List gmes = registrar.lookupServices( "GME", context );
        assertEquals( 1, gmes.size() );
        assertDescribes( gme, (NetworkServiceDescriptor) gmes.get( 0 ) );
        assertEquals( 2, registrar.lookupServices( context ).size() );
    }

    @Test
    public void unregisteredServiceIsNotFound() throws MobiusException{
        registrar.register( mako, context );
        registrar.unregister( "MAKO://data1", context );
        assertNull( registrar.lookupService( "MAKO://data1", context ) );
    }

    @Test
    public void factoryResolvesToRegisteredHostAndPort()
                                                throws MobiusException{
        registrar.register( mako, context );
        Object handle = factory( "true" ).getGridService( "MAKO://data1",
                                                          context );
        // The handle's class name must match MakoDefault.CLIENT_CLASS, and its connector must
        // point at the registered host and port.
        assertEquals( MakoDefault.CLIENT_CLASS, handle.getClass().getName() );
        assertDescribes( mako, NetworkServiceFactoryTest.pointsTo( handle ) );
    }

    @Test
    public void factoryRefusesUnknownId(){
        try{
            factory( "true" ).getGridService( "MAKO://none", context );
            fail( "an unregistered id resolved" );
        }catch( MobiusException e ){
            // The failure message must name the id that could not be resolved.
            assertTrue( e.getMessage().contains( "MAKO://none" ) );
        }
    }

    @Test
    public void cacheKeepsDescriptorOnlyWhenOn() throws MobiusException{
        RegistrarServiceFactory caching = factory( "true" );
        RegistrarServiceFactory asking = factory( "false" );
        registrar.register( mako, context );
        caching.getGridService( "MAKO://data1", context );
        asking.getGridService( "MAKO://data1", context );
        registrar.unregister( "MAKO://data1", context );
        caching.getGridService( "MAKO://data1", context );
        try{
            asking.getGridService( "MAKO://data1", context );
            fail( "the registry was not asked again" );
        }catch( MobiusException e ){
            assertTrue( e.getMessage().contains( "MAKO://data1" ) );
        }
    }

    @Test
    public void registryNotRunningIsReported() throws IOException{
        // With the server closed before any request, the lookup must fail with the text that
        // NetworkConnector.sendRequest puts in its exception when it can not connect.
        server.close();
        try{
            registrar.lookupServices( context );
            fail( "a stopped registry answered" );
        }catch( MobiusException e ){
            assertTrue( e.getMessage().contains( "could not be reached" ) );
        }
    }
}
