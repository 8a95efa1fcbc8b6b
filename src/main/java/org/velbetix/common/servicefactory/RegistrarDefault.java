package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class RegistrarDefault{
    /**
     * The default protocol that registries communicate over.
     */
    public static final String PROTOCOL = "TCP";
    /**
     * The default port that registries communicate over.
     */
    public static final int PORT = 3939;
    /**
     * The default client handle class for registries.
     */
    public static final String CLIENT_CLASS =
                 "org.velbetix.client.registrar.ServiceRegistryClient";
}
