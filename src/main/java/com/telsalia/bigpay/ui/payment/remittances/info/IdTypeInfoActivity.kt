/*
 * Opens the generic inform screen configured for ID type information, then makes part of its
 * content text clickable. start() passes the configuration in the intent under
 * "key_configuration". onCreate lets the parent build the screen first. It then finds the content
 * TextView and binds a clickable part that opens topic support.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.help.TopicSupportActivity
import di.ActivityComponent
import inform.GenericInformModel
import views.bindClickableText

class IdTypeInfoActivity : GenericInformActivity()
{
	companion object
	{
		fun start(context: Activity)
		{
			val intent = Intent(context, IdTypeInfoActivity::class.java)
			// Unlike the cash pickup and UnionPay screens, this model sets no buttonText, so the
			// model's default applies.
			intent.putExtra("key_configuration", GenericInformModel(
					R.drawable.ic_id_type_info,
					title = context.getString(R.string.id_type_info_title),
					subtitle = context.getString(R.string.id_type_info_description),
					subtitleSize = context.resources.getDimension(R.dimen.text_size_20),
					buttonTextSize = context.resources.getDimension(R.dimen.text_size_16),
					showIcon = true,
					showTitle = true,
					showSubtitle = true,
					showButton = true
			))
			context.startActivity(intent)
		}
	}

	override fun injectComponent(component: ActivityComponent)
	{
		component.injectIdTypeInfoActivity(this)
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		findViewById<TextView>(R.id.informGenericContent).bindClickableText(
				getString(R.string.id_type_info_description_clickable)
		) {
			// The clickable text opens the support topic keyed "CASHPICKUP".
			TopicSupportActivity.start(this, "CASHPICKUP")
		}
	}
}
