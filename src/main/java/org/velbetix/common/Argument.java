package org.velbetix.common;

/**
 * The value of one argument of a factory or registry, under the argument's
 * name.
 */
public class Argument{
    private String name;
    private Object value;

    /**
     * Create the argument.
     *
     * @param name The case sensitive name of the argument.
     * @param value The value of the argument.
     */
    public Argument( String name, Object value ){
        this.name = name;
        this.value = value;
    }

    /**
     * Get the name.
     *
     * @return The case sensitive name of the argument.
     */
    public String getName(){
        return name;
    }

    /**
     * Get the value.
     *
     * @return The value of the argument.
     */
    public Object getValue(){
        return value;
    }
}
