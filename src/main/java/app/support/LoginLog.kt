package app.support

import ya.a_2

/**
 * Channel named "LOGIN", used by LoginLogger for messages and throwables.
 */
fun a_2.b.loginLog(): a_2.c = x("LOGIN")
