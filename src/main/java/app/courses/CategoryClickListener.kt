package app.courses

import app.model.ClassLesson

/**
 * A host screen that can take the user into a lesson's live class; CourseInfoFragment's enter
 * button works only inside such a host.
 */
interface CategoryClickListener {

    fun devicePanel(): ClassEntry

    interface ClassEntry {
        /**
         * Enters the class of course, reporting to callback; onReload reloads the host's courses.
         */
        suspend fun enterClass(course: ClassLesson, callback: EnterCallback, onReload: () -> Unit)
    }

    interface EnterCallback {
        fun onSuccess()

        fun onFailure()
    }
}
