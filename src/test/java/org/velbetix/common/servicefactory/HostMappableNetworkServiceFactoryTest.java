/*
 * Checks that HostMappableNetworkServiceFactory, given a host map file through its HOST_MAP_FILE
 * argument, rewrites a mapped hostname, leaves an unmapped one as it is, and refuses to resolve
 * when the file does not exist. Each test writes or names a file under a temporary folder, builds
 * a factory with factory(), and reads the resolved hostname through hostOf(), which uses
 * NetworkServiceFactoryTest.pointsTo() to reach the descriptor.
 */
package org.velbetix.common.servicefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.velbetix.common.Argument;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;

/**
 * Resolving service ids with a host map file.
 */
public class HostMappableNetworkServiceFactoryTest{
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so map files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MobiusContext context = new MobiusContext();

    /**
     * Adds the map file path as the factory's only argument; the file itself is not opened here.
     */
    private HostMappableNetworkServiceFactory factory( String file ){
        HostMappableNetworkServiceFactory factory =
                                    new HostMappableNetworkServiceFactory();
        factory.addArgument( new Argument(
                    HostMappableNetworkServiceFactory.HOST_MAP_FILE, file ) );
        return factory;
    }

    /**
     * Resolves the id against the shared context and unwraps the handle to the hostname its
     * descriptor carries.
     */
    private String hostOf( HostMappableNetworkServiceFactory factory,
                           String id ) throws MobiusException{
        return NetworkServiceFactoryTest.pointsTo(
                        factory.getGridService( id, context ) ).getHostname();
    }

    @Test
    public void mapsMappedHostsAndKeepsOthers()
                                    throws IOException, MobiusException{
        File map = folder.newFile( "map.xml" );
        FileWriter writer = new FileWriter( map );
        // One entry maps origHost model1 to newHost model1.grid.local, so only ids whose host is
        // model1 should change.
        writer.write( "<HostMappings><HostMapping origHost=\"model1\" " +
                      "newHost=\"model1.grid.local\"/></HostMappings>" );
        writer.close();
        HostMappableNetworkServiceFactory factory = factory( map.getPath() );
        assertEquals( "model1.grid.local", hostOf( factory, "GME://model1" ) );
        // data1 has no entry in the map, so its host is expected back unchanged.
        assertEquals( "data1", hostOf( factory, "MAKO://data1" ) );
    }

    @Test
    public void missingMapFileIsRefused(){
        // Names a path inside the temporary folder without creating the file, so the path is
        // well-formed but absent.
        String missing = new File( folder.getRoot(), "none.xml" ).getPath();
        try{
            hostOf( factory( missing ), "GME://model1" );
            fail( "resolved without a map file" );
        }catch( MobiusException e ){
            // The error must name the missing path.
            assertTrue( e.getMessage().contains( missing ) );
        }
    }
}
