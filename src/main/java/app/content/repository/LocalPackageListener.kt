/*
 * Marker interface with no members, implemented by ItemSyncer.
 */
package app.content.repository

interface LocalPackageListener
