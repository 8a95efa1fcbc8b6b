package org.velbetix.common;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * A factory that turns a service id into a GridService that communicates
 * with the service.
 */
public abstract class GridServiceFactory extends ArgumentContainer{
    private static final Logger LOGGER =
                        Logger.getLogger( GridServiceFactory.class.getName() );
    private String name;

    /**
     * Set the name of this factory, which its log messages carry.
     *
     * @param name The name of the factory.
     */
    public void setName( String name ){
        this.name = name;
    }

    /**
     * Log an informational message.
     *
     * @param message The message to log.
     */
    protected void info( String message ){
        LOGGER.info( name + ": " + message );
    }

    /**
     * Resolve a service id.  Called by getGridService once the arguments are
     * checked.
     *
     * @param serviceId The service id of the service to resolve.
     * @param context The context of the caller.
     *
     * @return The GridService for the service id.
     *
     * @exception MobiusException if the service id can not be resolved.
     */
    public abstract GridService resolveGridService( String serviceId,
                                                    MobiusContext context )
                                                    throws MobiusException;

    /**
     * Resolve a service id, after checking that every required argument has
     * a value.
     *
     * @param serviceId The service id of the service to resolve.
     * @param context The context of the caller.
     *
     * @return The GridService for the service id.
     *
     * @exception MobiusException if a required argument has no value or the
     *                            service id can not be resolved.
     */
    public GridService getGridService( String serviceId,
                                       MobiusContext context )
                                       throws MobiusException{
        Iterator definitions = getArgumentDefinitions().iterator();
        while( definitions.hasNext() ){
            ArgumentDefinition definition =
                                    (ArgumentDefinition) definitions.next();
            if( definition.isRequired() &&
                getArgumentValue( definition.getName() ) == null ){
                throw new MobiusException( "The required argument " +
                                           definition.getName() +
                                           " has no value, so " + serviceId +
                                           " can not be resolved." );
            }
        }
        return resolveGridService( serviceId, context );
    }
}
