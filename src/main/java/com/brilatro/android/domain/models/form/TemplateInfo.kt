/*
 * Holds a full template record: identifiers, name, and its attributes as FormTemplateAttribute
 * name and value pairs.
 */
package com.brilatro.android.domain.models.form

data class TemplateInfo(
    val AuthorId: String,
    val CreatedBy: String,
    val FormId: String,
    val FormInstanceId: String,
    val FormTemplateAttributes: List<FormTemplateAttribute>,
    val FormTemplateName: String,
    val Id: String,
    val WorkTypeId: String
)
