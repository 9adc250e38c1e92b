/*
 * Converts form fields between the app model and the REST transfer objects, in both directions.
 * Outgoing fields are mapped by subtype into the matching DTO variant. Incoming responses are
 * matched on their type string, and missing values are filled with defaults. Unknown types yield
 * null.
 */
package app.mapper

import rest.dto.FormFieldDto
import rest.dto.FormFieldResponseDto
import rest.dto.SelectOptionDto

fun FormField.toDto(): FormFieldDto {
    // The when has no else branch, so it compiles only while these three cases cover every
    // FormField.
    return when (this) {
        is FormField.Email -> {
            FormFieldDto.Email(
                id = this.id,
                name = this.name,
                label = this.label,
                placeholder = this.placeholder,
                email = this.value,
            )
        }

        is FormField.Select -> {
            FormFieldDto.Select(
                id = this.id,
                name = this.name,
                label = this.label,
                options = this.options.map {
                    SelectOptionDto(
                        it.name,
                        it.label
                    )
                },
                select = this.selected.map { SelectOptionDto(it.name, it.label) },
            )
        }

        is FormField.Text -> {
            FormFieldDto.Text(
                id = this.id,
                name = this.name,
                label = this.label,
                placeholder = this.placeholder,
                text = this.value,
            )
        }
    }
}

// Returns null when the field type is unknown or not supported.
fun FormFieldResponseDto.fromDto(): FormField? {
    // Missing option lists become empty rather than null, so a Select field always gets a list.
    val options = this.options?.map { FieldOption(it.name, it.label) } ?: emptyList()
    val defaultOptions = this.defaultOptions?.map { FieldOption(it.name, it.label) } ?: emptyList()

    return when (InputType.fromValue(this.type)) {
        InputType.EMAIL -> {
            FormField.Email(
                id = this.id,
                name = this.name,
                label = this.label,
                placeholder = this.placeholder ?: "",
                defaultValue = this.email ?: this.defaultValue ?: ""
            )
        }

        InputType.SELECT -> {
            FormField.Select(
                id = this.id,
                name = this.name,
                label = this.label,
                placeholder = this.placeholder ?: "",
                options = options,
                maxSelections = this.maxSelections ?: 1,
                defaultValues = defaultOptions
            )
        }

        InputType.TEXT -> {
            FormField.Text(
                id = this.id,
                name = this.name,
                label = this.label,
                placeholder = this.placeholder ?: "",
                lengthMin = this.minLength ?: 1,
                lengthMax = this.maxLength ?: 128,
                value = this.text ?: this.value ?: ""

            )
        }

        else -> null
    }
}
