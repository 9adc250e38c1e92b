/*
 * Round-trips editable user-info properties through an Android Parcel. One property is filled from
 * JSON with all its parts and one is built with its nullable arguments null; each must come back
 * equal to what went in.
 */
package com.telsalia.bigpay.model.interactor

import android.os.Parcel
import com.google.gson.Gson
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userinfo.PropertyType

@RunWith(RobolectricTestRunner::class)
class UserInfoParcelTest {

    private fun roundTrip(property: EditableUserInfoProperty): EditableUserInfoProperty {
        val parcel = Parcel.obtain()
        property.writeToParcel(parcel, 0)
        // Writing leaves the data position at the end of the written data, so it is rewound before
        // the CREATOR reads the same bytes back.
        parcel.setDataPosition(0)
        return EditableUserInfoProperty.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun editablePropertiesSurviveAParcelWithAndWithoutTheirOptionalParts() {
        val json = """{"default":"SG","id":"nationality","name":"Nationality","type":"SELECT",
            "variants":[{"name":"Singapore","value":"SG"},{"name":"Malaysia","value":"MY"}]}"""
        // Gson fills the type from its string form, and the variants come through as a nested
        // list.
        val full = Gson().fromJson(json, EditableUserInfoProperty::class.java)
        assertEquals(PropertyType.SELECT, full.type)
        assertEquals(full, roundTrip(full))

        // Passing null for every nullable argument checks that absent parts are written and read
        // back as null, not skipped or shifted.
        val bare = EditableUserInfoProperty(null, "name", "Name", null, null)
        assertEquals(bare, roundTrip(bare))
    }
}
