package unnamed

/**
 * HTTP request methods of the app's clients; [method] is the name OkHttp's Request.Builder.method
 * takes. The local web proxy looks a method up by its name (valueOf).
 */
enum class HttpMethod(val method: String) {
    GET("GET"),
    POST("POST"),
    DELETE("DELETE")
}
