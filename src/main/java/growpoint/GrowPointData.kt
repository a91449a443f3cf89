package growpoint

/**
 * The month's grow points that GrowPointPanel lists: one (title, value) row per item, and whether
 * the panel shows its "详细解读" detail link and its "宝宝做不到" hint link.
 */
data class GrowPointData(
    val items: List<Item> = listOf(),
    val showDetail: Boolean = false,
    val showHint: Boolean = false,
) {
    data class Item(val title: String?, val value: String?)
}
