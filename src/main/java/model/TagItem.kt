package model

/**
 * A tag shown by TagListView and picked in BoxTagPicker; the list shows its name.
 */
data class TagItem(val name: String)
