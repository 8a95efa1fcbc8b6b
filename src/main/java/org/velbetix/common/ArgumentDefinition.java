package org.velbetix.common;

/**
 * Defines an argument that a factory or registry takes: its name, what it is
 * for, and either its default value or whether a caller must set it.
 */
public class ArgumentDefinition{
    private String name;
    private String description;
    private String defaultValue;
    private boolean required;
    private int min;
    private int max;

    /**
     * Define an argument that has a default value.
     *
     * @param name The case sensitive name of the argument.
     * @param description What the argument is for.
     * @param defaultValue The value used when a caller sets none.
     * @param min The fewest values the argument takes.
     * @param max The most values the argument takes.
     */
    public ArgumentDefinition( String name, String description,
                               String defaultValue, int min, int max ){
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /**
     * Define an argument that has no default value.
     *
     * @param name The case sensitive name of the argument.
     * @param description What the argument is for.
     * @param required Whether a caller must set the argument.
     * @param min The fewest values the argument takes.
     * @param max The most values the argument takes.
     */
    public ArgumentDefinition( String name, String description,
                               boolean required, int min, int max ){
        this( name, description, (String) null, min, max );
        this.required = required;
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
     * Get the default value.
     *
     * @return The value used when a caller sets none, or null.
     */
    public String getDefaultValue(){
        return defaultValue;
    }

    /**
     * Get whether a caller must set the argument.
     *
     * @return true if the argument is required.
     */
    public boolean isRequired(){
        return required;
    }
}
