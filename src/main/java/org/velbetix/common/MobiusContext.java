package org.velbetix.common;

/**
 * The context of the caller's Mobius instance.  It is handed through every
 * resolve of a service id to the constructor of the client handle.
 */
public class MobiusContext{
}
