/*
 * Declares no members; ConfigManager implements it.
 */
package app.config

interface IConfigManager {

}
