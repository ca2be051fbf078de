package com.belrorel.dwarflab.voice.manager

/**
 * 当上传队列已满时抛出的异常
 */
class LogUploadQueueFullException : Exception("LogUploadQueue is full")
