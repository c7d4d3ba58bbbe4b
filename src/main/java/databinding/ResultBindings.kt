package databinding

/** The power-optimisation result screen's binding: the shared result layout. */
typealias TaskEndActivityBinding = ResultBinding

/** The junk-clean result screen's binding: the shared result layout. */
typealias ActivityGarbageEndBinding = ResultBinding
