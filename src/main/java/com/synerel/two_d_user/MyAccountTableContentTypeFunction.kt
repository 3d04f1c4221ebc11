/*
 * Turns an index into a content type by looking up the item in items.
 */
package com.synerel.two_d_user

class MyAccountTableContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
