package org.velbetix.common;

/**
 * The exception for all Mobius objects.  It names the service id or file
 * that the failure concerns.
 */
public class MobiusException extends Exception{

    /**
     * Create the exception.
     *
     * @param message What went wrong.
     */
    public MobiusException( String message ){
        super( message );
    }

    /**
     * Create the exception for a failure that another exception caused.
     *
     * @param message What went wrong.
     * @param cause The exception that caused the failure.
     */
    public MobiusException( String message, Throwable cause ){
        super( message, cause );
    }
}
