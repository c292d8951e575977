/*
 * Supplies a constructor reference that creates a new QueueRegistry each time it is invoked.
 */
package app.task.internal

import app.download.queue.QueueRegistry

object TaskManagerFactory {
  val INSTANCE : () -> QueueRegistry = ::QueueRegistry
}
