package com.moengage.core;

/**
 * Empty class without members.
 */
class CoreMarker {
}
