/*
 * Holds a form template to be saved, with its attribute map and identifiers.
 */
package com.brilatro.android.domain.models

data class SaveTemplate(
    var attributes: Map<String, String>,
    val authorId: String,
    val formId: String,
    val formInstanceId: String,
    val id: Any,
    val name: String,
    val workTypeId: String
)
