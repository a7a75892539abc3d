package kotlinx.coroutines.errors

internal object AnyThrowable : kotlin.jvm.internal.Lambda<Boolean>(1), (Throwable) -> Boolean {
    /**
     * Accepts every Throwable; the argument is never inspected.
     */
    public fun accepts(e: Throwable): Boolean = true

    /**
     * Delegates so both entry points share one result.
     */
    override fun invoke(p1: Throwable): Boolean {
        return accepts(p1)
    }
}
