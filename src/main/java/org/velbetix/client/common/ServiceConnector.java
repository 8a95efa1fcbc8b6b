package org.velbetix.client.common;

import org.velbetix.common.MobiusException;

/**
 * Carries the requests of a client handle to its service.
 */
public interface ServiceConnector{

    /**
     * Send one request to the service and return its reply.
     *
     * @param operation The name of the operation to run.
     * @param arguments The arguments of the operation.
     *
     * @return The reply of the service.
     *
     * @exception MobiusException if the service can not be reached or the
     *                            operation fails.
     */
    Object sendRequest( String operation, Object[] arguments )
                        throws MobiusException;
}
