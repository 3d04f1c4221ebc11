/*
 * Key selector that ignores its item and always returns null.
 */
package com.synerel.two_d_user

val MyAccountTableNullKey: (Any?) -> Any? = { null }
