package org.velbetix.common.servicefactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.NetworkConnector;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;

/**
 * This class handles the creation of Grid Service Client objects.  It does all
 * of the reflection work that can safely be kept out of the service factories.
 *
 */
public class GridServiceClientUtil{

    /**
     * Maps a client class name to its (ServiceConnector, MobiusContext) constructor. The map
     * belongs to this instance, so each factory resolves a class's constructor once.
     */
    private Map clientConstructorCache = new HashMap();

    /**
     * Create the client object that will be passed back to the user to invoke
     * commands on the service.
     *
     * @param networkConnector The connector that connects the client to the
     *                         service.
     * @param handleClass The classname of the client handle.
     * @param localContext The context of this mobius instance.
     *
     * @exception MobiusException All Mobius exceptions use this class.
     *
     */
    public GridServiceClient createClient( NetworkConnector networkConnector,
                                           String handleClass,
                                           MobiusContext localContext )
                                           throws MobiusException{
        Constructor constructor;
        GridServiceClient handle;

        // A cache hit skips Class.forName and getConstructor entirely.
        constructor = (Constructor) clientConstructorCache.get( handleClass );

        if( constructor == null ){
            try{
                Class clazz = Class.forName( handleClass );

                /* Get the right constructor */
                Class[] args = new Class[2];
                // getConstructor matches exact parameter types. The client class must declare a
                // public constructor taking exactly (ServiceConnector, MobiusContext), and the
                // connector passed in must be a ServiceConnector at newInstance time.
                args[0] = ServiceConnector.class;
                args[1] = MobiusContext.class;

                constructor = clazz.getConstructor( args );
                // Only successful lookups are cached, so a class that failed to load is retried on
                // the next call.
                clientConstructorCache.put( handleClass, constructor );

            }
            /* The exception is so unique, we'll just catch 'em all,
             * reflection exception handlers!
             */
            catch( Exception e ){
                // This catch covers ClassNotFoundException and NoSuchMethodException.
                throw new MobiusException( "Error resolving service ID.  " +
                                              "No suitable client handle " +
                                              "could be located: " +
                                              e.getMessage() );
            }
        }
        // If the client constructor itself throws, newInstance wraps that in
        // InvocationTargetException, whose message may be null here.
        try{
            /* Instantiate the client */
            handle = (GridServiceClient) constructor.
                                        newInstance( networkConnector,
                                                localContext );
        }catch( Exception e ){
            throw new MobiusException( "Error resolving service ID.  " +
                                          "No suitable client handle " +
                                          "could be located: " +
                                          e.getMessage() );
        }

        return handle;
    }
}
