/*
 * Lists the four visibility levels a ReflectCallable can report.
 */
package app.reflect

enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;
}
