package com.lanvitra.aerial.activity.selection

import f.b.a.e_2
import f.b.a.i_2

/**
 * The initial state holds only the filter, so the screen shows loading until content arrives.
 */
class SelectionViewModel(filter: String?, private val transformer: FilteredContentLoader) : i_2<SelectionState, Any>(
        SelectionState(filter),
        { s ->
            // Loads the assets matching the current filter and stores them in the state
            val selectFilter = s.a(s, "select filter")
            s.a(selectFilter.a(), { it.c().ofType(e_2.a::class.java) })
                    .b { transformer.loadFilteredContent(it.b(), it.a().filter) }
                    .a { it.a().copy(data = it.b()) }
        }
)
