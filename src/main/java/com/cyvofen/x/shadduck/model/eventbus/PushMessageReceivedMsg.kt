package com.cyvofen.x.shadduck.model.eventbus

/**
 * 收到新通知消息EventBus通知
 */
class PushMessageReceivedMsg : BaseEventBusMsg()
