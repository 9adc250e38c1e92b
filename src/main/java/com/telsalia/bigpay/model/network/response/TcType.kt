/*
 * Item kinds: an HTML or PDF path, or a Section holding further items, which allows nesting.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable

sealed class TcType : Serializable {

    class HTML(val path : String) : TcType()

    class PDF(val path : String) : TcType()

    class Section(val items: List<TcItem>) : TcType()
}
