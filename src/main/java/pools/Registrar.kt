package pools

import com.bumptech.glide.util.pool.FactoryPools

/** Makes a fresh pooled object for a Glide FactoryPools pool (e.g. the SHA-256 digest holder). */
interface Registrar : FactoryPools.Factory<Any> {
    override fun create(): Any
}
