// Stand-in for the small store library that the app calls as f.b.a (no registry names it): a ViewModel
// holding one state, changed by reactions declared with its DSL (StoreDsl). A reaction selects actions of
// one kind, transforms them into a stream of results, and reduces each result into the state.
package f.b.a

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/** Holds the action that a store sends itself each time a view connects to it. */
class StoreActions {
    object Connect
}

/** A named block of reactions. */
class Block(private val name: String) {
    fun name(): String = name
}

/** What a selection sees: the store's stream of actions. */
class Actions<A>(private val actions: Observable<A>) {
    fun actions(): Observable<A> = actions
}

/** What a transformation or a reduction sees: the state now and the value at hand. */
class Scope<S, V>(private val currentState: () -> S, private val value: V) {
    fun state(): S = currentState()
    fun value(): V = value
}

class Selection<S, A, T> internal constructor(private val dsl: StoreDsl<S, A>, private val selected: Observable<T>) {
    /** Turns the selected actions into results. */
    fun <R> transform(transform: (Scope<S, Observable<T>>) -> Observable<R>): Transformation<S, A, R> =
            Transformation(dsl, transform(Scope(dsl.state, selected)))
}

class Transformation<S, A, R> internal constructor(private val dsl: StoreDsl<S, A>, private val results: Observable<R>) {
    /** Reduces each result into the state; this completes the reaction. */
    fun reduce(reduce: (Scope<S, R>) -> S) {
        dsl.reducers.add(results.map { result -> { state: S -> reduce(Scope({ state }, result)) } })
    }
}

/** The DSL a store is declared with. */
class StoreDsl<S, A> internal constructor(private val actions: Observable<A>, internal val state: () -> S) {
    internal val reducers = mutableListOf<Observable<(S) -> S>>()

    /** Opens a block named [name] in [dsl]. */
    fun block(dsl: StoreDsl<S, A>, name: String): Block = Block(name)

    /** Starts the reaction of the block named [name] with the actions that [select] picks. */
    fun <T> select(name: String, select: (Actions<A>) -> Observable<T>): Selection<S, A, T> =
            Selection(this, select(Actions(actions)))
}

open class Store<S, A>(initialState: S, dsl: (StoreDsl<S, A>) -> Unit) : ViewModel() {
    private val actions = PublishSubject.create<Any>()
    private val states = BehaviorSubject.createDefault(initialState)
    private val reactions: Disposable

    init {
        @Suppress("UNCHECKED_CAST")
        val spec = StoreDsl<S, A>(actions as Observable<A>) { states.value!! }
        dsl(spec)
        reactions = Observable.merge(spec.reducers).subscribe({ reducer ->
            synchronized(states) { states.onNext(reducer(states.value!!)!!) }
        }, Timber::e)
    }

    /**
     * Renders the current state and each new one on the main thread until [owner] stops, then sends
     * the store its connect action.
     */
    fun connect(owner: LifecycleOwner, render: (S) -> Unit) {
        val rendering = states.observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                    rendering.dispose()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        actions.onNext(StoreActions.Connect)
    }

    fun sendAction(action: A) {
        actions.onNext(action as Any)
    }

    override fun onCleared() {
        reactions.dispose()
    }
}
