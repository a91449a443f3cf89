/*
 * Empty base class for event-bus message types; it carries no data.
 */
package com.cyvofen.x.shadduck.model.eventbus;

public class BaseEventBusMsg {
}
