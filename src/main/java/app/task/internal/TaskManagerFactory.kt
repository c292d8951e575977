package app.task.internal

object TaskManagerFactory {
  /**
   * Each call builds a new TaskManager.
   */
  val INSTANCE : () -> TaskManager = ::TaskManager
}
