package app.courses

import app.model.ClassLesson
import com.google.gson.reflect.TypeToken

/**
 * Subclass keeps the generic List<ClassLesson> type at runtime so Gson can build that list type
 * despite erasure.
 */
class CourseListType : TypeToken<List<ClassLesson>>()

/**
 * The same for the grouped replay videos, List<ClassItem>.
 */
class ClassItemListType : TypeToken<List<ClassItem>>()
