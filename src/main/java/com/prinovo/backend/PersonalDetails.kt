/*
 * Holds a first name, last name and address, all required and non-null.
 */
package com.prinovo.backend

class PersonalDetails(val firstName: String, val lastName: String, val address: String)
