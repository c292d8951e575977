/*
 * Supplies the constructor reference the PlayerApplication companion uses to create its instance.
 */
package app.player

object PlayerApplicationFactory {
  val INSTANCE : () -> PlayerApplication = ::PlayerApplication
}
