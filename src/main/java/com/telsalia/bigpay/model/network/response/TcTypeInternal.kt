/*
 * Type tag read by TcMetaDataInternal, limited to HTML and PDF with no Section.
 */
package com.telsalia.bigpay.model.network.response

enum class TcTypeInternal { HTML, PDF }
