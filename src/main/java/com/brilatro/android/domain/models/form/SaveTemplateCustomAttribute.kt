/*
 * Builds a flat save record for a template from a SaveTemplate, a list of
 * SaveTemplateFormAttribute entries, a template id and an author id. Form, instance, name and work
 * type fields are copied from the SaveTemplate.
 */
package com.brilatro.android.domain.models.form

import com.brilatro.android.domain.models.SaveTemplate

class SaveTemplateCustomAttribute (
    saveTemplate: SaveTemplate,
    saveTemplateFormAttribute: List<SaveTemplateFormAttribute>,
    templateId: String,
    authorGuid: String)
{


    var FormTemplateAttributes: List<SaveTemplateFormAttribute>
    var CreatedBy: String
    var FormId: String
    var FormInstanceId: String
    var Id: String
    var FormTemplateName: String
    var WorkTypeId: String
    var AuthorId: String


    init {
        FormTemplateAttributes = ArrayList()
        CreatedBy = ""
        FormId = ""
        FormInstanceId = ""
        Id = ""
        FormTemplateName = ""
        WorkTypeId = ""
        AuthorId = ""

        // CreatedBy and AuthorId both take authorGuid, and Id takes templateId, instead of the
        // SaveTemplate's own authorId and id.
        CreatedBy = authorGuid
        AuthorId = authorGuid
        FormId = saveTemplate.formId
        FormInstanceId = saveTemplate.formInstanceId
        Id = templateId
        FormTemplateName = saveTemplate.name
        WorkTypeId = saveTemplate.workTypeId

        // The given list is stored by reference, so later changes to that list show up here.
        FormTemplateAttributes = saveTemplateFormAttribute

    }
}
