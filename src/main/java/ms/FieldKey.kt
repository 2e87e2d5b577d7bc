package ms

/** The form field that a request property is sent as (SmbTokenRequests.GetTokenRequest names each). */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class FieldKey(val value: String)
