package org.velbetix.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the argument definitions of a factory or registry and the arguments
 * that its caller added.
 */
public abstract class ArgumentContainer{
    /**
     * Maps an argument name to its ArgumentDefinition.
     */
    private Map argumentDefinitions = new HashMap();
    /**
     * Maps an argument name to the Argument a caller added under it.
     */
    private Map arguments = new HashMap();
    private boolean errorOnUndefinedDefs = true;

    /**
     * Define an argument that this object takes.
     *
     * @param definition The definition of the argument.
     */
    public void addArgumentDefinition( ArgumentDefinition definition ){
        argumentDefinitions.put( definition.getName(), definition );
    }

    /**
     * Get the definitions of the arguments this object takes.
     *
     * @return The ArgumentDefinition objects.
     */
    protected Collection getArgumentDefinitions(){
        return argumentDefinitions.values();
    }

    /**
     * Accept arguments whose names have no definition from now on.
     */
    public void setErrorOnUndefinedDefsOff(){
        errorOnUndefinedDefs = false;
    }

    /**
     * Set the value of an argument under the argument's name.
     *
     * @param argument The argument to set.
     *
     * @exception IllegalArgumentException if the argument has no definition
     *                                     and undefined ones are refused.
     */
    public void addArgument( Argument argument ){
        if( errorOnUndefinedDefs &&
            !argumentDefinitions.containsKey( argument.getName() ) ){
            throw new IllegalArgumentException( "The argument " +
                                                argument.getName() +
                                                " is not defined." );
        }
        arguments.put( argument.getName(), argument );
    }

    /**
     * Get an argument.  When none was added under the name, an argument
     * holding the definition's default value is returned.
     *
     * @param name The case sensitive name of the argument.
     *
     * @return The argument, or null if it was neither added nor defined.
     */
    public Argument getArgument( String name ){
        Argument argument = (Argument) arguments.get( name );
        ArgumentDefinition definition =
                        (ArgumentDefinition) argumentDefinitions.get( name );
        if( argument == null && definition != null ){
            argument = new Argument( name, definition.getDefaultValue() );
        }
        return argument;
    }

    /**
     * Get the value of an argument, as getArgument finds it.
     *
     * @param name The case sensitive name of the argument.
     *
     * @return The value, or null if the argument has none.
     */
    public Object getArgumentValue( String name ){
        Argument argument = getArgument( name );
        return argument == null ? null : argument.getValue();
    }
}
