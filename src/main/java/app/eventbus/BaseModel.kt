package app.eventbus

/**
 * Base type of the events posted through EventBusHelper.
 */
open class BaseModel
