package app.dsl

import core.InjectionApplication
import factories.FactoryProvider

/**
 * Entry point for building a customised dependency injection application instance.
 *
 * @param appDeclaration Code block for defining the configuration of the new application instance.
 *
 * @return [InjectionApplication] representing the initialised dependency injection framework.
 */
fun createApplication(appDeclaration: InjectionApplication.() -> Unit): InjectionApplication =
    FactoryProvider.defaultFactory().createApplication(appDeclaration)
