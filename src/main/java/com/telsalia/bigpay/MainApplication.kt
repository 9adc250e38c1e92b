package com.telsalia.bigpay

import com.telsalia.bigpay.app.BigPayApp

/** The application class under the name the form widgets cast their context's application to. */
typealias MainApplication = BigPayApp
