package contextmenu

/** An entry of a message's long-press menu: its menu item id and the title shown. */
data class ContextMenuItem(val id: Int, val title: String)
