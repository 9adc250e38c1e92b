package api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The signed-in user's AirAsia employee details (staff get the staff offers). */
interface AirAsiaEmployeeApi {

    /** The details saved so far; both empty when none are. */
    @GET("profile/airasia-employee")
    fun getDetails(): Call<EmployeeDetails>

    /** Saves the details; refused with `AIR_ASIA_EMPLOYEE_NUMBER_EXISTS` or `AIR_ASIA_EMPLOYEE_EMAIL_EXISTS` when another user has them. */
    @PUT("profile/airasia-employee")
    fun saveDetails(@Body details: EmployeeDetails): Call<EmployeeDetails>

    data class EmployeeDetails(val employeeNumber: String?, val email: String?)
}
