// Stand-in for Retrofit's request annotations (retrofit2.http): method, path, headers and body.
package retrofit2.http

/** A POST to the path [value], relative to the base URL. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class POST(val value: String)

/** A GET of the path [value], relative to the base URL. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class GET(val value: String)

/** Fixed headers, each `Name: value`. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class Headers(vararg val value: String)

/** The parameter is the value of the header [value]; a null value sends none. */
@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Header(val value: String)

/** The parameter is the request body, written by the first converter that takes its type. */
@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Body
