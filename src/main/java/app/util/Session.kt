/*
 * A singleton built lazily, once, with the default synchronized lazy; its name and value start as
 * empty strings and are read through getters.
 */
package app.util

class Session private constructor() {

    companion object {
        val instance: Session by lazy {
            Session()
        }
    }

    private var name = ""
    private var token = ""
    private var value = ""

    init {
        init()
    }

    private fun init() {

    }

    fun getName() = name

    fun getValue() = value

}
