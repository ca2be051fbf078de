package com.belrorel.dwarflab.net.websocket

/**
 * WebSocket 管理器抽象接口。
 */
interface IWsManager
