/*
 * Function object that reloads the repository's default packages when invoked.
 */
package app.content.repository

internal class ClearCacheAction(private val itemRepository: ItemRepositoryImpl) : () -> Unit {
    override fun invoke() {
        itemRepository.loadDefaultPackages()
    }
}
