/*
 * Wraps the result of a template name validity check as a string.
 */
package com.brilatro.android.domain.models.form

class TemplateNameCheck(isValid: String)
{
    val mIsValid: String
    init {
        mIsValid = isValid
    }
}
