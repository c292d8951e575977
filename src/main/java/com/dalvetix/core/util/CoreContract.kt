/*
 * Declares CoreContract, an interface with no members of its own.
 */
package com.dalvetix.core.util

interface CoreContract
