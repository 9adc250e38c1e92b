package com.google.i18n.phonenumbers

/** libphonenumber's PhoneNumberUtil under its minified name. */
typealias f_2 = PhoneNumberUtil
