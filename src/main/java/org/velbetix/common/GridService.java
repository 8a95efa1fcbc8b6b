package org.velbetix.common;

/**
 * A service on the grid, as a service factory hands it back for a service id.
 */
public interface GridService{
}
