/*
 * Navigation contract that lets the presenter close the camera screen with a result.
 */
package com.telsalia.bigpay.ui.camera.picker

import mvp.BaseRouter

interface CameraPickerRouter : BaseRouter {

	fun finishWithResult(success: Boolean)

}
