package kotlinx.coroutines.u7835u8a2eu939au852e

internal object `u4e2du7ffeu5e7cu8741u6888u8055$4` : kotlin.jvm.internal.Lambda<Boolean>(1), (Throwable) -> Boolean {
    /**
     * Accepts every Throwable; the argument is never inspected.
     */
    public fun 溌錌婳儷藔堫滷鯺钠繰霐冔(e: Throwable): Boolean = true

    /**
     * Delegates so both entry points share one result.
     */
    override fun invoke(p1: Throwable): Boolean {
        return 溌錌婳儷藔堫滷鯺钠繰霐冔(p1)
    }
}
