/*
 * Event-bus message with no fields; its type alone is the signal.
 */
package com.cyvofen.x.shadduck.model.eventbus;

public class FinishLoginMsg extends BaseEventBusMsg{
}
