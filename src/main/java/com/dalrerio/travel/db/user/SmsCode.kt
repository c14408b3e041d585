/*
 * Carries a phone number and its SMS code; both are null until set.
 */
package com.dalrerio.travel.db.user

class SmsCode {
    var phoneNumber: String? = null
    var smscode: String? = null
}
