package com.lanvitra.aerial.activity.selection

import f.b.a.Store
import f.b.a.StoreActions

/**
 * The initial state holds only the filter, so the screen shows loading until content arrives.
 */
class SelectionViewModel(filter: String?, private val transformer: FilteredContentLoader) : Store<SelectionState, Any>(
        SelectionState(filter),
        { s ->
            // Loads the assets matching the current filter and stores them in the state
            val selectFilter = s.block(s, "select filter")
            s.select(selectFilter.name(), { it.actions().ofType(StoreActions.Connect::class.java) })
                    .transform { transformer.loadFilteredContent(it.value(), it.state().filter) }
                    .reduce { it.state().copy(data = it.value()) }
        }
)
