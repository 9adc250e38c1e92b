/*
 * Groups the routers of image-taking screens under BaseRouter, adding no members of its own.
 */
package com.telsalia.bigpay.ui.snapdocuments

import mvp.BaseRouter

interface BaseTakeImageRouter : BaseRouter
