package org.velbetix.common;

/**
 * A registry of service descriptors, reached at its own service id.
 */
public abstract class Registry extends ArgumentContainer{
    private String serviceId;

    /**
     * Get the service id of the registry service this object talks to.
     *
     * @return The service id, for example "REGISTRAR://localhost".
     */
    public String getServiceId(){
        return serviceId;
    }

    /**
     * Set the service id of the registry service this object talks to.
     *
     * @param serviceId The service id, for example "REGISTRAR://localhost".
     */
    public void setServiceId( String serviceId ){
        this.serviceId = serviceId;
    }
}
