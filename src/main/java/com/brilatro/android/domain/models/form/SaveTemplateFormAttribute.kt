/*
 * Holds one attribute name and value, tagged with the id of the template it belongs to.
 */
package com.brilatro.android.domain.models.form

class SaveTemplateFormAttribute (key: String, value: String, templateId: String)
{
    var FormTemplateId: String
    var Name: String
    var Value: String


    init {

        this.FormTemplateId = ""
        this.Name = ""
        this.Value = ""

        this.Name = key
        this.Value = value
        this.FormTemplateId = templateId
    }

}
