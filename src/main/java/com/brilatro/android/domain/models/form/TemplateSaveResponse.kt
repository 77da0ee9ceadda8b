/*
 * Carries the outcome of a template save: a success flag, an error code and a message.
 */
package com.brilatro.android.domain.models.form

data class TemplateSaveResponse(
    val ErrorCode: Int,
    val Message: Any,
    val Success: Boolean
)
