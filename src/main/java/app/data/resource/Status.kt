/*
 * Five fixed result states; ordinals follow the declaration order SUCCESS, ERROR, LOADING,
 * UNAUTHORIZED, FORCE_LOGOUT.
 */
package app.data.resource

enum class Status {
    SUCCESS, ERROR, LOADING, UNAUTHORIZED, FORCE_LOGOUT;
}
