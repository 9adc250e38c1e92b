/*
 * An IOException subtype that carries a RestorePasscodeErrorModel, so I/O error handlers can read
 * its details.
 */
package com.telsalia.bigpay.model.interactor

import java.io.IOException
import jn.RestorePasscodeErrorModel

class RestorePasscodeErrorException(val restorePasscodeErrorModel: RestorePasscodeErrorModel) : IOException()
