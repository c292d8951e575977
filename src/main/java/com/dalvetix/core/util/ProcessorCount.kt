/*
 * Processor count, read once, that sizes PooledTaskExecutor's fixed pool.
 */
package com.dalvetix.core.util

val NUMBER_OF_THREADS = Runtime.getRuntime().availableProcessors()
