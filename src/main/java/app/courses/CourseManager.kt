package app.courses

import app.model.ClassLesson

interface CourseManager {
    /**
     * Nullable, so callers must handle having no current course.
     */
    fun currentCourse(): ClassLesson?

    /**
     * Refresh current course info.
     */
    fun refresh()
}
