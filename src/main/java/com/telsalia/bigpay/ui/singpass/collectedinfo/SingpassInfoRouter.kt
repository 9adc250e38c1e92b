package com.telsalia.bigpay.ui.singpass.collectedinfo

import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty as EditableProperty
import mvp.BaseRouter

/**
 * This interface (or any Sub-Interface) should allow navigating to some other screen in some way.
 *
 * @see BaseRouter
 */
interface SingpassInfoRouter: BaseRouter {
	/**
	 * SingpassInfoActivity implements this by opening GenericAboutYouActivity with these
	 * properties.
	 */
	fun openEditableProperties(editableProperties: List<EditableProperty>)
	fun showErrorDialog()
}
