/*
 * Declares a package-private class with no fields, methods or explicit constructor.
 */
package com.dalvetix.data.shared.di;

class EmptyStub {
}
