package jd

import kd.o_2

/** A source of breadcrumbs: it is given the handler that writes them to the crash log. */
interface a_2 {
    fun a(handler: o_2)
}
