package app.declaration

/** A named declaration that is handed on as the target of a handler. */
class Declaration(val name: String)
