/*
 * Turns an index into a key by looking up the item in items.
 */
package com.synerel.two_d_user

class MyAccountTableKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
