/*
 * Pairs one form template attribute name with its value.
 */
package com.brilatro.android.domain.models.form

data class FormTemplateAttribute(
    val Name: String,
    val Value: String)
{

}
