/*
 * A saved template's creator, name and id, plus a mutable selection flag.
 */
package com.brilatro.android.domain.models.form

class Template (
    val CreatedBy: String,
    val FormTemplateName: String,
    val Id: String,
    var isSelected: Boolean = false
)
